/*
 * Packs the arguments for one of four composable screens into one object and renders that screen
 * when invoked. Each constructor writes its arguments into shared untyped fields and fixes
 * variant. invoke() switches on variant, casts the fields back and calls LoginScreen,
 * AddChildScreen, renderStartContent or BreadCrumbs. Because a field holds a different type per
 * variant, the casts in invoke() must match what the matching constructor stored.
 */
package app.auth

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.breadcrumbs.BreadCrumbs
import app.compose.AppColorScheme
import app.compose.AppDimensions
import app.login.LoginScreen
import app.onboarding.AddChildScreen
import app.profile.StudentProfile
import app.start.renderStartContent
import app.student.Student
import app.subscription2.StudentRecommendation
import app.ui.OutlinedTextFieldColors
import com.velnevo.readingeggs.android.common.remoteconfig.FirebaseRemoteConfigRepository

class ActionInvoker {
    /**
     * target, source, state and config hold differently typed values per variant; the constructors
     * show which argument lands where.
     */
    val target: Any
    val source: Any
    val callback: Modifier
    val state: Any?
    val enabled: Boolean
    val config: Any
    /**
     * 0 login, 1 add child, 2 start content, 3 (or any other value) breadcrumbs; set only by the
     * constructors.
     */
    val variant: Int
    /**
     * In every constructor handlerA gets the dimensions and handlerB the color scheme.
     */
    val handlerA: AppDimensions
    val handlerB: AppColorScheme

    /**
     * Variant 2: student and profile go in target and source, the text-field colors in state and
     * the change callback in config.
     */
    constructor(
        colorScheme: AppColorScheme,
        dimensions: AppDimensions,
        student: Student,
        profile: StudentProfile,
        modifier: Modifier,
        onChange: Function1<*, *>,
        colors: OutlinedTextFieldColors,
        enabled: Boolean,
    ) {
        this.variant = 2
        this.target = student
        this.source = profile
        this.state = colors
        this.callback = modifier
        this.config = onChange
        this.enabled = enabled
        this.handlerB = colorScheme
        this.handlerA = dimensions
    }

    /**
     * Variant 0: the nullable text goes in state, so LoginScreen may receive null.
     */
    constructor(
        session: UserSession,
        recommendation: StudentRecommendation,
        text: String?,
        privacyPolicyDetails: FirebaseRemoteConfigRepository.PrivacyPolicyDetails,
        modifier: Modifier,
        enabled: Boolean,
        dimensions: AppDimensions,
        colorScheme: AppColorScheme,
    ) {
        this.variant = 0
        this.target = session
        this.source = recommendation
        this.state = text
        this.config = privacyPolicyDetails
        this.callback = modifier
        this.enabled = enabled
        this.handlerA = dimensions
        this.handlerB = colorScheme
    }

    /**
     * Variant 1: the callback sits in source and the colors in config, the reverse of variant 2.
     */
    constructor(
        recommendation: StudentRecommendation,
        onChange: Function1<*, *>,
        colors: OutlinedTextFieldColors,
        text: String,
        modifier: Modifier,
        enabled: Boolean,
        colorScheme: AppColorScheme,
        dimensions: AppDimensions,
    ) {
        this.variant = 1
        this.target = recommendation
        this.source = onChange
        this.config = colors
        this.state = text
        this.callback = modifier
        this.enabled = enabled
        this.handlerB = colorScheme
        this.handlerA = dimensions
    }

    /**
     * Variant 3: the first callback goes in state and the second in config, and BreadCrumbs
     * receives them in that order.
     */
    constructor(
        student: Student,
        colors: OutlinedTextFieldColors,
        modifier: Modifier,
        enabled: Boolean,
        onFirstAction: Function1<*, *>,
        onSecondAction: Function1<*, *>,
        colorScheme: AppColorScheme,
        dimensions: AppDimensions
    ) {
        this.variant = 3
        this.target = student
        this.source = colors
        this.callback = modifier
        this.enabled = enabled
        this.state = onFirstAction
        this.config = onSecondAction
        this.handlerB = colorScheme
        this.handlerA = dimensions
    }

    /**
     * The function-type casts check only that the value is a function, so a callback with the
     * wrong parameter type fails when it is called, not here.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke() {
        when (variant) {
            0 -> LoginScreen(
                target as UserSession,
                source as StudentRecommendation,
                state as String?,
                config as FirebaseRemoteConfigRepository.PrivacyPolicyDetails,
                callback,
                enabled,
                handlerA,
                handlerB
            )

            1 -> AddChildScreen(
                target as StudentRecommendation,
                source as (Any?) -> Unit,
                config as OutlinedTextFieldColors,
                state as String,
                callback,
                enabled,
                handlerB,
                handlerA
            )

            // renderStartContent and AddChildScreen take the color scheme before the dimensions,
            // while LoginScreen takes the dimensions first.
            2 -> renderStartContent(
                handlerB,
                handlerA,
                target as Student,
                source as StudentProfile,
                callback,
                config as (Any?) -> Unit,
                state as OutlinedTextFieldColors,
                enabled
            )

            else -> BreadCrumbs(
                target as Student,
                source as OutlinedTextFieldColors,
                callback,
                enabled,
                state as (Any?) -> Unit,
                config as (Any?) -> Unit,
                handlerB,
                handlerA
            )
        }
    }
}
