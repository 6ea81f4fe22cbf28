/*
 * Supplies the composable content of several fragments through one two-argument function object
 * whose kind, fixed at construction, picks the screen to show. Each call receives the Composer and
 * the Compose changed flags, skips when the flags report no change and the composer allows
 * skipping, and otherwise casts the three stored values to what that kind needs: a fragment or
 * ComposeView, a WindowSize, and a MutableState holding the screen state. The fragment supplies
 * remote-config flags, the stored device id and its view model, whose methods are wrapped in
 * LambdaAdapter callbacks for the screen. Kind 7 keeps the screen size class in a process-wide
 * object after its first read.
 */
package app.ui.lambda

import com.velnevo.readingeggs.android.R
import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import com.velnevo.readingeggs.android.features.login.ForgotPasswordResultScreen
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModelProvider
import app.auth.ParentViewModel
import actions.FragmentAction
import app.callbacks.LambdaAdapter
import app.repository.UtilityBase
import app.ui.components.WindowSize
import childui.ChildIntroductionScreens
import com.velnevo.readingeggs.android.common.remoteconfig.FirebaseRemoteConfigRepository.SignUpScreen
import com.velnevo.readingeggs.android.features.login.ForgotPasswordResultFragment
import com.velnevo.readingeggs.android.features.register.ConfirmPurchaseFragment
import com.velnevo.readingeggs.android.features.register.CreateAccountFragment
import com.velnevo.readingeggs.android.features.register.NonCommitmentFragment
import com.velnevo.readingeggs.android.features.register.personalisedonboarding.ChildIntroductionFragment
import com.velnevo.readingeggs.android.features.register.personalisedonboarding.ParentIntroductionFragment
import com.velnevo.readingeggs.android.features.welcomescreen.WelcomeScreenFragment
import content.SheetContent
import kotlin.jvm.internal.Lambda
import app.onboarding.AddPersonalisedChildState
import onboarding.ChildIntroductionViewModel as AddPersonalisedChildViewModel
import app.onboarding.ParentIntroductionState
import app.onboarding.ParentOnboardingViewModel as ParentIntroductionViewModel
import parentui.ParentIntroductionScreens
import purchaseui.ConfirmPurchaseScreens
import app.signup.ConfirmPurchaseState
import app.signup.ConfirmPurchaseViewModel
import app.signup.AuthIntent
import app.signup.CreateAccountScreen
import app.signup.CreateAccountUiState as CreateAccountState
import app.signup.PricingViewModel as CreateAccountViewModel
import app.signup.NonCommitmentFragmentAction
import sheets.FragmentSheetContent
import app.login2.WelcomeSubscriptionState as WelcomeScreenState
import app.login2.SubscriptionViewModel as WelcomeScreenViewModel
import welcomeui.WelcomeScreens

/**
 * Lets the state holders passed in third be read through value without naming their element type;
 * each branch then casts that value to its own state class.
 */
private typealias a0_2 = androidx.compose.runtime.MutableState<*>

/**
 * Declares arity 2 to Lambda and implements Function2, so an instance can be handed to Compose
 * wherever a composable lambda taking the composer and the changed flags is expected.
 */
class ContentLambda : Lambda<Any?>, Function2<Any?, Any?, Any?> {
    // Selects the branch of invoke. Kinds 3, 5, 6, 7, 8 and 9 have their own screens, and every
    // other value, including 0, 1, 2 and 4, falls to the welcome screen branch.
    @JvmField
    val kind: Int

    // The roles of first, second and third depend on kind. For 5, 8, 9 and the default, first is
    // the fragment, second the WindowSize and third the state holder. Kind 6 takes a ComposeView,
    // the fragment and the state holder. Kind 7 takes a ComposeView, the WindowSize and the
    // fragment. Kind 3 reads only first. A value of the wrong type fails its cast with
    // ClassCastException.
    @JvmField
    val first: Any?

    @JvmField
    val third: Any?

    @JvmField
    val second: Any?

    constructor(first: Any?, second: Any?, third: Any?, kind: Int) : super(2) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }

    // Stores the same three values and kind as the four-argument constructor. The flags argument
    // is not kept.
    constructor(first: Any?, second: Any?, third: Any?, flags: Int, kind: Int) : super(2) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * composerValue must be a Composer. changedValue must be a Number for every kind.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    override fun invoke(composerValue: Any?, changedValue: Any?): Any? {
        // A composerValue that is not a Composer throws here, before any branch runs.
        val composer = composerValue as Composer
        when (kind) {
            3 -> {
                // Skip when nothing changed and the composer allows skipping.
                if (((changedValue as Number).toInt() and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val fragment = first as ForgotPasswordResultFragment
                    // The screen in the build reads the email, the state and the intents from the
                    // view model itself (the same instance as the fragment's by viewModels()).
                    val viewModel = ViewModelProvider(fragment)[ParentViewModel::class.java]
                    composer.runComposable { ForgotPasswordResultScreen(viewModel) }
                }
            }
            5 -> {
                // The changed flags are masked with 0xb and compared with 2. For example, a value
                // of 2 gives 2 and skips when the composer is skipping. A value of 3 gives 3, and
                // 0 gives 0, so both of those always build the screen.
                if (((changedValue as Number).toInt() and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val fragment = first as ConfirmPurchaseFragment
                    // Which sign-up screen variant to render comes from remote config on each
                    // recomposition.
                    val screen: SignUpScreen = fragment.remoteConfig.getSignUpScreen()
                    // Reading value inside composition subscribes this lambda to the MutableState,
                    // so a new state recomposes this content.
                    val state = (third as a0_2).value as ConfirmPurchaseState
                    // A missing device id is passed as an empty string, because the screen takes a
                    // non-null value.
                    val storedValue = fragment.sharedPreferencesStorage.getDeviceId() ?: ""
                    // Bundles the view model instance, its class and the processIntent name and
                    // signature into the callback the screen calls with each intent.
                    val processIntent = LambdaAdapter(
                        1,
                        fragment.viewModel,
                        ConfirmPurchaseViewModel::class.java,
                        "processIntent",
                        "processIntent(Lcom/velnevo/readingeggs/android/features/register/ConfirmPurchaseIntent;)V",
                        0,
                        17
                    )
                    val fragmentAction = FragmentAction(fragment, 14)
                    ConfirmPurchaseScreens.ConfirmPurchaseScreen(
                        second as WindowSize,
                        screen,
                        storedValue,
                        state,
                        processIntent,
                        fragmentAction,
                        composer,
                        64
                    )
                }
            }
            6 -> {
                if (((changedValue as Number).toInt() and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Reads the allowed selection values from the ComposeView's resources rather
                    // than the fragment's.
                    val values = (first as ComposeView).resources.getStringArray(R.array.create_account_selection_values)
                    val fragment = second as CreateAccountFragment
                    // True only when the view model's current selection equals one of those
                    // values. A selection not in the array gives false.
                    val isListed = values.contains(fragment.viewModel.selection.value)
                    // Unlike kinds 5, 9 and the default, a null device id is passed on unchanged
                    // here.
                    val storedValue = fragment.sharedPreferencesStorage.getDeviceId()
                    val state = (third as a0_2).value as CreateAccountState
                    val processIntent = LambdaAdapter(
                        1,
                        fragment.viewModel,
                        CreateAccountViewModel::class.java,
                        "processIntent",
                        "processIntent(Lcom/velnevo/readingeggs/android/features/register/CreateAccountIntent;)V",
                        0,
                        18
                    )
                    // When personalised onboarding is enabled in remote config, this value is
                    // passed as hideHeader, so the create-account screen hides its header.
                    val isEnabled = fragment.firebaseRemoteConfigRepo.isPersonalisedOnboardingEnabled()
                    val validateEmail = LambdaAdapter(
                        1,
                        fragment.viewModel,
                        CreateAccountViewModel::class.java,
                        "validateEmail",
                        "validateEmail(Ljava/lang/String;)Z",
                        0,
                        19
                    )
                    val validatePassword = LambdaAdapter(
                        1,
                        fragment.viewModel,
                        CreateAccountViewModel::class.java,
                        "validatePassword",
                        "validatePassword(Ljava/lang/String;)Z",
                        0,
                        20
                    )
                    // The compiled call's null modifier, dimensions and colours are the defaults.
                    @Suppress("UNCHECKED_CAST")
                    composer.runComposable {
                    // The adapters are cast to the exact function types that the screen's
                    // parameters declare. A mismatch would surface only when the screen invokes
                    // them.
                    CreateAccountScreen(
                        isListed,
                        storedValue,
                        fragment.firebaseRemoteConfigRepo.getPrivacyPolicyDetails().currentPrivacyUrl,
                        state,
                        processIntent as (AuthIntent) -> Unit,
                        validateEmail as (String) -> Boolean,
                        validatePassword as (String) -> Boolean,
                        hideHeader = isEnabled
                    )
                    }
                }
            }
            7 -> {
                if (((changedValue as Number).toInt() and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val resources = (first as ComposeView).resources
                    // The screen size class is read once and then kept in a static cache.
                    var screenSize: Int? = a_2.a
                    if (screenSize == null) {
                        // Masks screenLayout down to its size bits. For example, an extra-large
                        // display yields SCREENLAYOUT_SIZE_XLARGE and takes the tablet path, while
                        // a normal or large one takes the sheet path.
                        screenSize = resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
                    }
                    a_2.a = screenSize
                    val isExtraLarge = screenSize == Configuration.SCREENLAYOUT_SIZE_XLARGE
                    val fragment = third as NonCommitmentFragment
                    val windowSize = second as WindowSize
                    if (isExtraLarge) {
                        // Each branch has a distinct replace-group key, so switching between the
                        // tablet and sheet layouts replaces the group rather than reusing slots
                        // from the other layout. Every startReplaceGroup must be closed by the
                        // endReplaceGroup in the same branch.
                        composer.startReplaceGroup(-102922196)
                        // The tablet layout gets NonCommitmentFragmentAction callbacks 0 and 1 and
                        // renders inline, without a bottom sheet.
                        UtilityBase.NonCommitmentTabletScreen(
                            NonCommitmentFragmentAction(fragment, 0),
                            NonCommitmentFragmentAction(fragment, 1),
                            true,
                            windowSize,
                            null,
                            null,
                            null,
                            composer,
                            384
                        )
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(-102074873)
                        composer.runComposable {
                        // Passing true skips the partially expanded state, so the sheet opens
                        // fully expanded.
                        val sheetState = rememberModalBottomSheetState(true)
                        // The first argument is onDismissRequest, so dismissing the sheet runs
                        // NonCommitmentFragmentAction 2 on the fragment. The drag handle and the
                        // body are built from the same fragment.
                        ModalBottomSheet(
                            { NonCommitmentFragmentAction(fragment, 2)() },
                            sheetState = sheetState,
                            dragHandle = { FragmentSheetContent(fragment, 15)() },
                            content = { SheetContent(1, windowSize, fragment)(this) },
                        )
                        }
                        composer.endReplaceGroup()
                    }
                }
            }
            8 -> {
                if (((changedValue as Number).toInt() and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val fragment = first as ChildIntroductionFragment
                    // The fragment's student recommendation is passed to the child introduction
                    // screen alongside the state.
                    val profile = fragment.studentRecommendation
                    val processIntent = LambdaAdapter(
                        1,
                        fragment.viewModel,
                        AddPersonalisedChildViewModel::class.java,
                        "processIntent",
                        "processIntent(Lcom/velnevo/readingeggs/android/features/register/personalisedonboarding/AddPersonalisedChildIntent;)V",
                        0,
                        26
                    )
                    // As in the other branches, reading the holder here ties recomposition to
                    // state changes.
                    val state = (third as a0_2).value as AddPersonalisedChildState
                    ChildIntroductionScreens.ChildIntroductionScreen(
                        0,
                        null,
                        null,
                        second as WindowSize,
                        composer,
                        profile,
                        null,
                        processIntent,
                        state,
                        false
                    )
                }
            }
            9 -> {
                if (((changedValue as Number).toInt() and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val fragment = first as ParentIntroductionFragment
                    val processIntent = LambdaAdapter(
                        1,
                        fragment.viewModel,
                        ParentIntroductionViewModel::class.java,
                        "processIntent",
                        "processIntent(Lcom/velnevo/readingeggs/android/features/register/personalisedonboarding/ParentIntroductionIntent;)V",
                        0,
                        28
                    )
                    val stateHolder = third as a0_2
                    val state = stateHolder.value as ParentIntroductionState
                    val storedValue = fragment.sharedPreferencesStorage.getDeviceId() ?: ""
                    // Reads the holder a second time to get the recommended student's name. A
                    // missing recommendation gives null.
                    val profileName = (stateHolder.value as ParentIntroductionState).recommendation?.studentName
                    // False for a null or empty name, so the screen is told whether a name is
                    // available. For example, a recommendation with studentName "" still gives
                    // false.
                    val hasProfileName = !profileName.isNullOrEmpty()
                    ParentIntroductionScreens.ParentIntroductionScreen(
                        second as WindowSize,
                        state,
                        processIntent,
                        null,
                        storedValue,
                        hasProfileName,
                        null,
                        null,
                        false,
                        composer,
                        0
                    )
                }
            }
            else -> {
                if (((changedValue as Number).toInt() and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val fragment = first as WelcomeScreenFragment
                    // Read straight from the remote config instance on each recomposition.
                    // Firebase Remote Config's getBoolean returns false when the key has no value.
                    val isMspEnabled = fragment.remoteConfigRepository.remoteConfig.getBoolean("is_msp_enabled")
                    val state = (third as a0_2).value as WelcomeScreenState
                    val storedValue = fragment.sharedPreferencesStorage.getDeviceId() ?: ""
                    // viewModel is unwrapped with value here, so the adapter binds the view model
                    // instance obtained at this point.
                    val processIntent = LambdaAdapter(
                        1,
                        fragment.viewModel.value,
                        WelcomeScreenViewModel::class.java,
                        "processIntent",
                        "processIntent(Lcom/velnevo/readingeggs/android/features/welcomescreen/WelcomeScreenIntent;)V",
                        0,
                        29
                    )
                    WelcomeScreens.WelcomeScreen(
                        second as WindowSize,
                        isMspEnabled,
                        storedValue,
                        state,
                        processIntent,
                        null,
                        null,
                        composer,
                        0
                    )
                }
            }
        }
        // Function2 must return a value, and a composable lambda's result is Unit.
        return Unit
    }
}

/**
 * Runs [content] in this composer the way a compiled composable lambda is called: a composable
 * lambda is a Function2 of the composer and the changed flags.
 */
@Suppress("UNCHECKED_CAST")
private fun Composer.runComposable(content: @Composable () -> Unit) {
    (content as (Composer, Int) -> Unit).invoke(this, 0)
}

/** The static cache of the screen size class read by kind 7. */
private object a_2 {
    /**
     * Null until kind 7 first runs. It then holds the masked size class for the rest of the
     * process.
     */
    var a: Int? = null
}
