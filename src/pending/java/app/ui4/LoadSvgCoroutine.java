/*
 * Renders an SVG string into a UCImageView with the Sharp library as a two-argument suspend
 * lambda. invoke makes a fresh copy through create and runs it with Unit, and invokeSuspend loads
 * the SVG and returns Unit.
 */
package app.ui4;

import com.pixplicity.sharp.Sharp;
import com.usercentrics.sdk.ui.components.UCImageView;

import Sb.a_2;
import Ub.i_2;
import app.signup.util.SignUpUtils;
import rc.u_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LoadSvgCoroutine extends i_2 implements Function2 {
    public final String svg;
    public final UCImageView imageView;

    /**
     * Takes completion first and the SVG last, the reverse of the field order; create calls it in
     * the same order.
     */
    public LoadSvgCoroutine(a_2 completion, UCImageView imageView, String svg) {
        super(2, completion);
        this.svg = svg;
        this.imageView = imageView;
    }

    @Override
    public final a_2 create(Object value, a_2 completion) {
        return new LoadSvgCoroutine(completion, this.imageView, this.svg);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((LoadSvgCoroutine) this.create((u_2) scope, (a_2) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        SignUpUtils.throwIfFailure(result);
        Sharp.loadString(this.svg).into(this.imageView);
        return Unit.INSTANCE;
    }
}
