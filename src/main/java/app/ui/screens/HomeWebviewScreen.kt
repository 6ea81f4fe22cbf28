/*
 * Fills the screen with a white background and a drawable painted at its own size, pinned
 * top-centre, then lays out three rows: image, message and button. The button row has no weight,
 * so it is measured first at its natural height. The image and message rows both weigh 0.1, and
 * only the ratio of weights counts, so they split the remaining height in half each.
 */
package app.ui.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.components.GradientButton
import com.velnevo.readingeggs.android.R

/**
 * The panel shown over the home web view once a free trial has started: Reggie with confetti,
 * [message] and "Let’s Get Started!", which runs [onDismiss] (it hides the overlay).
 */
@Composable
fun HomeWebviewScreen(onDismiss: () -> Unit, message: String, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier.fillMaxSize().background(Color.White, RectangleShape)
            .paint(painterResource(R.drawable.img_completion_background), alignment = Alignment.TopCenter, contentScale = ContentScale.None),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Row(modifier = Modifier.weight(0.1f)) {
            // FillHeight scales the picture to the row's height while keeping its aspect ratio.
            Image(
                painterResource(R.drawable.img_reggie_confetti),
                contentDescription = "Egg Reggie with Confetti behind him",
                contentScale = ContentScale.FillHeight,
            )
        }
        // The message is centred within its row, with 24 dp on each side.
        Row(modifier = Modifier.weight(0.1f).padding(horizontal = 24.dp)) {
            Text(
                message,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.displaySmall.copy(fontWeight = FontWeight.Bold),
            )
        }
        Row(modifier = Modifier.padding(start = 24.dp, end = 24.dp, bottom = 24.dp)) {
            // The arguments, in order, are the label, always enabled, onDismiss, a theme gradient
            // in which secondary, listed twice, fills the right half, and the bodyLarge text
            // style. loading stays at its default of false.
            GradientButton(
                "Let\u2019s Get Started!",
                true,
                onDismiss,
                listOf(MaterialTheme.colorScheme.primary, MaterialTheme.colorScheme.secondary, MaterialTheme.colorScheme.secondary),
                MaterialTheme.typography.bodyLarge,
            )
        }
    }
}
