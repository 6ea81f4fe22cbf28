/*
 * Returns a value chosen by an integer index from one untyped captured target, in a single
 * Function0. Most branches call the target as a function and cast the result to
 * ViewModelStoreOwner. Others cast the target to a fragment type, test a register state, write to
 * a trigger, or call the target with false. The cast happens at invoke time, so a target that
 * doesn't match its index throws ClassCastException only when invoked.
 */
package app.signup

import androidx.lifecycle.ViewModelStoreOwner
import com.velnevo.readingeggs.android.features.register.ConfirmPurchaseFragment
import com.velnevo.readingeggs.android.features.register.CreateAccountFragment
import com.velnevo.readingeggs.android.features.register.personalisedonboarding.ParentIntroductionFragment
import com.velnevo.readingeggs.android.features.welcomescreen.WelcomeScreenFragment

internal class FactoryLambda(private val target: Any?, private val index: Int) : Function0<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? = when (index) {
        0 -> {
            (target as () -> Any?).invoke() as ViewModelStoreOwner?
        }
        // Yields true only when the target is RegisterInProgress; a null target gives false.
        1 -> {
            (target as RegisterState?) is RegisterInProgress
        }
        2 -> {
            target as ConfirmPurchaseFragment?
        }
        3 -> {
            (target as () -> Any?).invoke() as ViewModelStoreOwner?
        }
        4 -> {
            target as CreateAccountFragment?
        }
        5 -> {
            (target as () -> Any?).invoke() as ViewModelStoreOwner?
        }
        6 -> {
            (target as () -> Any?).invoke() as ViewModelStoreOwner?
        }
        8 -> {
            (target as () -> Any?).invoke() as ViewModelStoreOwner?
        }
        9 -> {
            target as ParentIntroductionFragment?
        }
        10 -> {
            (target as () -> Any?).invoke() as ViewModelStoreOwner?
        }
        // Runs the target for its side effect and discards its result.
        12 -> {
            (target as () -> Any?).invoke()
            Unit
        }
        // Writes Unit into the trigger's value and also returns Unit.
        16 -> {
            val unit = Unit
            (target as RecomposeTrigger).trigger.value = unit
            unit
        }
        17 -> {
            (target as () -> Any?).invoke() as ViewModelStoreOwner?
        }
        19 -> {
            target as WelcomeScreenFragment?
        }
        20 -> {
            (target as () -> Any?).invoke() as ViewModelStoreOwner?
        }
        else -> {
            (target as (Boolean) -> Any?).invoke(false)
            // Any index without its own branch reaches here, for example 7, 11 or 21, and its
            // target must accept a Boolean.
            Unit
        }
    }
}
