/*
 * Draws the main action as a Material Button whose own container is transparent, so the brush
 * painted by its background modifier is what shows: a blue gradient when enabled and flat light
 * grey when not. While isLoading, a white spinner replaces the white bold label. The caller's
 * modifier sizes the outer column, and the row and button inside it both fill that width.
 */
package app.ui.buttons

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.compose.LocalAppColors

/**
 * The screens' main button, in the shape of the compiled NextButton: a full-width column and row
 * holding a gradient button that shows a spinner in place of [text] while [isLoading].
 */
@Composable
fun PrimaryButton(
    text: String,
    onClick: () -> Unit,
    isLoading: Boolean,
    modifier: Modifier = Modifier,
    enabled: Boolean = true
) {
    val colors = LocalAppColors.current
    val shape = RoundedCornerShape(10.dp)
    // The theme keeps colours as packed longs, turned into Color through toULong. With primary
    // blue listed twice, secondary blue blends into primary over the left half and primary fills
    // the right half.
    val gradient = Brush.horizontalGradient(
        listOf(Color(colors.secondaryBlue.toULong()), Color(colors.primaryBlue.toULong()), Color(colors.primaryBlue.toULong()))
    )
    Column(modifier = modifier.fillMaxWidth()) {
        Row(modifier = Modifier.fillMaxWidth()) {
            // The button and its background use the same 10 dp shape, so the gradient follows the
            // rounded corners.
            Button(
                onClick = onClick,
                enabled = enabled,
                shape = shape,
                colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent),
                contentPadding = PaddingValues(0.dp),
                modifier = Modifier.fillMaxWidth()
                    .background(if (enabled) gradient else Brush.linearGradient(listOf(Color.LightGray, Color.LightGray)), shape)
                    .testTag("PrimaryButton")
            ) {
                if (isLoading) {
                    CircularProgressIndicator(color = Color.White, modifier = Modifier.size(24.dp))
                } else {
                    Text(text, color = Color.White, fontWeight = FontWeight.Bold)
                }
            }
        }
    }
}
