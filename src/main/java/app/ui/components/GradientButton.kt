/*
 * Paints the gradient with a background modifier in CircleShape, which gives the full-width button
 * round ends. The Button's own container is transparent both when enabled and when disabled, so
 * the gradient always shows. Because the text and spinner colours are set explicitly, a disabled
 * button looks the same as an enabled one; only clicks stop.
 */
package app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * The onboarding screens' full-width button: [text] on a horizontal gradient of [gradient], a
 * progress indicator in its place while [loading]; [testTag] names it when given.
 */
@Composable
fun GradientButton(
    text: String,
    enabled: Boolean,
    onClick: () -> Unit,
    gradient: List<Color>,
    textStyle: TextStyle,
    loading: Boolean = false,
    textColor: Color = Color.White,
    fontWeight: FontWeight? = FontWeight.Bold,
    testTag: String? = null,
) {
    val modifier = Modifier.fillMaxWidth().background(Brush.horizontalGradient(gradient), CircleShape)
    // testTag is applied only when one is given, since the modifier needs a non-null tag.
    Button(
        onClick = onClick,
        enabled = enabled,
        modifier = if (testTag != null) modifier.testTag(testTag) else modifier,
        colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent, disabledContainerColor = Color.Transparent),
    ) {
        if (loading) {
            // The spinner takes textColor, so it matches the label it replaces.
            CircularProgressIndicator(modifier = Modifier.size(24.dp), color = textColor)
        } else {
            // A null fontWeight falls back to the weight in textStyle.
            Text(text, color = textColor, style = textStyle, fontWeight = fontWeight)
        }
    }
}
