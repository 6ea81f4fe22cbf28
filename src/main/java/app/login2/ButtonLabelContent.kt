/*
 * Renders a button's row content as one bold text label in the given color and size, uppercased
 * when the flag is set. Invoking the object with a RowScope just renders Content and does not use
 * the scope.
 */
package app.login2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import java.util.Locale

internal class ButtonLabelContent(
    val primaryColor: Color,
    val secondaryColor: TextUnit,
    val text: String,
    val uppercase: Boolean
) : (@Composable (RowScope) -> Unit) {

    @Composable
    fun Content() {

        val displayText =
            if (uppercase) {

                // Locale.ROOT gives the same uppercasing whatever the device locale is.
                text.uppercase(Locale.ROOT)

            } else {

                text
            }


        // secondaryColor is passed as the font size, and the transparent background draws nothing
        // behind the text.
        Text(
            text = displayText,

            modifier =
                Modifier.background(
                    Color.Transparent,
                    RectangleShape
                ),

            color = primaryColor,

            fontSize = secondaryColor,

            fontWeight = FontWeight.Bold
        )
    }

    @Composable
    override fun invoke(
        p1: RowScope
    ) {

        Content()
    }
}
