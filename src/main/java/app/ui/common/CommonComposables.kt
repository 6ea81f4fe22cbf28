/*
 * Two unrelated helpers: a bold headline in the theme's headlineSmall style with the caller's
 * colour, and a Rive animation view hosted through AndroidView.
 */
package app.ui.common

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.viewinterop.AndroidView
import app.compose.AppDimensions
import app.rive.runtime.kotlin.RiveAnimationView
import app.rive.runtime.kotlin.core.Alignment

/** A screen's bold headline. */
@Composable
fun HeadlineText(text: String, color: Color) {
    // The bold weight overrides any weight that headlineSmall sets.
    Text(text, color = color, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.headlineSmall)
}

/**
 * The Rive wave animation [animationName] in a Rive view (on this host the runtime's stand-in,
 * which draws nothing). The first three arguments are the compiled call's: the wide-screen flag,
 * the sizes and whether it plays.
 */
@Composable
fun RiveAnimation(
    isWideScreen: Boolean,
    dimensions: AppDimensions,
    autoplay: Boolean,
    animationName: String,
    modifier: Modifier = Modifier,
    alignment: Alignment? = null
) {
    // The factory runs once, when the view enters composition, and there is no update block, so
    // later recompositions leave the view as it was created.
    AndroidView(factory = { RiveAnimationView(it) }, modifier = modifier)
}
