package app.ui.lambda

import I1.W_2
import I1.j0_2
import H1.q0_2
import Q0.P0_2
import T0.i_2
import androidx.compose.runtime.Composer as s_2
import android.content.res.Configuration
import android.support.v4.media.session.a_2
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AndroidComposeView
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.x_2
import actions.FragmentAction
import app.callbacks.LambdaAdapter
import app.compose2.ScaffoldState
import app.compose2.ScaffoldUtils
import app.repository.UtilityBase
import app.ui.components.WindowSize
import b1.f_2
import b1.k_2
import childui.ChildIntroductionScreens
import com.velnevo.readingeggs.android.common.remoteconfig.FirebaseRemoteConfigRepository.SignUpScreen
import com.velnevo.readingeggs.android.features.login.ForgotPasswordResultFragment
import com.velnevo.readingeggs.android.features.register.ConfirmPurchaseFragment
import com.velnevo.readingeggs.android.features.register.CreateAccountFragment
import com.velnevo.readingeggs.android.features.register.NonCommitmentFragment
import com.velnevo.readingeggs.android.features.register.personalisedonboarding.ChildIntroductionFragment
import com.velnevo.readingeggs.android.features.register.personalisedonboarding.ParentIntroductionFragment
import com.velnevo.readingeggs.android.features.welcomescreen.WelcomeScreenFragment
import config.ScreenConfig
import content.SheetContent
import controller.ScreenController
import feature.FeatureHandler
import feature.FeatureModel
import hosting.HostedScreens
import kotlin.jvm.internal.Lambda
import login.ForgotPasswordResultState
import app.auth.ParentViewModel as ForgotPasswordResultViewModel
import navigator.ScreenNavigator
import app.onboarding.AddPersonalisedChildState
import onboarding.ChildIntroductionViewModel as AddPersonalisedChildViewModel
import app.onboarding.ParentIntroductionState
import app.onboarding.ParentOnboardingViewModel as ParentIntroductionViewModel
import parentui.ParentIntroductionScreens
import purchaseui.ConfirmPurchaseScreens
import app.signup.ConfirmPurchaseState
import app.signup.ConfirmPurchaseViewModel
import app.signup.CreateAccountScreens
import register.CreateAccountState
import app.signup.PricingViewModel as CreateAccountViewModel
import app.signup.NonCommitmentFragmentAction
import sheets.FragmentSheetContent
import welcome.WelcomeScreenState
import app.login2.SubscriptionViewModel as WelcomeScreenViewModel
import welcomeui.WelcomeScreens

private typealias a0_2 = androidx.compose.runtime.MutableState<*>

/**
 * One Function2 stands in for several composable bodies, chosen by kind. The meaning and type of
 * first, second and third depend on kind, and each branch casts them to the types it expects.
 */
class ContentLambda : Lambda<Any?>, Function2<Any?, Any?, Any?> {
    @JvmField
    val kind: Int

    @JvmField
    val first: Any?

    @JvmField
    val third: Any?

    @JvmField
    val second: Any?

    constructor(owner: q0_2, holder: W_2, content: f_2, flags: Int) : super(2) {
        kind = 2
        first = owner
        third = holder
        second = content
    }

    constructor(view: AndroidComposeView, holder: W_2, content: f_2) : super(2) {
        kind = 1
        first = view
        third = holder
        second = content
    }

    /**
     * The kind is passed in, so the caller must supply first, second and third of the types that
     * kind's branch casts to. Otherwise invoke fails with a ClassCastException.
     */
    constructor(first: Any?, second: Any?, third: Any?, kind: Int) : super(2) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }

    constructor(first: Any?, second: Any?, third: Any?, flags: Int, kind: Int) : super(2) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }

    constructor(
        controller: ScreenController,
        config: ScreenConfig,
        owner: x_2,
        modifier: Modifier,
        flags: Int,
    ) : super(2) {
        kind = 4
        first = controller
        second = config
        third = owner
    }

    /**
     * composerValue must be a Composer. changedValue must be a Number for every kind that reads
     * it, which is all kinds except 0, 2, 4 and 10.
     */
    override fun invoke(composerValue: Any?, changedValue: Any?): Any? {
        val composer = composerValue as Composer
        when (kind) {
            0 -> {
                // Kinds 0, 2, 4 and 10 never test the changed value for skipping. They always call
                // through with flags from i_2.G.
                val changedFlags = i_2.G(49)
                val content = second as f_2
                val scaffoldState = third as ScaffoldState
                ScaffoldUtils.Content(first as Modifier, content, scaffoldState, composer, changedFlags)
            }
            1 -> {
                val changed = (changedValue as Number).toInt()
                // The low two bits of changed equal 2 when no parameter changed. That result,
                // together with the lowest bit, decides through composerImpl.S whether the body
                // runs or the group is skipped.
                val parametersChanged = (changed and 3) != 2
                val composerImpl = composer as s_2
                if (parametersChanged || !composerImpl.skipping) {
                    j0_2.a(first as AndroidComposeView, third as W_2, second as f_2, composerImpl, 0)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            2 -> {
                val changedFlags = i_2.G(1)
                j0_2.a(first as q0_2, third as W_2, second as f_2, composer, changedFlags)
            }
            3 -> {
                // Skip when nothing changed and the composer allows skipping.
                if (((changedValue as Number).toInt() and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val fragment = first as ForgotPasswordResultFragment
                    // A missing stored value becomes an empty string, so the screen always
                    // receives a non-null string.
                    val storedValue = fragment.sharedPreferencesStorage.readValue() ?: ""
                    // The view model's processIntent is wrapped by name and JVM signature. The
                    // signature string must keep matching the view model's method.
                    val processIntent = LambdaAdapter(
                        1,
                        fragment.viewModel,
                        ForgotPasswordResultViewModel::class.java,
                        "processIntent",
                        "processIntent(Lcom/velnevo/readingeggs/android/features/login/ForgotPasswordResultIntent;)V",
                        0,
                        11
                    )
                    UtilityBase.ForgotPasswordResultScreen(
                        storedValue,
                        (third as a0_2).value as ForgotPasswordResultState,
                        second as WindowSize,
                        processIntent,
                        null,
                        composer,
                        0
                    )
                }
            }
            4 -> {
                val changedFlags = i_2.G(521)
                val config = second as ScreenConfig
                HostedScreens.HostedScreen(first as ScreenController, config, third as x_2, composer, changedFlags)
            }
            5 -> {
                if (((changedValue as Number).toInt() and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val fragment = first as ConfirmPurchaseFragment
                    val screen: SignUpScreen = fragment.remoteConfigRepository.signUpScreen()
                    val state = (third as a0_2).value as ConfirmPurchaseState
                    val storedValue = fragment.sharedPreferencesStorage.readValue() ?: ""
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
                    // isListed is true only when the view model's selection matches one of the
                    // entries in this string array resource.
                    val values = (first as ComposeView).resources.getStringArray(2130903057)
                    val fragment = second as CreateAccountFragment
                    val isListed = values.contains(fragment.viewModel.selection)
                    // Unlike the other kinds, this stored value is passed on without a default and
                    // may be null.
                    val storedValue = fragment.sharedPreferencesStorage.readValue()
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
                    val isEnabled = fragment.remoteConfigRepository.isEnabled()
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
                    CreateAccountScreens.CreateAccountScreen(
                        isListed,
                        storedValue,
                        fragment.remoteConfigRepository.settings().value,
                        state,
                        processIntent,
                        validateEmail,
                        validatePassword,
                        null,
                        isEnabled,
                        null,
                        null,
                        composer,
                        0
                    )
                }
            }
            7 -> {
                if (((changedValue as Number).toInt() and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val resources = (first as ComposeView).resources
                    // The screen size class is read once and then kept in a static cache.
                    var screenSize: Int? = a_2.a
                    // The size class is read from the first view's configuration only once and
                    // then kept in a_2.a, so a later configuration change does not alter it.
                    // Masking keeps only the size bits; for example a screenLayout of 0x14 masks
                    // to 4, which is SCREENLAYOUT_SIZE_XLARGE.
                    if (screenSize == null) {
                        screenSize = resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
                    }
                    a_2.a = screenSize
                    val isExtraLarge = screenSize == Configuration.SCREENLAYOUT_SIZE_XLARGE
                    val fragment = third as NonCommitmentFragment
                    val windowSize = second as WindowSize
                    // Both branches call a0 with their own key before the screen and p(false)
                    // after it. Keep each pair balanced inside its branch when adding or moving
                    // calls.
                    if (isExtraLarge) {
                        val composerImpl = composer as s_2
                        composerImpl.startReplaceGroup(-102922196)
                        UtilityBase.NonCommitmentTabletScreen(
                            NonCommitmentFragmentAction(fragment, 0),
                            NonCommitmentFragmentAction(fragment, 1),
                            true,
                            windowSize,
                            null,
                            null,
                            null,
                            composerImpl,
                            384
                        )
                        composerImpl.endReplaceGroup()
                    } else {
                        val composerImpl = composer as s_2
                        composerImpl.startReplaceGroup(-102074873)
                        // The sheet state is created inside this phone-only branch, so the tablet
                        // layout never creates one.
                        val sheetState = P0_2.f(6, 2, composerImpl)
                        P0_2.a(
                            NonCommitmentFragmentAction(fragment, 2),
                            null,
                            sheetState,
                            0.0f,
                            false,
                            null,
                            0L,
                            0L,
                            0.0f,
                            0L,
                            k_2.c(-1401118082, FragmentSheetContent(fragment, 15), composerImpl),
                            null,
                            null,
                            k_2.c(700927723, SheetContent(1, windowSize, fragment), composerImpl),
                            composerImpl,
                            0
                        )
                        composerImpl.endReplaceGroup()
                    }
                }
            }
            8 -> {
                if (((changedValue as Number).toInt() and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val fragment = first as ChildIntroductionFragment
                    val profile = fragment.profile
                    val processIntent = LambdaAdapter(
                        1,
                        fragment.viewModel,
                        AddPersonalisedChildViewModel::class.java,
                        "processIntent",
                        "processIntent(Lcom/velnevo/readingeggs/android/features/register/personalisedonboarding/AddPersonalisedChildIntent;)V",
                        0,
                        26
                    )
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
                    val storedValue = fragment.sharedPreferencesStorage.readValue() ?: ""
                    // Both a null profile and a null or empty name make hasProfileName false.
                    val profileName = (stateHolder.value as ParentIntroductionState).profile?.name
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
            10 -> {
                val changedFlags = i_2.G(65)
                val handler = third as FeatureHandler
                ScreenConfig.ConfiguredScreen(first as FeatureModel, second as ScreenNavigator, handler, composer, changedFlags)
            }
            else -> {
                if (((changedValue as Number).toInt() and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val fragment = first as WelcomeScreenFragment
                    // Firebase Remote Config's getBoolean returns false when no value exists for
                    // the key, so the flag defaults to off.
                    val isMspEnabled = fragment.remoteConfigRepository.remoteConfig.getBoolean("is_msp_enabled")
                    val state = (third as a0_2).value as WelcomeScreenState
                    val storedValue = fragment.sharedPreferencesStorage.readValue() ?: ""
                    val processIntent = LambdaAdapter(
                        1,
                        fragment.viewModel,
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
        // The function always returns Unit. Composition happens only through the composer as a
        // side effect.
        return Unit
    }
}
