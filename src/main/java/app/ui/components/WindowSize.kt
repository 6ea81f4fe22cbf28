/*
 * Pairs a width and a height size class; widthType and heightType return those same values under
 * the WindowType alias.
 */
package app.ui.components

/** A size class of one window dimension, on the Material breakpoints. */
enum class SizeClass {
    Compact,
    Medium,
    Expanded
}

/** The welcome layouts' name for a size class. */
typealias WindowType = SizeClass

/** The size classes of the window's width and height; screens pick their layout from them. */
data class WindowSize(
    val width: SizeClass,
    val height: SizeClass,
) {
    val widthType: WindowType get() = width

    val heightType: WindowType get() = height
}
