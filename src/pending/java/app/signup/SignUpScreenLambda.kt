/*
 * Wraps a call to the sign-up content as a Compose restart function that takes the composer and a
 * change mask. The file-level suppression permits references to declarations that are not normally
 * visible, such as Compose runtime internals. The repository, screen, trial text, state and both
 * callbacks are kept as properties and forwarded unchanged on each run.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.signup

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.callbacks.LambdaAdapter
import app.choice.ChoiceCallback
import app.compose.AppColorScheme
import app.compose.AppDimensions
import app.signup.util.SignUpUtils
import com.velnevo.readingeggs.android.common.remoteconfig.FirebaseRemoteConfigRepository.SignUpScreen

// Re-runs the sign-up content when its recompose scope restarts.
class SignUpScreenLambda(private val signUpRepository: SignUpRepository, private val screen: SignUpScreen, private val trialText: String, private val state: ConfirmPurchaseState, private val onSelect: LambdaAdapter?, private val onDone: ChoiceCallback?, modifier: h1.p_2, dimensions: AppDimensions, colors: AppColorScheme, flags: Int) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        SignUpUtils.SignUpContent(signUpRepository, screen, trialText, state, onSelect, onDone, composer, updateChangedFlags(65))
    }
}
