/*
 * Coroutine body in Kotlin's compiled suspend-lambda form that moves the home fragment to the
 * purchase subscriptions bottom sheet. The coroutine machinery calls invoke with a scope and a
 * continuation. invoke builds a fresh instance through create and runs invokeSuspend on it with
 * Unit. The body contains no suspension point, so it finishes in a single step by navigating and
 * returning Unit.
 */
package app.purchase;

import com.velnevo.readingeggs.android.R;
import com.velnevo.readingeggs.android.features.home.HomeFragment;

import androidx.navigation.fragment.NavHostFragment;
import kotlin.ResultKt;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class HomeFragmentCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final HomeFragment fragment;

    public HomeFragmentCoroutine(HomeFragment homeFragment, Continuation continuation) {
        // Arity 2 matches the (scope, continuation) pair that Function2 receives.
        super(2, continuation);
        this.fragment = homeFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each start gets its own instance bound to the same fragment, so state from one run never
        // carries into another.
        return new HomeFragmentCoroutine(this.fragment, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope p0 = (CoroutineScope) obj;
        Continuation p1 = (Continuation) obj2;
        return ((HomeFragmentCoroutine) create(p0, p1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows any failure passed in as the result before navigation starts, so a failed
        // resume never navigates.
        ResultKt.throwOnFailure(result);
        HomeFragment homeFragment = this.fragment;
        // R.id.action_homeFragment_to_purchaseSubscriptionsBottomSheet is a navigation action id
        NavHostFragment.findNavController(homeFragment).navigate(R.id.action_homeFragment_to_purchaseSubscriptionsBottomSheet);
        // Returning Unit rather than the suspended marker tells the caller that the coroutine
        // completed.
        return Unit.INSTANCE;
    }
}
