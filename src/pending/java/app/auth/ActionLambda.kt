/*
 * Runs one of 28 actions chosen by kind (0 to 26 and a fallback), casting target and payload to
 * whatever that branch needs. Most branches return Unit after a side effect, while others return a
 * value: a grid of button items, a view-model factory or a new scroll view. Two branches run a
 * runnable inside a database transaction and then make a follow-up call. Nine branches pick a
 * view-model factory by the same rule.
 */
package app.auth

import android.content.Context
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.lifecycleScope
import app.buttons.ButtonItem
import app.callbacks.LambdaAdapter
import app.consent.ForwardingCallback
import app.consent.SwitchingLambda
import consent3.ServiceItemFactory
import app.context.ContextHelper
import app.functions.FunctionAdapter
import app.holder.ValueHolder
import app.host.ObserverHost
import app.layer.UiLayer
import app.mediation.ConsentManager
import app.mediation.ConsentMediation
import app.main.NotificationChannelJob
import app.navigation.NavigationAction
import app.observers.ObserverList
import app.signup.DismissIntent
import app.signup.util.SignUpUtils
import app.state.MutableState
import app.state.ObservableFlag
import app.style.ButtonStyle
import R.DispatchRunnable
import app.tasks2.TaskRunnable
import app.seltenia.ButtonModel
import app.seltenia.PredefinedEntry
import app.seltenia.PredefinedStorageButtonInfo
import app.ui3.SwitchLambda
import app.ui.helpers.UiHelpers
import app.ui.state.ComposeViewState
import usercentrics.ui.FirstLayerViewModel
import app.ui4.LayerView
import com.velnevo.readingeggs.android.R
import com.velnevo.readingeggs.android.features.main.MainActivity
import com.velnevo.readingeggs.android.features.register.AddChildFragment
import com.velnevo.readingeggs.android.features.register.CompleteParentAccountFragment
import com.velnevo.readingeggs.android.features.register.ConfirmPurchaseFragment
import com.velnevo.readingeggs.android.features.register.CreateAccountFragment
import com.velnevo.readingeggs.android.features.register.NonCommitmentFragment
import com.velnevo.readingeggs.android.features.register.personalisedonboarding.ChildIntroductionFragment
import com.velnevo.readingeggs.android.features.register.personalisedonboarding.ParentIntroductionFragment
import com.velnevo.readingeggs.android.features.videointro.VideoIntroFragment
import com.velnevo.readingeggs.android.features.welcomescreen.WelcomeScreenFragment
import com.usercentrics.sdk.UsercentricsOptions
import com.usercentrics.sdk.errors.UsercentricsError
import com.usercentrics.sdk.errors.UsercentricsException
import com.usercentrics.sdk.services.tcf.interfaces.TCFData
import java.util.UUID
import kotlin.jvm.internal.Ref

// Runs one of several captured actions, selected by kind.
class ActionLambda(val kind: Int, val target: Any, val payload: Any) : () -> Any {
    /**
     * The result type is Any because some branches return Unit and others return a value, so
     * callers must know which kind they built. The casts are not checked against kind, so a
     * mismatched target or payload fails with ClassCastException when invoked, not when
     * constructed.
     */
    override fun invoke(): Any = when (kind) {
        // ExitIntent is sent only while the flag is false; when the flag is true, nothing happens
        // but Unit is still returned.
        0 -> { if (!(payload as ObservableFlag).value) (target as LambdaAdapter).invoke(ExitIntent); Unit }
        // Each inner list of ButtonModel becomes a row of ButtonItem, all built with the same
        // payload style; for example, [[a, b], [c]] yields [[A, B], [C]].
        1 -> (target as List<*>).map { (it as List<*>).map { button -> ButtonItem.create(button as ButtonModel, payload as ButtonStyle) } }
        2 -> {
            val wm = target as g5.q_2
            val db = wm.c
            val runnable = DispatchRunnable(17, wm, payload as UUID)
            // setTransactionSuccessful is reached only if run() returns normally; if it throws,
            // endTransaction still runs in finally without the success mark, and the exception
            // propagates so the follow-up call is skipped.
            db.beginTransaction()
            try {
                runnable.run()
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
            // This is reached only after the transaction has ended normally, and it receives three
            // fields of the same object.
            g5.i_2.b(wm.b, wm.c, wm.e)
            Unit
        }
        3 -> {
            val wm = payload as g5.q_2
            val db = wm.c
            // This uses the same transaction pattern as kind 2, but the object comes from payload
            // and the string from target, so the roles are swapped.
            val runnable = TaskRunnable(db, target as String, wm, 26)
            db.beginTransaction()
            try {
                runnable.run()
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
            g5.i_2.b(wm.b, wm.c, wm.e)
            Unit
        }
        4 -> {
            val activity = target as MainActivity
            // The job is launched in the activity's lifecycleScope, so it is cancelled when that
            // lifecycle is destroyed.
            ContextHelper.launch(activity.lifecycleScope, null, null, NotificationChannelJob(activity, payload as Set<*>, null), 3)
            Unit
        }
        // The holder's value supplies the factory when it implements
        // HasDefaultViewModelProviderFactory; a null value or any other type falls back to the
        // fragment's own factory. Kinds 6, 7, 10 to 13, 20 and 22 repeat this with other fragment
        // types.
        5 -> ((payload as ValueHolder).value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: (target as AddChildFragment).defaultViewModelProviderFactory
        6 -> ((payload as ValueHolder).value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: (target as CompleteParentAccountFragment).defaultViewModelProviderFactory
        7 -> ((payload as ValueHolder).value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: (target as ConfirmPurchaseFragment).defaultViewModelProviderFactory
        // The state is cleared before the callback runs, so the callback already sees false.
        8 -> { (target as MutableState).value = false; (payload as () -> Unit).invoke(); Unit }
        // This uses the same order as kind 8 with the roles swapped: payload holds the state, and
        // DismissIntent is sent only after it is cleared.
        9 -> { (payload as MutableState).value = false; (target as LambdaAdapter).invoke(DismissIntent); Unit }
        10 -> ((payload as ValueHolder).value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: (target as CreateAccountFragment).defaultViewModelProviderFactory
        11 -> ((payload as ValueHolder).value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: (target as NonCommitmentFragment).defaultViewModelProviderFactory
        12 -> ((payload as ValueHolder).value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: (target as ChildIntroductionFragment).defaultViewModelProviderFactory
        13 -> ((payload as ValueHolder).value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: (target as ParentIntroductionFragment).defaultViewModelProviderFactory
        14 -> {
            // The warning is logged only when a component already exists; initialization proceeds
            // either way, so repeated calls are not blocked.
            ConsentMediation.componentOrNull()?.logger?.warn("Initialize is being invoked more than once, make sure this is the intended behaviour.", null)
            ConsentMediation.initialize(target as UsercentricsOptions, payload as Context); Unit
        }
        // The payload throwable becomes the cause of the wrapped exception, which keeps its stack
        // inside the error passed on.
        15 -> { (target as SwitchLambda).invoke(UsercentricsError(UsercentricsException("", payload as Throwable))); Unit }
        16 -> {
            val cm = target as ConsentManager
            cm.component.logger.debug("Clear User Session finished with success", null)
            (payload as ForwardingCallback).invoke(cm.readyStatus())
            Unit
        }
        17 -> { (target as SwitchingLambda).invoke(payload as TCFData); Unit }
        // The host's observers must be an ObserverList, or this cast throws.
        18 -> { ((target as ObserverHost).observers as ObserverList).add(FunctionAdapter(payload as (Any?) -> Unit, 2)); Unit }
        19 -> {
            val fragment = target as VideoIntroFragment
            val entry = UiHelpers.findNavController(fragment).backStack.peek()
            // Navigation happens only when the back-stack top is the video intro base screen; a
            // null entry or any other destination drops the action.
            if (entry != null && entry.destination.id == R.id.videoIntroBaseScreenFragment) UiHelpers.findNavController(fragment).navigate(payload as NavigationAction)
            Unit
        }
        20 -> ((payload as ValueHolder).value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: (target as VideoIntroFragment).defaultViewModelProviderFactory
        // The scroll view is returned with a fixed id and fillViewport set, so its child is
        // stretched to at least the viewport height.
        21 -> NestedScrollView(target as Context, null).apply {
            id = R.id.scroll_view
            (payload as LayerView).setOrientation(1)
            isFillViewport = true
        }
        22 -> ((payload as ValueHolder).value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: (target as WelcomeScreenFragment).defaultViewModelProviderFactory
        23 -> {
            val type = (payload as ButtonItem).type
            val vm = target as FirstLayerViewModel
            val lc = vm.layerController
            val coord = vm.coordinator
            val toggle = vm.toggleMediator
            // The branch goes by ordinal, so reordering the enum constants changes which action
            // each button triggers; any ordinal above 4 does nothing.
            when (type.ordinal) {
                0 -> coord.emit(SignUpUtils.toEvent(lc.applyAll(UiLayer.FIRST_LAYER)))
                1 -> coord.emit(SignUpUtils.toEvent(lc.applyDecisions(UiLayer.FIRST_LAYER, toggle.decisions())))
                // An empty decision list opens the dialog instead of emitting an event.
                2 -> if (toggle.decisions().isEmpty()) vm.showDialog(null) else coord.emit(SignUpUtils.toEvent(lc.applySelected(UiLayer.FIRST_LAYER, toggle.decisions())))
                3 -> vm.showDialog(null)
                // Only a stored consent of exactly true uses the toggle decisions; false or null
                // applies all.
                4 -> coord.emit(SignUpUtils.toEvent(
                    if (vm.storedConsent == true) lc.applyDecisions(UiLayer.FIRST_LAYER, toggle.decisions()) else lc.applyAll(UiLayer.FIRST_LAYER)))
            }
            Unit
        }
        24 -> { (target as ServiceItemFactory).backendName.invoke(payload as String); Unit }
        25 -> { (target as ServiceItemFactory).extras.invoke(payload as PredefinedStorageButtonInfo); Unit }
        // Any kind not matched here, including negatives and values above 26, goes to the final
        // branch, which reads the reference's element as a String.
        26 -> { (target as ServiceItemFactory).priority.invoke(payload as PredefinedEntry); Unit }
        else -> { (target as ComposeViewState).accept((payload as Ref.ObjectRef<*>).element as String); Unit }
    }
}
