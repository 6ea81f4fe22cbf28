/*
 * Hosts the Compose login screen and routes a successful login to onboarding or the home web view,
 * based on the user's onboarding state. onCreateView subscribes to one-shot LoginEvents and passes
 * LoginScreen its navigation callbacks. onViewCreated collects the view state for errors and QR
 * purchase mode. It also sets the QR option's visibility and rebuilds the WebView cookie store so
 * that only two cookies remain. Finally it cancels the "TokenRefresh" unique work. Several
 * handlers send LoginClickedEvent back to the view model after acting.
 */
package com.velnevo.readingeggs.android.features.login

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.webkit.CookieManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import analytics.ParentOnlyAnalyticsTracker
import analytics.PostHogAnalyticsTracker
import app.auth.BaseLoginFragment
import app.auth.LoginViewModel
import app.auth.LoginErrorState
import app.auth.LoginEvent
import app.auth.LoginIntent
import app.auth.LoginViewState
import app.consent.ConsentManager
import app.notify.NetworkMonitor
import app.remoteconfig.RemoteConfigRepository
import app.session2.PreferencesStorage
import app.session2.SessionCookieManager
import app.subscription.ParentRepository
import com.google.firebase.analytics.FirebaseAnalytics
import com.appsflyer.AppsFlyerLib
import com.velnevo.readingeggs.android.R
import com.velnevo.readingeggs.android.domain.model.parent.OnboardingState
import com.velnevo.readingeggs.android.domain.repositories.UserRepository
import com.velnevo.readingeggs.android.features.home.HomeWebviewDestination
import com.velnevo.readingeggs.android.features.register.personalisedonboarding.ChildIntroductionFragment
import com.velnevo.readingeggs.android.features.register.personalisedonboarding.ParentIntroductionFragment
import com.braze.Braze
import dagger.hilt.android.AndroidEntryPoint
import androidx.work.WorkManager
import timber.log.Timber
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class LoginFragment : BaseLoginFragment(0) {

    /**
     * The view model is scoped to this fragment. Its state, events and flags drive every handler
     * below.
     */
    val viewModel: LoginViewModel by viewModels()

    /**
     * The launcher must be registered before the fragment starts, which the field initializer
     * guarantees. Its result callback is empty, so a permission granted here only takes effect the
     * next time showQrScan runs.
     */
    val activityResultLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { }

    /**
     * The field is typed as PreferencesStorage. In this class it only supplies the device id that
     * is handed to LoginScreen.
     */
    @Inject
    lateinit var analyticsTracker: PreferencesStorage

    @Inject
    lateinit var networkMonitor: NetworkMonitor

    @Inject
    lateinit var consentManager: ConsentManager

    @Inject
    lateinit var firebaseRemoteConfigRepo: RemoteConfigRepository

    @Inject
    lateinit var parentOnlyAnalyticsTracker: ParentOnlyAnalyticsTracker

    @Inject
    lateinit var parentRepository: ParentRepository

    @Inject
    lateinit var appsFlyerLib: AppsFlyerLib

    @Inject
    lateinit var firebaseAnalyticsProvider: FirebaseAnalytics

    @Inject
    lateinit var postHogTracker: PostHogAnalyticsTracker

    @Inject
    lateinit var appCookieManager: SessionCookieManager

    @Inject
    lateinit var workManager: WorkManager

    @Inject
    lateinit var braze: Braze

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Throws if the repository has not been injected
        firebaseRemoteConfigRepo
        // The observer is tied to the view lifecycle, so it is removed when the view is destroyed.
        // A new observer gets the holder's latest value again on view recreation; an event that
        // was already handled gives no content then.
        viewModel.events.observe(viewLifecycleOwner) { wrapped -> val event = wrapped.contentIfNotHandled() ?: return@observe
            // contentIfNotHandled returns null for an event that was already consumed, and the
            // lambda then returns early. This way each event is acted on at most once.
            when (event) {
                is LoginEvent.Success -> {
                    handleLoginState(event.user)
                }
                is LoginEvent.Error -> {
                    // Code 401 and every other code lead to the same dialog.
                    if (event.errorCode == 401) {
                        showLoginErrorDialog()
                    } else {
                        showLoginErrorDialog()
                    }
                }
                is LoginEvent.OnBackClick -> {
                    navigateBackIfPossible()
                }
                else -> {

                }
            }
        }

        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            // Both values are read once per view creation, outside setContent, so recomposition
            // does not re-read them. A changed remote value appears only after the view is
            // rebuilt.
            val deviceId = analyticsTracker.getDeviceId()
            val privacyPolicyDetails = firebaseRemoteConfigRepo.getPrivacyPolicyDetails()
            setContent {
                // The forgot-password and sign-up callbacks navigate by action id through this
                // fragment's NavController. The school-login callback hands a fixed URL to any app
                // that can view it.
                LoginScreen(
                    viewModel = viewModel,
                    deviceId = deviceId,
                    privacyPolicyDetails = privacyPolicyDetails,
                    onForgotPassword = { findNavController().navigate(R.id.action_loginFragment_to_forgotPasswordFragment) },
                    onSignUp = { findNavController().navigate(R.id.action_loginFragment_to_createAccountFragment) },
                    onSchoolLogin = {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://integrations.example/external-auth/provider?mobile=app")))
                    },
                )
            }

        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws if the repository has not been injected
        firebaseRemoteConfigRepo

        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        // Both conditions must hold. For example, a default locale of en_AU gives country "AU" and
        // passes, while en_NZ does not. The intent is sent again on every view creation.
        if (firebaseRemoteConfigRepo.remoteConfig.getBoolean("show_doe_login")
            && Locale.getDefault().country == "AU") {
            viewModel.handleIntent(LoginIntent.DoeLoginShownEvent)
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.collect { state ->
                    when (state) {
                        is LoginErrorState -> {
                            // Each LoginErrorState that is collected opens a new dialog, and only
                            // after that is LoginClickedEvent sent to the view model.
                            showLoginErrorDialog()
                            viewModel.handleIntent(LoginIntent.LoginClickedEvent)
                        }
                        // PurchaseModeState is matched by equality rather than by type.
                        LoginViewState.PurchaseModeState -> showQrScan()
                        else -> {}
                    }
                }
            }
        }

        // The QR scan option is only offered on devices with a camera
        if (viewModel.packageManager.hasSystemFeature("android.hardware.camera.any")) {
            // Without a camera, nothing is emitted, and QR visibility keeps whatever value the
            // view model already holds.
            viewModel.isQrScanVisible.tryEmit(
                viewModel.firebaseRemoteConfig.remoteConfig.getBoolean("is_qr_scan_visible"))
        }

        val myCookieManager = appCookieManager

        // Both cookie values are captured before the WebView store is cleared and then written
        // back. Every other WebView cookie is dropped.
        val pricingCookieValue = myCookieManager.readCookie("google_play_store_pricing")
        val purchaseCookieValue = myCookieManager.readCookie("google_play_store_purchases")

        val webManager = CookieManager.getInstance()
        webManager.removeAllCookies(null)

        // A missing value becomes an empty string, so the cookie is still set, just with an empty
        // value.
        webManager.setCookie("https://app.webclient.example/", myCookieManager.buildCookieString("google_play_store_pricing",
            pricingCookieValue ?: "", false))

        webManager.setCookie("https://app.webclient.example/", myCookieManager.buildCookieString("google_play_store_purchases",
            purchaseCookieValue ?: "", false))

        // Cancelling a unique work name that has nothing enqueued has no effect.
        workManager.cancelUniqueWork("TokenRefresh")
    }

    private fun handleLoginState(user: UserRepository.User) {
        // The when is an expression over a nullable OnboardingState, so it must be exhaustive.
        // Adding an enum value will not compile until that value is mapped here.
        val action = when (user.onboardingState) {
            OnboardingState.ADDED_PARENT_DETAILS_PO,
            OnboardingState.NCTRIAL_PO,
            OnboardingState.SUBSCRIBED_PO -> {
                // The variant override is set before the onboarding action is built, and it is set
                // on both personalised-onboarding paths.
                postHogTracker.setOnboardingVariantOverride(true)
                LoginFragmentDirections.actionLoginToPersonalisedOnboarding(ChildIntroductionFragment.Screen.ChildIntroduction)
            }
            OnboardingState.COMPLETED_PROGRAM_SELECTION_PO -> {
                postHogTracker.setOnboardingVariantOverride(true)
                LoginFragmentDirections.actionLoginToPersonalisedOnboardingParent(ParentIntroductionFragment.ScreenParent.AddParent)
            }

            null, OnboardingState.PARENT_REGISTERED, OnboardingState.SUBSCRIBED, OnboardingState.SUBSCRIBED_NC,
            OnboardingState.PROFILE_UPDATED, OnboardingState.PROFILE_UPDATED_NC, OnboardingState.CHILD_ADDED,
            OnboardingState.ADDED_CHILD_PO -> {
                val url = user.redirectUri
                // A null, empty or whitespace-only redirectUri falls back to the relative login
                // path below. For example, "  " counts as blank.
                if (!url.isNullOrBlank()) {
                    val destination = HomeWebviewDestination(
                        destinationUrl = url,
                        isAbsoluteUrl = true
                    )
                    // The redirect URI is used as is, flagged as absolute.
                    LoginFragmentDirections.actionLoginToHome(
                        destination
                    )
                } else {
                    // The relative path is flagged as not absolute. Resolving it is left to
                    // HomeWebviewDestination's consumer.
                    val baseUrl = "/login?android-no-intercept&login_provider=nextgen_blake"
                    val destination = HomeWebviewDestination(
                        destinationUrl = baseUrl, isAbsoluteUrl = false
                    )
                    LoginFragmentDirections.actionLoginToHome(
                        destination
                    )
                }

            }
        }

        // Navigate only while still at the login destination. A Success arriving after the user
        // has left is then ignored.
        try {
            // findNavController throws IllegalStateException when no NavController can be found.
            // That exception is caught and logged, and navigation is skipped.
            val navController = findNavController()
            val currentDestination = navController.currentBackStackEntry?.destination?.id

            if (currentDestination == R.id.loginFragment) {
                navController.navigate(action)
            }
        } catch (e: IllegalStateException) {
            Timber.e(e)
        }
    }

    /**
     * The positive button has no listener, so it only dismisses the dialog.
     */
    fun showLoginErrorDialog() {
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.alert_dialog_title_login_error)
            .setMessage(R.string.message_login_failed)
            .setPositiveButton(R.string.alert_dialog_ok, null)
            .show()
    }

    /**
     * The login's QR mode: without the camera permission it is asked for and the mode ends; with it
     * the scanner opens, unless it is already open. The scanner ends the mode when it closes.
     */
    fun showQrScan() {
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            activityResultLauncher.launch(Manifest.permission.CAMERA)
            viewModel.handleIntent(LoginIntent.LoginClickedEvent)
        } else if (childFragmentManager.fragments.none { it is QrScanFragment }) {
            // The check above looks for an existing QrScanFragment by type, so the scanner is not
            // stacked again when PurchaseModeState is collected a second time, for example after a
            // restart.
            QrScanFragment().show(childFragmentManager, null)
        }
    }

    /**
     * LoginClickedEvent is sent before navigating, and it is sent even when the current
     * destination is not the login screen and no navigation happens.
     */
    fun navigateBackIfPossible() {
        viewModel.handleIntent(LoginIntent.LoginClickedEvent)
        val navController = findNavController()
        val currentDestination = navController.currentBackStackEntry?.destination?.id
        if (currentDestination == R.id.loginFragment) {
            navController.navigate(R.id.action_login_to_landing)
        }
    }


}
