/*
 * Forwards each of its fourteen parameters by name, unchanged, to the create-account form
 * composable and adds nothing of its own. None of the parameters has a default, so every caller
 * must supply all of them, including the state and the map of link listeners. If a form parameter
 * is renamed or removed, this call no longer compiles.
 */
package app.signup

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.LinkInteractionListener

@Composable
fun TermsAndConditionsContent(
    state: CreateAccountUiState,
    title: String,
    onTitleClick: (String) -> Unit,
    subtitle: String?,
    onSubtitleClick: (String) -> Unit,
    isPrimaryEnabled: Boolean,
    isSecondaryEnabled: Boolean,
    onPrimaryClick: (Boolean) -> Unit,
    isLoading: Boolean,
    isVisible: Boolean,
    onSecondaryClick: (Boolean) -> Unit,
    links: Map<String, LinkInteractionListener>,
    colors: AppDimensions,
    typography: AppColorScheme,
) {

    CreateAccountForm(
        state = state,
        title = title,
        onTitleClick = onTitleClick,
        subtitle = subtitle,
        onSubtitleClick = onSubtitleClick,
        isPrimaryEnabled = isPrimaryEnabled,
        isSecondaryEnabled = isSecondaryEnabled,
        onPrimaryClick = onPrimaryClick,
        isLoading = isLoading,
        isVisible = isVisible,
        onSecondaryClick = onSecondaryClick,
        links = links,
        colors = colors,
        typography = typography,
    )
}
