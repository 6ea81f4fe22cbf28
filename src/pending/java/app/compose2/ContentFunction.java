/*
 * Captures the arguments of one P0_2.a call at construction and replays them each time the
 * function is invoked. invoke casts the first argument to T0.n_2 and requires the second to be an
 * Integer. It then computes change flags and forwards every stored field, in constructor order,
 * before returning Unit.
 */
package app.compose2;

import Q0.A1_2;
import Q0.P0_2;
import Q0.Q0_2;
import Q0.Q_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ContentFunction implements Function2 {
    public final app.signup.G1_2 colorState;
    public final h1.m modifier;
    public final A1_2 sheetState;
    public final float sheetPeekHeight;
    public final boolean sheetSwipeEnabled;
    public final float tonalElevation;
    public final long contentColor;
    public final long containerColor;
    public final app.ui3.M_2 shape;
    public final long scrimColor;
    public final b1.f_2 sheetContent;
    public final Q_2 dragHandle;
    public final Q0_2 windowInsets;
    public final b1.f_2 bottomBar;


    public ContentFunction(app.signup.G1_2 colorState, h1.m modifier, A1_2 sheetState, float sheetPeekHeight, boolean sheetSwipeEnabled, app.ui3.M_2 shape, long containerColor, long contentColor, float tonalElevation, long scrimColor, b1.f_2 sheetContent, Q_2 dragHandle, Q0_2 windowInsets, b1.f_2 bottomBar, int field14) {
        this.colorState = colorState;
        this.modifier = modifier;
        this.sheetState = sheetState;
        this.sheetPeekHeight = sheetPeekHeight;
        this.sheetSwipeEnabled = sheetSwipeEnabled;
        this.shape = shape;
        this.containerColor = containerColor;
        this.contentColor = contentColor;
        this.tonalElevation = tonalElevation;
        this.scrimColor = scrimColor;
        this.sheetContent = sheetContent;
        this.dragHandle = dragHandle;
        this.windowInsets = windowInsets;
        this.bottomBar = bottomBar;
    }

    @Override
    public final Object invoke(Object composer, Object num) {
        T0.n_2 composer2 = (T0.n_2) composer;
        ((Integer) num).getClass();
        // Change flags come from T0.i_2.G(1) alone, so the passed-in number never affects them.
        int changed = T0.i_2.G(1);
        // containerColor precedes contentColor here, as in the constructor and the reverse of the
        // field declaration order, so keep the constructor and this call aligned when editing
        // either.
        P0_2.a(colorState, modifier, sheetState, sheetPeekHeight, sheetSwipeEnabled, shape, containerColor, contentColor, tonalElevation, scrimColor, sheetContent, dragHandle, windowInsets, bottomBar, composer2, changed);
        return Unit.INSTANCE;
    }
}
