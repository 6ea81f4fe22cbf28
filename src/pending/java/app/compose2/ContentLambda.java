/*
 * Forwards seed and content to R0.g_2.b or R0.g0_2.b, chosen by switchingField, once the
 * composer's S check passes.
 */
package app.compose2;

import Q0.X1_2;
import Q0.Y1_2;
import Q0.x_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ContentLambda implements Function2 {

    public final long seed;
    public final Object state;
    public final b1.f_2 content;
    public final int switchingField;

    public ContentLambda(long seed, Object state, b1.f_2 content, int switchingField) {
        this.switchingField = switchingField;
        this.seed = seed;
        this.state = state;
        this.content = content;
    }

    @Override
    public final Object invoke(Object composerObject, Object changed) {
        T0.s_2 composer = (T0.s_2) composerObject;
        int intValue = ((Number) changed).intValue();
        // Bit 0 and bits 0-1 of changed feed S; for example, changed = 2 gives S(0, false), and
        // when S returns false only V runs.
        if (!composer.S(intValue & 1, (intValue & 3) != 2)) {
            composer.V();
        } else if (switchingField == 0) {
            // With switchingField 0, state must be an r0.a0_2 and the text style comes from the
            // X1_2 read through Y1_2.a; otherwise state itself must be the S1.O style.
            S1.O textStyle = ((X1_2) composer.j(Y1_2.a)).m;
            r0.a0_2 stateValue = (r0.a0_2) state;
            R0.g_2.b(seed, textStyle, b1.k_2.c(417635459, new x_2(stateValue, content, 0), composer), composer, 384);
        } else {
            S1.O textStyle = (S1.O) state;
            R0.g0_2.b(seed, textStyle, content, composer, 0);
        }
        return Unit.INSTANCE;
    }
}
