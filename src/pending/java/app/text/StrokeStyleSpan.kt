/*
 * Applies a StrokeStyle to the text paint as a character span. Fill switches the paint to filled
 * drawing. TcfPurposeConsent switches to stroked drawing and copies width, miter, join and cap,
 * mapping codes 0, 1 and 2 through ColorFactory comparisons.
 */
package app.text

import android.graphics.Paint
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import app.draw.Fill
import app.draw.StrokeStyle
import app.draw.TcfPurposeConsent
import app.ui3.ColorFactory

public class StrokeStyleSpan(public val style: StrokeStyle) : CharacterStyle(), UpdateAppearance {
    override fun updateDrawState(ds: TextPaint?) {
        if (ds == null) return
        // Any StrokeStyle other than these two leaves the paint unchanged.
        when (style) {
            Fill -> ds.style = Paint.Style.FILL
            is TcfPurposeConsent -> {
                ds.style = Paint.Style.STROKE
                ds.strokeWidth = style.strokeWidth
                ds.strokeMiter = style.strokeMiter
                // Unrecognised join codes fall back to MITER, and unrecognised cap codes below
                // fall back to BUTT.
                ds.strokeJoin = when {
                    ColorFactory.joinEquals(style.join, 0) ->
                        Paint.Join.MITER
                    ColorFactory.joinEquals(style.join, 1) ->
                        Paint.Join.ROUND
                    ColorFactory.joinEquals(style.join, 2) ->
                        Paint.Join.BEVEL
                    else ->
                        Paint.Join.MITER
                }
                ds.strokeCap = when {
                    ColorFactory.capEquals(style.cap, 0) ->
                        Paint.Cap.BUTT
                    ColorFactory.capEquals(style.cap, 1) ->
                        Paint.Cap.ROUND
                    ColorFactory.capEquals(style.cap, 2) ->
                        Paint.Cap.SQUARE
                    else ->
                        Paint.Cap.BUTT
                }
                // Clearing pathEffect means the stroke is drawn as a plain outline, whatever
                // effect the paint carried before.
                ds.pathEffect = null
            }
        }
    }
}
