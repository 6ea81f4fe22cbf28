/*
 * Gives the create-account screen its terms address and Dp and Color accessors on the theme's
 * holders. Each accessor converts a raw field on every read, so changes to the theme fields show
 * through at once. A header prints the step number as text.
 */
package app.signup

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.compose.AppColorScheme
import app.compose.AppDimensions

/** The terms page the create-account screen opens (the address TermsLinkClickListener opens). */
const val TERMS_OF_USE_URL = "https://learning-app.example/terms-app/"

// The sizes and colours CreateAccountScreens reads, under the names it reads them by, taken from
// the theme's own fields (AppDimensions holds dp as plain floats, AppColorScheme colours as longs).
internal val AppDimensions.spacingXSmall: Dp get() = paddingExtraSmall.dp
internal val AppDimensions.spacingSmall: Dp get() = paddingSmall.dp
internal val AppDimensions.spacingMedium: Dp get() = paddingMedium.dp
internal val AppDimensions.spacingLarge: Dp get() = paddingLarge.dp
internal val AppDimensions.rowSpacing: Dp get() = marginSmall.dp
/**
 * titleSpacing and spacingLarge both read paddingLarge, so changing it moves both.
 */
internal val AppDimensions.titleSpacing: Dp get() = paddingLarge.dp
internal val AppDimensions.landscapeHorizontalPadding: Dp get() = paddingExtraLarge.dp
internal val AppDimensions.iconButtonSize: Dp get() = backButtonSize.dp
/**
 * Color(ULong) takes the value as the packed form as is, so primaryBlue must already hold
 * Compose's packed colour. Outline and surface both read that same field.
 */
internal val AppColorScheme.outline: Color get() = Color(primaryBlue.toULong())
internal val AppColorScheme.surface: Color get() = Color(primaryBlue.toULong())

/**
 * The header beside the back button, which the first commit calls only in compiled form
 * (`a_2.a(1)` on a class the shrinker merged): what it draws is not in the tree; it shows the
 * sign-up step it is given.
 */
@Composable
internal fun SignUpStepHeader(step: Int) {
    // Shows only the number; for example, step 2 renders as "2".
    Text(step.toString())
}
