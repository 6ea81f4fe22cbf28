/*
 * Produces the link styling for annotated text by reusing a single span style.
 */
package app.login

import com.velnevo.readingeggs.android.R
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp

/**
 * The look of a link in running text (its compiled form is LoginScreenUtils.createDefaultTextStyles):
 * one bold, underlined black style at the body text size for every link state.
 */
@Composable
fun createDefaultTextStyles(): TextLinkStyles {
    // dimensionResource returns Dp; taking its number as sp keeps the value but lets it scale with
    // the user's font size, so 16.dp becomes 16.sp.
    val style = SpanStyle(
        color = Color.Black,
        fontSize = dimensionResource(R.dimen.body_text_size).value.sp,
        fontWeight = FontWeight.Bold,
        textDecoration = TextDecoration.Underline
    )
    // The four slots are the normal, focused, hovered and pressed styles, so a link looks the same
    // in every state.
    return TextLinkStyles(style, style, style, style)
}
