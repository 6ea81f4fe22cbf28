/*
 * Wraps a button and a loading progress bar, inflated from one layout, inside a FrameLayout so
 * they act as a single view. Initial text and loading state come from XML attributes. Click
 * listeners and the enabled state are passed on to the inner button. While the bar is showing, the
 * button stays disabled whatever the outer view's enabled state is.
 */
package com.velnevo.readingeggs.android.common.views

import android.content.Context
import androidx.viewbinding.ViewBindings
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.FrameLayout
import androidx.core.widget.ContentLoadingProgressBar
import app.ButtonStyleable
import com.velnevo.readingeggs.android.R
import app.databinding.ButtonProgressPair

class ButtonWithLoadingIndicator(
        context: Context,
        attributeSet: AttributeSet?
) : FrameLayout(context, attributeSet, 0) {

    /**
     * Cached so setEnabled can reapply the label and getText can return it.
     */
    private var text: CharSequence? = null

    /**
     * Assigned once in init; the non-null getter throws if it is used before that assignment.
     */
    private val binding: ButtonProgressPair?
    private val buttonProgressPair: ButtonProgressPair get() = binding!!

    init {
        // Inflated with attachToRoot false and then added by hand, so the layout's root becomes
        // this frame's only child.
        val view = LayoutInflater.from(context).inflate(R.layout.button_progress_pair, this, false)
        addView(view)
        // A missing child ID fails immediately with its resource name instead of causing a null
        // dereference later.
        val button = ViewBindings.findChildViewById(view, R.id.button_loading_pair_button) as Button?
                ?: throw NullPointerException("Missing required view with ID: "
                        + view.resources.getResourceName(R.id.button_loading_pair_button))
        val progressBar = ViewBindings.findChildViewById(view, R.id.button_progress_pair_progress_bar) as ContentLoadingProgressBar?
                ?: throw NullPointerException("Missing required view with ID: "
                        + view.resources.getResourceName(R.id.button_progress_pair_progress_bar))
        // Must come before setText and setLoading below, because both reach the views through
        // buttonProgressPair.
        binding = ButtonProgressPair(button, progressBar)
        // Index 0 is read as the text and index 1 as the loading flag (default false); the
        // TypedArray is recycled once both are read.
        val attributes = context.obtainStyledAttributes(attributeSet, ButtonStyleable.attrs)!!
        setText(attributes.getString(0))
        setLoading(attributes.getBoolean(1, false))
        attributes.recycle()
    }

    fun getText(): CharSequence? = text

    override fun hasOnClickListeners(): Boolean {
        return buttonProgressPair.button.hasOnClickListeners()
    }

    /**
     * The button is enabled only when this view is enabled and the bar is not VISIBLE; for example
     * setEnabled(true) during loading leaves the button disabled until setLoading(false).
     */
    override fun setEnabled(isEnabled: Boolean) {
        super.setEnabled(isEnabled)
        buttonProgressPair.button.isEnabled =
                isEnabled && buttonProgressPair.progressBar.visibility != VISIBLE
        buttonProgressPair.button.text = text
    }

    fun setLoading(value: Boolean) {
        buttonProgressPair.progressBar.visibility =
                if (value) {
                    VISIBLE
                } else {
                    // INVISIBLE rather than GONE keeps the bar's space in the layout.
                    INVISIBLE
                }
        // isEnabled here is this frame's own state, so ending loading re-enables the button only
        // if the frame is enabled.
        buttonProgressPair.button.isEnabled = !value && isEnabled
    }

    override fun setOnClickListener(listener: OnClickListener?) {
        buttonProgressPair.button.setOnClickListener(listener)
    }

    fun setText(value: CharSequence?) {
        text = value
        buttonProgressPair.button.text = value
    }
}
