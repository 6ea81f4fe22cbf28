/*
 * Resumption frame for UCImageView.d. invokeSuspend stores the result and sets the sign bit of
 * label. It then re-enters d with a null argument and this frame, returning whatever d returns.
 */
package app.ui4;

import com.usercentrics.sdk.ui.components.UCImageView;

import Ub.c_2;

public final class ImageViewContinuationD extends c_2 {
    public UCImageView spilledImageView;
    public String spilledString;
    public Object spilledValue;
    public Throwable spilledError;
    public Object result;
    public int label;
    public final UCImageView imageView;

    public ImageViewContinuationD(UCImageView imageView, c_2 completion) {
        super(completion);
        this.imageView = imageView;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return UCImageView.d(this.imageView, null, this);
    }
}
