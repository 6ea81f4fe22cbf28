package app.ui3


import androidx.compose.ui.layout.Placeable.PlacementScope as g0_2
import androidx.compose.ui.layout.Placeable as h0_2
import androidx.compose.runtime.DisposableEffectResult

import app.actions.StateActionLambda

import androidx.compose.runtime.MutableState as a0_2

import android.content.Context
import android.content.IntentSender
import android.graphics.Rect
import android.view.View
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateOptions
import timber.log.Timber

import app.rive.runtime.kotlin.RiveAnimationView

import com.velnevo.readingeggs.android.domain.repositories.UserRepository
import com.velnevo.readingeggs.android.features.main.MainActivity
import com.usercentrics.sdk.UpdatedConsentPayload
import com.usercentrics.sdk.UsercentricsBanner
import com.usercentrics.sdk.UsercentricsReadyStatus
import com.usercentrics.sdk.errors.UsercentricsError
import com.usercentrics.sdk.errors.UsercentricsException
import com.usercentrics.sdk.services.tcf.interfaces.TCFData
import com.usercentrics.sdk.v2.settings.data.CCPASettings

import kotlin.jvm.internal.Lambda

import app.auth.ActionLambda
import app.auth.KeyboardVisibilityListener

import s9.T_2

import app.banner.BannerShowHandler
import app.consent.ConsentCallback
import app.callbacks.ConsentErrorCallback
import app.consent.SwitchingLambda
import app.main.AppUpdateSnackbarPresenter
import app.results.UserFailure
import app.results.UserResult
import app.results.UserSuccess
import app.ui.components.ConsentUiLambda
import app.subscription.NextGenSsoSessionManager
import app.handlers.HashUtil as AppUtils
import app.signup.FactoryLambda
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
     * This constructor always selects kind 6. The first function receives the ready status and the
     * second receives any UsercentricsError.
     */
    constructor(function: Function1<*, *>, function1: Function1<*, *>) : this(6, function, function1)

    /**
     * Each kind casts value, first and second to its own types, so a mismatched argument throws
     * ClassCastException. Kinds 2 and 16 return a DisposeHandle and every other kind returns Unit.
     */
    override fun invoke(value: Any?): Any? {
        val empty = ""
        val secondValue = second
        val firstValue = first
        return when (kind) {
            0 -> {
                val scope = value as g0_2
                val block = (secondValue as BlockGraphicsLayerModifier).block
                with(scope) { (firstValue as h0_2).placeWithLayer(0, 0, layerBlock = block) }
                Unit
            }
            1 -> {
                val scope = value as g0_2
                val block = (secondValue as N_2).z
                g0_2.q(scope, firstValue as h0_2, 0, 0, block, 4)
                Unit
            }
            2 -> {
                val rect = Rect()
                val view = firstValue as View
                val state = secondValue as a0_2<Boolean>
                val listener = KeyboardVisibilityListener(view, rect, state)
                // The returned handle gets the same view and listener that are registered here.
                view.viewTreeObserver.addOnGlobalLayoutListener(listener)
                object : DisposableEffectResult { override fun dispose() = view.viewTreeObserver.removeOnGlobalLayoutListener(listener) }
            }
            3 -> {
                // Slot 0 is read when invoke runs, not at construction. If the slot is still null,
                // the callback is skipped.
                val view = (firstValue as Array<RiveAnimationView?>)[0]
                if (view != null) {
                    (secondValue as Function1<RiveAnimationView, Unit>).invoke(view)
                }
                Unit
            }
            4 -> {
                val info = value as AppUpdateInfo
                val log = Timber
                log.d(AppUtils.concat(info.updateAvailability(), "appUpdateInfo availability: "))
                val availability = info.updateAvailability()
                // Only availability 2 or 3 goes past the log line. Any other value only logs.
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
                        val options = AppUpdateOptions.newBuilder(updateType).setAllowAssetPackDeletion(false).build()
                        log.d("Display Update Flow for update type $updateType")
                        try {
                            if (info.isUpdateTypeAllowed(options)) {
                                // The manager starts the flow at most once per info object.
                                presenter.appUpdateManager.startUpdateFlowForResult(info, activity, options, 234193995)
                            }
                        } catch (e: IntentSender.SendIntentException) {
                            // Send failures are logged and not rethrown.
                            Timber.e(e)
                        }
                    }
                }
                Unit
            }
            5 -> {
                val holder = value as ka.d_2
                val banner = firstValue as UsercentricsBanner
                // With no context attached, nothing is shown.
                val context: Context? = banner.context
                if (context != null) {
                    val sdk = secondValue as app.mediation.H_2
                    val handler = BannerShowHandler(banner, context, sdk, holder, 2)
                    // The handler runs only when this check returns false.
                    if (!ta.a_2.I(context)) {
                        try {
                            handler.invoke()
                        } catch (e: Exception) {
                            // errors while showing the banner are ignored
                        }
                    }
                }
                Unit
            }
            6 -> {
                val result = value as Result<*>
                val onFailure = secondValue as Function1<UsercentricsError, Unit>
                // A successful result still asks for the ready status, and a failure thrown by c()
                // goes to onFailure. A null thrown message becomes an empty string.
                if (result.isSuccess) {
                    val sdk = result.getOrNull() as app.mediation.H_2?
                    val readyStatus = runCatching { sdk!!.c() }
                    if (readyStatus.isSuccess) {
                        val status = readyStatus.getOrNull() as UsercentricsReadyStatus?
                        (firstValue as Function1<UsercentricsReadyStatus?, Unit>).invoke(status)
                    }
                    val error = readyStatus.exceptionOrNull()
                    if (error != null) {
                        val message = error.message
                        val text = message ?: empty
                        val exception = UsercentricsException(text, error)
                        onFailure.invoke(UsercentricsError(exception))
                    }
                }
                // Failure of the outer result is reported through the same callback.
                val failure = result.exceptionOrNull()
                if (failure != null) {
                    val exception = failure as UsercentricsException
                    onFailure.invoke(UsercentricsError(exception))
                }
                Unit
            }
            7 -> {
                // Kinds 7 to 10, 12 and 13 do no work here. Each passes a new lambda, holding the
                // captured values, to c on the object from a_3.b().
                val dispatcher = (firstValue as T_2).a_3.b()
                val action = secondValue as ActionLambda
                dispatcher.c(FactoryLambda(12, action))
                Unit
            }
            8 -> {
                val error = value as Throwable
                val dispatcher = (firstValue as T_2).a_3.b()
                val callback = secondValue as SwitchLambda
                dispatcher.c(ActionLambda(15, callback, error))
                Unit
            }
            9 -> {
                val sdk = firstValue as T_2
                val dispatcher = sdk.a_3.b()
                val callback = secondValue as ConsentCallback
                dispatcher.c(ActionLambda(16, sdk, callback))
                Unit
            }
            10 -> {
                val error = value as Throwable
                val sdk = firstValue as T_2
                val dispatcher = sdk.a_3.b()
                val callback = secondValue as ConsentErrorCallback
                dispatcher.c(StateActionLambda(error, sdk, callback, 9))
                Unit
            }
            11 -> {
                val data = value as TCFData?
                val tcString: String = data?.g ?: ""
                val sdk = firstValue as T_2
                val acString: String
                if (data != null) {
                    val state = sdk.a_3.Z.value as v9.c_2
                    val storedString = state.e
                    val acData: s9.a_2
                    // Stored AC data is used only when the stored string is non-blank and the
                    // entry list is non-empty. Otherwise an empty string and an empty list are
                    // used.
                    if (storedString != null && !storedString.isBlank()) {
                        val entries = state.d
                        if (entries != null && entries.isNotEmpty()) {
                            acData = s9.a_2(storedString, entries)
                        } else {
                            acData = s9.a_2("", emptyList())
                        }
                    } else {
                        acData = s9.a_2("", emptyList())
                    }
                    acString = acData.a
                } else {
                    acString = ""
                }
                val payloadCompanion = UpdatedConsentPayload.Companion
                val consentString = sdk.c
                // sdk.c is used as the payload id unless it is blank; then the settings value is
                // used. The variable enabled is later reused for the CCPA flag.
                var enabled = consentString.isBlank()
                val application = sdk.a_3
                val payloadId = if (enabled) (application.F.value as ha.c_2).c.e else consentString
                val ccpaSettings: CCPASettings? = (application.F.value as ha.c_2).c.d
                var ccpaString = empty
                if (ccpaSettings != null) {
                    // The CCPA string is fetched only when CCPA settings exist and h is true;
                    // otherwise it stays empty.
                    enabled = ccpaSettings.h
                    if (enabled) {
                        ccpaString = (application.I.value as aa.a_2).a().a()
                    }
                }
                val consents = secondValue as ArrayList<Nothing>
                val payload = UpdatedConsentPayload(consents, payloadId, tcString, ccpaString, acString)
                application.b().c(FactoryLambda(14, payload))
                Unit
            }
            12 -> {
                val data = value as TCFData
                val dispatcher = (firstValue as T_2).a_3.b()
                val callback = secondValue as SwitchingLambda
                dispatcher.c(ActionLambda(17, callback, data))
                Unit
            }
            13 -> {
                val exception = value as UsercentricsException
                val sdk = firstValue as T_2
                val dispatcher = sdk.a_3.b()
                val callback = secondValue as ConsentErrorCallback
                dispatcher.c(StateActionLambda(exception, sdk, callback, 11))
                Unit
            }
            14 -> {
                val viewData = value as Ja.a_2
                val holder = secondValue as I.k_2
                val sdk = holder.a as T_2
                val variant = holder.b as P9.d_2
                val label = holder.c as String
                val mediator = o5.m(sdk, variant, label)
                val uiLambda = ConsentUiLambda(holder, 2)
                val adapter = i.a_2(uiLambda)
                val layerData = ka.e_2(viewData, mediator, adapter)
                (firstValue as SwitchingLambda).invoke(layerData)
                Unit
            }
            15 -> {
                val error = value as UsercentricsError
                ((firstValue as I.k_2).d as H9.a_2).a(error)
                (secondValue as Function1<UsercentricsError, Unit>).invoke(error)
                Unit
            }
            16 -> {
                val state = secondValue as a0_2<Any?>
                val listener = VideoStateListener(state)
                val player = firstValue as androidx.media3.common.Player
                // As in kind 2, the handle gets the same player and listener that were registered.
                player.addListener(listener)
                object : DisposableEffectResult { override fun dispose() = player.removeListener(listener) }
            }
            17 -> {
                val result = value as UserResult
                // Success starts saving the user. UserFailure logs out and sets the state to
                // SUCCEEDED with its first flag false. Any other result is ignored.
                val isSuccess = result is UserSuccess
                val viewModel = firstValue as VideoIntroViewModel
                if (isSuccess) {
                    val user = secondValue as UserRepository.User
                    viewModel.launch { SaveUserCoroutine(viewModel, user).run() }
                } else if (result is UserFailure) {
                    (viewModel.userRepository as NextGenSsoSessionManager).logout()
                    val uiState = viewModel.uiState
                    uiState.value =
                        (uiState.value as VideoUiState).copy(isLoading = false, dialogState = DialogState.SUCCEEDED)
                }
                Unit
            }
            18 -> {
                val scope = value as k2.a_2
                o5.c_2.s(scope.g, (firstValue as k2.b_2).d, 0.0f, 6)
                val parent = scope.c
                val leading = parent.c
                o5.e_2.I(scope.d, leading, 0.0f, 6)
                val trailing = parent.e
                o5.e_2.I(scope.f, trailing, 0.0f, 6)
                val anchor = secondValue as k2.d_2
                o5.c_2.s(scope.e, anchor, 0.0f, 6)
                Unit
            }
            else -> {
                val booleanValue = value as Boolean
                val mediator = (firstValue as za.k_2).b
                // The stored state is the inverse of the incoming boolean.
                val newState = !booleanValue
                val serviceIds = secondValue as List<String>
                // A LinkedHashSet means each group key gets x once, in first-seen order, and only
                // after every state has been updated.
                val keys = LinkedHashSet<String>()
                for (serviceId in serviceIds) {
                    // Services with no entry in d are skipped.
                    val map = (mediator.d as LinkedHashMap<String, Map<*, *>>)[serviceId] ?: continue
                    for (item in map.values) {
                        (item as Ea.e_2).setCurrentState(newState)
                    }
                    // Only the first group in b whose list contains the service is used.
                    val entry = (mediator.b as LinkedHashMap<*, *>).entries.firstOrNull {
                        (it.value as List<*>).contains(serviceId)
                    }
                    if (entry != null) {
                        val key = entry.key as String?
                        if (key != null) {
                            keys.add(key)
                        }
                    }
                }
                for (key in keys) {
                    mediator.x(key)
                }
                Unit
            }
        }
    }
}
