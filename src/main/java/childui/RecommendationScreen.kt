/*
 * Shows the recommendation step as one scrolling column whose two buttons send their intents
 * through processIntent. The body is a composable lambda run directly with the given Composer and
 * changed flags, so it only works while that Composer is composing; nothing here holds state of
 * its own.
 */
package childui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.onboarding.AddPersonalisedChildState
import app.onboarding.ChildLogoutIntent
import app.onboarding.GotoNextScreenIntent
import app.onboarding.OnboardingAction
import app.subscription2.StudentRecommendation
import app.ui.components.SizeClass
import app.ui.components.WindowSize
import com.velnevo.readingeggs.android.R

/**
 * The child's recommendation, the last step of the child's personalised onboarding
 * (ContentLambda kind 8, through ChildIntroductionScreens.ChildIntroductionScreen). The
 * recommendation of [state] is shown, else [profile]; Continue sends GotoNextScreenIntent. It is
 * called with the Composer and the changed flags last.
 */
internal fun recommendationScreen(
    windowSize: WindowSize,
    profile: StudentRecommendation?,
    processIntent: Any,
    state: AddPersonalisedChildState,
    modifier: Modifier?,
    composer: Composer,
    changed: Int
) {
    // processIntent is untyped and the cast is unchecked, so a handler of another shape fails only
    // on a tap; a Compact width gets 24dp sides, any other width 96dp.
    val content: @Composable () -> Unit = {
        @Suppress("UNCHECKED_CAST")
        val processIntent = processIntent as (OnboardingAction) -> Any?
        val recommendation = state.studentRecommendation ?: profile
        val horizontalPadding = if (windowSize.width == SizeClass.Compact) 24.dp else 96.dp
        Column(
            modifier = (modifier ?: Modifier).fillMaxSize().verticalScroll(rememberScrollState())
                .padding(horizontal = horizontalPadding, vertical = 24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // With no recommendation from either source only the buttons show; the step does not
            // wait for one.
            if (recommendation != null) {
                Text(recommendation.title, style = MaterialTheme.typography.titleLarge)
                Text(recommendation.subtitle)
            }
            // Continue is enabled whether or not a recommendation is shown.
            Button(onClick = { processIntent(GotoNextScreenIntent) }, modifier = Modifier.fillMaxWidth()) {
                Text(stringResource(R.string.button_continue))
            }
            // Logout goes out at once with no confirmation, unlike back on the name step.
            TextButton(onClick = { processIntent(ChildLogoutIntent) }) {
                Text(stringResource(R.string.log_out))
            }
        }
    }
    // Same call shape as ChildIntroductionScreens.compose: the lambda takes the Composer and
    // changed flags as extra arguments.
    @Suppress("UNCHECKED_CAST")
    (content as (Composer, Int) -> Unit).invoke(composer, changed)
}
