/*
 * Decodes a captured byte array into a Bitmap as a two-argument suspend lambda. invoke builds a
 * fresh copy through create with the new completion and runs it with Unit, and invokeSuspend does
 * the decoding.
 */
package app.ui4;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import Sb.a_2;
import Ub.i_2;
import app.signup.util.SignUpUtils;
import rc.u_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DecodeBitmapCoroutine extends i_2 implements Function2 {
    public final byte[] imageBytes;

    public DecodeBitmapCoroutine(byte[] imageBytes, a_2 completion) {
        super(2, completion);
        this.imageBytes = imageBytes;
    }

    @Override
    public final a_2 create(Object value, a_2 completion) {
        return new DecodeBitmapCoroutine(this.imageBytes, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((DecodeBitmapCoroutine) this.create((u_2) scope, (a_2) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        SignUpUtils.throwIfFailure(result);
        // Decodes the whole array starting at offset 0; BitmapFactory returns null for data it
        // cannot decode.
        Bitmap bitmap = BitmapFactory.decodeByteArray(this.imageBytes, 0, this.imageBytes.length);
        if (bitmap == null) {
            // A failed decode surfaces as an IllegalStateException instead of a null result
            // reaching the caller.
            throw new IllegalStateException("Cannot decode the image byte array as a Bitmap");
        } else {
            return bitmap;
        }
    }
}
