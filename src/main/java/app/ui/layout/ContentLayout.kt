/*
 * Wraps content in a white Surface clipped to 10 dp rounded corners. The caller's modifier sets
 * its size and place, and the content is drawn inside.
 */
package app.ui.layout

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** The white rounded card a dialog's content sits on (ScreenContent's last kind re-runs it). */
object ContentLayout {
    @Composable
    fun Container(modifier: Modifier, content: @Composable () -> Unit) {
        Surface(modifier = modifier, shape = RoundedCornerShape(10.dp), color = Color.White) { content() }
    }
}
