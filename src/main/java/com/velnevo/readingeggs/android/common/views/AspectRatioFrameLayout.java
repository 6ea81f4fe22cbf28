/*
 * Makes a FrameLayout whose size follows a fixed width-to-height ratio. The view measures itself
 * normally first, then trims one side so the result matches the ratio, and measures again with
 * exact sizes; a ratio of zero turns this off. Calling setAspectRatio with a new ratio requests a
 * new layout.
 */
package com.velnevo.readingeggs.android.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import kotlin.jvm.internal.Intrinsics;

public final class AspectRatioFrameLayout extends FrameLayout {
    /**
     * Target width divided by height. Zero, the default, leaves the normal measurement untouched.
     */
    public float aspectRatio;

    public AspectRatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attrs, "attrs");
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        float aspectRatio = this.aspectRatio;
        if (aspectRatio == 0.0f) {
            return;
        }
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        float viewAspectRatio = (width * 1f) / height;
        // The gap between the target and the measured ratio, as a fraction. For a 300x200 view and
        // a ratio of 2.0, the measured ratio is 1.5 and p is 2/1.5-1 ≈ 0.33.
        float p = (aspectRatio / viewAspectRatio) - 1;
        // Close enough to the wanted ratio: keep the measured size.
        if (Math.abs(p) <= 0.01f) {
            return;
        }
        // A positive p means the view is too tall, so the height shrinks: 300/2.0 gives 150. A
        // negative p means it is too wide, so the width shrinks: 400x100 at 2.0 becomes 200x100.
        if (p > 0) {
            height = (int) (width / aspectRatio);
        } else {
            width = (int) (height * aspectRatio);
        }
        // This second measure pushes the trimmed size to the children as exact specs.
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    /**
     * A layout is requested only when the value actually changes, so setting the same ratio again
     * costs nothing.
     */
    public final void setAspectRatio(float aspectRatio) {
        if (this.aspectRatio != aspectRatio) {
            this.aspectRatio = aspectRatio;
            requestLayout();
        }
    }

}
