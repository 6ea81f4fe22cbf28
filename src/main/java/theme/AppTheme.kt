/*
 * Wraps content in MaterialTheme with its default colour scheme, typography and shapes, since only
 * content is passed.
 */
package theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

/**
 * The app's Material 3 theme around a screen's content.
 */
@Composable
fun AppTheme(content: @Composable () -> Unit) {
    MaterialTheme(content = content)
}
