/*
 * Resumption frame for UCImageView.e, built like the one for d: invokeSuspend stores the result,
 * flags the sign bit of label and re-enters e with two null arguments plus this frame.
 */
package app.ui4;

import com.usercentrics.sdk.ui.components.UCImageView;

import Ub.c_2;

public final class ImageViewContinuationE extends c_2 {
    public UCImageView spilledImageView;
    public String spilledString;
    public UCImageView spilledTarget;
    public Object result;
    public int label;
    public final UCImageView imageView;

    public ImageViewContinuationE(UCImageView imageView, c_2 completion) {
        super(completion);
        this.imageView = imageView;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return UCImageView.e(this.imageView, null, null, this);
    }
}
