package window

import android.graphics.Rect
import bounds.WindowBounds

/**
 * Bounds and density of an application window.
 *
 * WindowMetrics is also immutable and therefore thread-safe.
 */
class WindowMetrics(
    private val _bounds: WindowBounds,
    private val density: Float,
) {
    /**
     * Wraps the Rect in WindowBounds, and toRect later builds a new Rect from those bounds.
     */
    constructor(bounds: Rect, density: Float) : this(WindowBounds(bounds), density)

    /**
     * The **window bounds** in absolute pixels.
     */
    fun toRect(): Rect = Rect(_bounds.left, _bounds.top, _bounds.right, _bounds.bottom)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same class, so a subclass instance is never equal to a WindowMetrics.
        if (javaClass != other?.javaClass) return false
        other as WindowMetrics
        if (_bounds != other._bounds) return false
        return density == other.density
    }

    override fun hashCode(): Int {
        var result = _bounds.hashCode()
        result = 31 * result + density.hashCode()
        return result
    }

    override fun toString() = "WindowMetrics(_bounds=$_bounds, density=$density)"

}
