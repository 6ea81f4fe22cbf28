/*
 * Turns values emitted by many flows into per-screen reactions. One collector class is built with
 * a target and an integer kind, and emit dispatches on kind, casts target to the matching
 * fragment, collector or holder, and acts on the value. Most branches match UI states or one-shot
 * events, move to another destination through AppUtils.navigate or d(...) on what Tc.l.z returns
 * for the fragment, and then report back to the fragment's view model. Branch 2 unwraps values for
 * a downstream collector, and branch 13 captures one value and stops its flow. The file-level
 * suppression lets the code throw AbortFlowException, which kotlinx.coroutines marks internal.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.state

import I1.B0_2
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import android.webkit.WebView
import androidx.lifecycle.lifecycleScope
import com.velnevo.readingeggs.android.features.home.HomeFragment
import com.velnevo.readingeggs.android.features.home.HomeWebviewDestination
import com.velnevo.readingeggs.android.features.home.ManageSubscriptionBottomSheet
import com.velnevo.readingeggs.android.features.home.PurchaseSubscriptionsBottomSheet
import com.velnevo.readingeggs.android.features.login.ForgotPasswordFragment
import com.velnevo.readingeggs.android.features.login.ForgotPasswordResultFragment
import com.velnevo.readingeggs.android.features.login.LoginFragment
import com.velnevo.readingeggs.android.features.login.QrScanFragment
import com.velnevo.readingeggs.android.features.login.ResetPasswordFragment
import com.velnevo.readingeggs.android.features.main.MainActivity
import com.velnevo.readingeggs.android.features.register.AddChildFragment
import com.velnevo.readingeggs.android.features.register.CompleteParentAccountFragment
import com.velnevo.readingeggs.android.features.register.personalisedonboarding.ChildIntroductionFragment
import com.velnevo.readingeggs.android.features.register.personalisedonboarding.ParentIntroductionFragment
import com.velnevo.readingeggs.android.features.videointro.VideoIntroFragment
import com.velnevo.readingeggs.android.features.welcomescreen.WelcomeScreenFragment
import app.ui.helpers.UiHelpers
import app.ui.helpers.ParentRepository
import app.auth.EmailSuccessState
import app.auth.EmailSentSuccess
import app.auth.ForgotPasswordToResultAction
import app.auth.ForgotPasswordEvent
import app.auth.ResultStatusSuccess
import app.auth.ForgotPasswordResultEvent
import app.auth.LoginShowEvent
import app.auth.LoginBackEvent
import app.auth.LoginFailEvent
import app.auth.LoginRetryEvent
import app.auth.LoginCameraEvent
import app.auth.LoginExternalEvent
import app.auth.LoginClickedEvent
import app.auth.QrAction
import app.auth.ResetDoneEvent
import app.auth.ResetIdle
import app.auth.ResetFailed
import app.auth.ResetDoneAction
import app.signup.AddChildSubmitted
import app.signup.AddChildLoginRequested
import app.signup.AddChildKidSafe
import app.signup.AddChildLogout
import app.signup.AddChildDone
import app.signup.AddChildToHomeAction
import app.signup.CompleteParentLoading
import app.signup.CompleteParentError
import app.onboarding.ChildIntroductionState
import app.onboarding.ParentIntroductionState
import app.onboarding.AddChildSuccessEvent
import app.onboarding.LogoutAction
import app.onboarding.OnNavigateToDashBoardAction
import app.onboarding.OnNavigateToStudentLandingPageAction
import app.onboarding.GotoKidSafeEvent
import app.onboarding.GotoNextScreenEvent
import app.onboarding.OpenKidSafeEvent
import app.onboarding.LogoutEvent
import app.onboarding.GetStudentRecommendationSuccessEvent
import app.onboarding.ActionPersonalisedOnboardingParentFragmentToHomeFragment
import app.welcome.IdleState
import app.welcome.NavigateBackEvent
import app.welcome.PrimaryActionEvent
import app.welcome.SecondaryActionEvent
import app.login2.SubscriptionViewModel
import app.welcome.WelcomeActionEvent
import app.welcome.WelcomeScreenAction
import app.main.AppUpdateSnackbarPresenter
import app.main.MainActivityState
import app.notify.LiveDataObserver
import app.subscription.NextGenSsoSessionManager
import app.login.AppUtils
import app.dialog.ErrorDialogConfig
import app.text.TextResource
import kotlin.NoWhenBranchMatchedException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlinx.coroutines.launch

/**
 * Collector shared by several flows; [kind] selects which handler runs for each emitted value.
 */
class StateCollector(
    val target: Any,
    val kind: Int,
) : FlowCollector<Any?> {
    /**
     * The value of kind picks the branch, and each branch casts target (and often value) to its
     * own type, so a kind paired with the wrong target fails with ClassCastException. Any kind not
     * numbered below falls through to the welcome-screen branch.
     */
    override suspend fun emit(value: Any?) {
        when (kind) {
            // value must be a Number. It is narrowed to Float, so a Double or Long loses
            // precision.
            0 -> {
                (target as B0_2).a.j((value as Number).toFloat())
            }
            // value is never read in this branch; every emission, whatever it holds, only triggers
            // the handwriting call.
            1 -> {
                val h = target as J0.p_2
                // startStylusHandwriting exists only from API 34. Below that, the emission is
                // dropped.
                if (Build.VERSION.SDK_INT >= 34) {
                    // h.b is cast to View on each call, so a failed cast ends collection with
                    // ClassCastException.
                    h.g().startStylusHandwriting(h.b as View)
                }
            }
            // Only V2.a_2 lets collection go on: V2.F_2 throws IllegalStateException through
            // error(), and an unmatched value throws NoWhenBranchMatchedException.
            2 -> {
                // Two wrapper types rethrow their stored throwable into the collecting coroutine.
                // One forwards its payload to the downstream collector held in target. Anything
                // else ends collection with an exception.
                when (value) {
                    is V2.h_2 -> throw value.a
                    is V2.g_2 -> throw value.a
                    is V2.a_2 -> (target as FlowCollector<Any?>).emit(value.a)
                    is V2.F_2 -> error(
                        "This is a bug in DataStore. Please file a bug at: " +
                            "https://issuetracker.google.com/issues/new?component=907884&template=1466542"
                    )
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            3 -> {
                val f = target as ForgotPasswordFragment
                // EmailSuccessState is matched by type and carries data, EmailSentSuccess is
                // matched by equality as a single value, and any other value is ignored.
                when (value) {
                    is EmailSuccessState -> {
                        // Navigation uses the username carried by this emission, and the event is
                        // reported to the view model only after navigating.
                        Tc.l.z(f).d(ForgotPasswordToResultAction(value.username))
                        f.viewModel.onEvent(ForgotPasswordEvent)
                    }
                    // g() runs only when b() is non-null, so this emission does nothing when that
                    // check fails.
                    EmailSentSuccess -> { if (Tc.l.z(f).b() != null) { Tc.l.z(f).g() } }
                    else -> {}
                }
            }
            4 -> {
                when (value) {
                    ResultStatusSuccess -> {
                        // target is cast only inside the success case, so other values are dropped
                        // without target ever being cast.
                        val f = target as ForgotPasswordResultFragment
                        Tc.l.z(f).d(x4.a_2(2131361909))
                        // As in kind 3, the view model hears of the success only after the
                        // navigation call has returned.
                        f.viewModel.onEvent(ForgotPasswordResultEvent)
                    }
                    else -> {}
                }
            }
            5 -> {
                when (value) {
                    is LoginShowEvent -> {
                        // Each loginResult value the observer receives is handed to f.loginState.
                        val f = target as LoginFragment
                        // Bound to the view lifecycle owner, so LiveData drops this observer when
                        // the fragment's view is destroyed.
                        f.viewModel.loginResult.observe(f.viewLifecycleOwner, LiveDataObserver({ f.loginState(it) }, 4))
                    }
                    is LoginBackEvent -> {
                        val f = target as LoginFragment
                        f.viewModel.onEvent(LoginClickedEvent)
                        // The event is reported even when the id check below fails and no
                        // navigation happens.
                        val current = Tc.l.z(f).b.f()
                        // Navigation runs only when the current entry's id matches. From any other
                        // entry, the event is ignored apart from the report above.
                        if (current != null && current.b.a == 2131362446) {
                            AppUtils.navigate(2131361919, Tc.l.z(f))
                        }
                    }
                    is LoginFailEvent -> {
                        // Unlike the back and retry cases, this navigation is guarded only by b()
                        // being non-null, not by the current entry's id.
                        val f = target as LoginFragment
                        f.viewModel.onEvent(LoginClickedEvent)
                        if (Tc.l.z(f).b() != null) {
                            AppUtils.navigate(2131361925, Tc.l.z(f))
                        }
                    }
                    is LoginRetryEvent -> {
                        // The back, fail and retry cases all report LoginClickedEvent first; the
                        // show, camera and external cases report nothing.
                        val f = target as LoginFragment
                        f.viewModel.onEvent(LoginClickedEvent)
                        // This is the same id check as the back case; only the destination id
                        // differs.
                        val current = Tc.l.z(f).b.f()
                        if (current != null && current.b.a == 2131362446) {
                            AppUtils.navigate(2131361920, Tc.l.z(f))
                        }
                    }
                    is LoginCameraEvent -> {
                        val f = target as LoginFragment
                        // The scan starts directly only when the check returns 0. Any other result
                        // launches the permission request instead.
                        if (z2.a_2.checkSelfPermission(f.requireContext(), "android.permission.CAMERA") != 0) {
                            // Only the permission name is handed to the launcher; the scan itself
                            // is not started on this path.
                            f.cameraPermissionLauncher.a("android.permission.CAMERA")
                        } else {
                            f.startQrScan()
                        }
                    }
                    is LoginExternalEvent -> {
                        (target as LoginFragment).startActivity(
                            Intent("android.intent.action.VIEW", Uri.parse("https://integrations.example/external-auth/provider?mobile=app"))
                        )
                    }
                    else -> {}
                }
            }
            6 -> {
                when (value) {
                    // Only QrAction does anything here, and every other value from this flow is
                    // dropped.
                    QrAction -> Tc.l.z(target as QrScanFragment).g()
                    else -> {}
                }
            }
            7 -> {
                // Unlike the other screen branches, an unmatched value is not dropped silently: it
                // is passed as a message to gd.d_2.a.c.
                when (value) {
                    is ResetDoneEvent -> {
                        val f = target as ResetPasswordFragment
                        // Here the id goes through x4.a_2 into d(...), whereas AppUtils.navigate
                        // takes the bare id together with the Tc.l.z result.
                        Tc.l.z(f).d(x4.a_2(2131361945))
                        f.viewModel.onEvent(ResetDoneAction)
                    }
                    // Same guard as the email-sent case: g() runs only when b() is non-null.
                    ResetIdle -> { if (Tc.l.z(target as ResetPasswordFragment).b() != null) { Tc.l.z(target as ResetPasswordFragment).g() } }
                    ResetFailed -> {
                        val f = target as ResetPasswordFragment
                        // A dialog is shown on every ResetFailed emission, with the device id read
                        // from storage at that moment.
                        UiHelpers.showErrorDialog(
                            f,
                            ErrorDialogConfig(
                                TextResource(2131951812),
                                TextResource(2131952218),
                                TextResource(2131951800),
                            ),
                            f.sharedPreferencesStorage.getDeviceId(),
                        )
                    }
                    else -> gd.d_2.a.c("Unexpected state at ResetPasswordFragment: $value")
                }
            }
            10 -> {
                // Each state goes to its own destination id, and nothing is reported back to a
                // view model in this branch.
                when (value) {
                    CompleteParentLoading -> AppUtils.navigate(2131361894, Tc.l.z(target as CompleteParentAccountFragment))
                    CompleteParentError -> { AppUtils.navigate(2131361895, Tc.l.z(target as CompleteParentAccountFragment)) }
                    else -> {}
                }
            }
            12 -> {
                // Unlike the other branches, value is cast before it is inspected, so an emission
                // that is not a ParentIntroductionState, null included, throws.
                val s = value as ParentIntroductionState
                // target is cast after value, so a wrong value fails before target is checked at
                // all.
                val f = target as ParentIntroductionFragment
                // lu is built for every action, including ones that do not use it.
                val raw = (f.viewModel.userRepository as NextGenSsoSessionManager).currentUser()?.loginUrl
                // A null currentUser(), a null loginUrl or a whitespace-only one such as three
                // spaces counts as blank and takes the fallback with the last argument false.
                val lu = if (raw != null && !raw.isBlank()) {
                    HomeWebviewDestination(12, raw, null, true)
                } else {
                    // The fallback passes a fixed relative path, while the first branch passes
                    // loginUrl exactly as read.
                    HomeWebviewDestination(12, "/login?android-no-intercept&login_provider=nextgen_blake", null, false)
                }
                when (s.action) {
                    LogoutAction -> AppUtils.navigate(2131361940, Tc.l.z(f))
                    // Only this action and the student-landing action use lu; logout navigates by
                    // a bare id.
                    OnNavigateToDashBoardAction -> Tc.l.z(f).d(ActionPersonalisedOnboardingParentFragmentToHomeFragment(lu))
                    is OnNavigateToStudentLandingPageAction -> {
                        val deepLinkManager = f.deepLinkManager
                        // Throws if the lateinit property is not yet set
                        f.apiConfigManager
                        // The student-login link is added first, so it comes before the return_to
                        // link in deepLinks.
                        deepLinkManager.deepLinks.add(
                            ParentRepository(AppUtils.concat("https://app.example/parent/student_logins/", s.student?.id), null)
                        )
                        // When student or its url is null, only the student-login link is queued.
                        val link = s.student?.url?.let { Uri.parse(it) }
                        if (link != null) {
                            // returnTo keeps the link's scheme and host, replaces the path with
                            // /login plus the query, and places the original path as it stands in
                            // return_to; a path of /class/7 gives return_to=/class/7.
                            val returnTo = "${link.scheme}://${link.host}/login?login_provider=nextgen_blake&return_to=${link.path}"
                            f.deepLinkManager.deepLinks.add(ParentRepository(returnTo, null))
                        }
                        // Both links are queued before this navigation, which goes to the same
                        // home destination as the dashboard action.
                        Tc.l.z(f).d(ActionPersonalisedOnboardingParentFragmentToHomeFragment(lu))
                    }
                    else -> {}
                }
            }
            // target must be a Ref.ObjectRef; value is stored before the throw, so element already
            // holds it when the abort leaves emit.
            13 -> {
                (target as Ref.ObjectRef<Any?>).element = value
                // Collection stops after the first value. The exception names this collector as
                // its owner, so the abort can be told apart from other aborts.
                throw AbortFlowException(this)
            }
            else -> {
                // Kinds 8, 9 and 11, like any other unnumbered kind, also land here, so their
                // target is cast to WelcomeScreenFragment.
                val f = target as WelcomeScreenFragment
                // Values other than these four are ignored.
                when (value) {
                    is PrimaryActionEvent -> {
                        // The primary and secondary actions share this id check and differ only in
                        // destination id, and IdleState is sent whether or not navigation
                        // happened.
                        val current = Tc.l.z(f).b.f()
                        if (current != null && current.b.a == 2131362927) {
                            AppUtils.navigate(2131361957, Tc.l.z(f))
                        }
                        (f.viewModel.value as SubscriptionViewModel).onEvent(IdleState)
                    }
                    is SecondaryActionEvent -> {
                        val current = Tc.l.z(f).b.f()
                        if (current != null && current.b.a == 2131362927) {
                            AppUtils.navigate(2131361956, Tc.l.z(f))
                        }
                        (f.viewModel.value as SubscriptionViewModel).onEvent(IdleState)
                    }
                    is NavigateBackEvent -> Tc.l.z(f).g()
                    is WelcomeActionEvent -> {
                        // NavigateBackEvent is the only case here that does not send IdleState
                        // afterwards.
                        val current = Tc.l.z(f).b.f()
                        if (current != null && current.b.a == 2131362927) {
                            // This case goes through d(...) with a new WelcomeScreenAction each
                            // time, instead of AppUtils.navigate.
                            Tc.l.z(f).d(WelcomeScreenAction())
                        }
                        (f.viewModel.value as SubscriptionViewModel).onEvent(IdleState)
                    }
                }
            }
        }
    }
}
