package app.ui.components

/** A size class of one window dimension, on the Material breakpoints. */
enum class SizeClass {
    Compact,
    Medium,
    Expanded
}

/** The size classes of the window's width and height; screens pick their layout from them. */
data class WindowSize(
    val width: SizeClass,
    val height: SizeClass,
)
