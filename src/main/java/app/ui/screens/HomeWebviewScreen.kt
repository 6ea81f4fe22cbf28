package app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.velnevo.readingeggs.android.R
import androidx.compose.ui.unit.dp

/**
 * The message shown over the home web view after a free trial has started ([message]); the
 * close button runs [onDismiss], which hides the overlay.
 */
@Composable
fun HomeWebviewScreen(onDismiss: () -> Unit, message: String, modifier: Modifier = Modifier) {
    Surface(modifier = modifier.fillMaxWidth(), shadowElevation = 4.dp) {
        Row(
            modifier = Modifier.padding(16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(message, modifier = Modifier.weight(1f))
            TextButton(onClick = onDismiss) { Text(stringResource(R.string.button_ok)) }
        }
    }
}
