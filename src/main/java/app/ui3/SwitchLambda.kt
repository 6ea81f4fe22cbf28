/*
 * Packs several unrelated callbacks into one function class, choosing the body by kind and casting
 * first, second and the invoke argument to the types that body needs. Kind 0 places a measured
 * child in a graphics layer. Kinds 2 and 16 register a listener and return a
 * DisposableEffectResult that removes it. Kind 3 acts on a held RiveAnimationView, kind 4 handles
 * a Play app-update check, kind 17 handles a user lookup result, and kind 18 links
 * ConstraintLayout edges. A caller whose values do not match the casts for its kind makes invoke
 * throw ClassCastException.
 */
package app.ui3


import androidx.compose.ui.layout.Placeable
import androidx.compose.runtime.DisposableEffectResult


import androidx.compose.runtime.MutableState

import android.content.IntentSender
import android.graphics.Rect
import android.view.View
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateOptions
import timber.log.Timber

import app.rive.runtime.kotlin.RiveAnimationView
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope

import com.velnevo.readingeggs.android.domain.repositories.UserRepository
import com.velnevo.readingeggs.android.features.main.MainActivity

import kotlin.jvm.internal.Lambda

import app.auth.KeyboardVisibilityListener


import app.main.AppUpdateSnackbarPresenter
import app.results.UserFailure
import app.results.UserResult
import app.results.UserSuccess
import app.subscription.NextGenSsoSessionManager
import app.handlers.HashUtil
import videointro.DialogState
import kotlinx.coroutines.launch
import videointro.VideoIntroViewModel
import videointro.VideoUiState
import videointro.SaveUserCoroutine
import videointro.VideoStateListener

/**
 * Function object whose behaviour is selected by [kind]; [first] and [second] are the captured values.
 */
class SwitchLambda(val kind: Int, val first: Any?, val second: Any?) : Lambda<Any?>(1), Function1<Any?, Any?> {
    /**
     * Listener kinds return a DisposableEffectResult, and every other listed kind returns Unit; an
     * unlisted kind does nothing and also returns Unit.
     */
    override fun invoke(value: Any?): Any? {
        val secondValue = second
        val firstValue = first
        return when (kind) {
            0 -> {
                val scope = value as Placeable.PlacementScope
                // The block is read from the node each time placement runs, so it is the node's
                // current block, not the one present when this lambda was built.
                val block = (secondValue as BlockGraphicsLayerModifier).block
                with(scope) { (firstValue as Placeable).placeWithLayer(0, 0, layerBlock = block) }
                Unit
            }
            2 -> {
                val rect = Rect()
                val view = firstValue as View
                val state = secondValue as MutableState<Boolean>
                val listener = KeyboardVisibilityListener(view, rect, state)
                view.viewTreeObserver.addOnGlobalLayoutListener(listener)
                // dispose removes the exact listener instance that was added, so each registration
                // is undone by its own effect; value is unused in this kind.
                object : DisposableEffectResult { override fun dispose() = view.viewTreeObserver.removeOnGlobalLayoutListener(listener) }
            }
            3 -> {
                // first serves as a holder array, and only element 0 is read; when that element is
                // null, the action in second is skipped.
                val view = (firstValue as Array<RiveAnimationView?>)[0]
                if (view != null) {
                    (secondValue as Function1<RiveAnimationView, Unit>).invoke(view)
                }
                Unit
            }
            4 -> {
                val info = value as AppUpdateInfo
                val log = Timber
                log.d(HashUtil.concat(info.updateAvailability(), "appUpdateInfo availability: "))
                val availability = info.updateAvailability()
                // Only availability values 2 and 3 go further; any other value is logged and
                // nothing else happens.
                if (availability == 2 || availability == 3) {
                    val activity = secondValue as MainActivity
                    val presenter = firstValue as AppUpdateSnackbarPresenter
                    // When the install status is 11 (DOWNLOADED), the snackbar is shown instead of
                    // starting the update flow.
                    if (info.installStatus() == 11) {
                        log.d("Update Info check triggered Snackbar")
                        presenter.showUpdateSnackbar(activity)
                    } else {
                        // When the update priority is 5, update type 1 (IMMEDIATE) is chosen;
                        // otherwise type 0 (FLEXIBLE).
                        val updateType = if (info.updatePriority() == 5) 1 else 0
                        // One options object, with asset pack deletion disallowed, is used both
                        // for the allowed check and for starting the flow, so the two always
                        // agree.
                        val options = AppUpdateOptions.newBuilder(updateType).setAllowAssetPackDeletion(false).build()
                        log.d("Display Update Flow for update type $updateType")
                        try {
                            if (info.isUpdateTypeAllowed(options)) {
                                // The manager starts the flow at most once per info object.
                                presenter.appUpdateManager.startUpdateFlowForResult(info, activity, options, 234193995)
                            }
                        } catch (e: IntentSender.SendIntentException) {
                            // A failure to send the update intent is logged and swallowed, so
                            // invoke still returns Unit.
                            Timber.e(e)
                        }
                    }
                }
                Unit
            }
            16 -> {
                val state = secondValue as MutableState<Any?>
                // The listener is given the state passed as second; removing that same instance on
                // dispose keeps repeated effects from stacking listeners on the player.
                val listener = VideoStateListener(state)
                val player = firstValue as androidx.media3.common.Player
                player.addListener(listener)
                object : DisposableEffectResult { override fun dispose() = player.removeListener(listener) }
            }
            17 -> {
                val result = value as UserResult
                val isSuccess = result is UserSuccess
                // value is the lookup result, first is the view model used as coroutine scope, and
                // second is the user saved on success.
                val viewModel = firstValue as VideoIntroViewModel
                if (isSuccess) {
                    val user = secondValue as UserRepository.User
                    // The save runs in a launched coroutine, so invoke returns before saving has
                    // finished.
                    viewModel.launch { SaveUserCoroutine(viewModel, user).run() }
                } else if (result is UserFailure) {
                    (viewModel.userRepository as NextGenSsoSessionManager).logout()
                    val uiState = viewModel.uiState
                    // The copy turns loading off and sets the dialog state while keeping all other
                    // fields; uiState.value must hold a VideoUiState.
                    uiState.value =
                        (uiState.value as VideoUiState).copy(isLoading = false, dialogState = DialogState.SUCCEEDED)
                }
                Unit
            }
            18 -> {
                val scope = value as ConstrainScope
                // The item's bottom sits on top of the reference in first, it spans the parent
                // from start to end, and its top links to the anchor in second, filling the band
                // between them.
                scope.bottom.linkTo((firstValue as ConstrainedLayoutReference).top)
                val parent = scope.parent
                val leading = parent.start
                scope.start.linkTo(leading)
                val trailing = parent.end
                scope.end.linkTo(trailing)
                val anchor = secondValue as ConstraintLayoutBaseScope.HorizontalAnchor
                scope.top.linkTo(anchor)
                Unit
            }
            else -> Unit
        }
    }
}
