package app.purchase;

import com.velnevo.readingeggs.android.features.home.HomeFragment;

import app.signup.util.SignUpUtils;
import app.ui.helpers.UiHelpers;
import app.util.AppUtils;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * The body has no suspension point, so one resume runs it to completion and returns Unit.
 */
public final class HomeFragmentCoroutine extends SuspendLambda implements Function2 {
    public final HomeFragment fragment;

    public HomeFragmentCoroutine(HomeFragment homeFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = homeFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each launch gets a fresh instance bound to the same fragment, so no state is shared
        // between runs.
        return new HomeFragmentCoroutine(this.fragment, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        rc.u_2 p0 = (rc.u_2) obj;
        Continuation p1 = (Continuation) obj2;
        return ((HomeFragmentCoroutine) create(p0, p1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // result is handed to SignUpUtils.throwIfFailure before the fragment's NavController is
        // looked up.
        SignUpUtils.throwIfFailure(result);
        HomeFragment homeFragment = this.fragment;
        // 2131361912 is a navigation action id
        AppUtils.showMessage(2131361912, UiHelpers.findNavController(homeFragment));
        return Unit.INSTANCE;
    }
}
