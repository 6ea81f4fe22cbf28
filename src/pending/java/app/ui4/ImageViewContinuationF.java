/*
 * Resumption frame for UCImageView.f: invokeSuspend keeps the result, sets the sign bit of label
 * and re-enters f with two nulls and this frame, passing its return value through.
 */
package app.ui4;

import com.usercentrics.sdk.ui.components.UCImageView;

import Ub.c_2;

public final class ImageViewContinuationF extends c_2 {
    public UCImageView spilledImageView;
    public String spilledString;
    public Object result;
    public int label;
    public final UCImageView imageView;

    public ImageViewContinuationF(UCImageView imageView, c_2 completion) {
        super(completion);
        this.imageView = imageView;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return UCImageView.f(this.imageView, null, null, this);
    }
}
