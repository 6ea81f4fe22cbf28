/*
 * All four dialogs share one rule: a back press or a tap outside calls the same onDismiss as their
 * closing button. ConfirmationDialog and EmailDialog look up text through the passed Context and
 * get their buttons and body from ButtonContent and ScreenContent. Each result is invoked at once
 * with (), so its content is emitted inside the slot. The two error dialogs read their strings
 * with stringResource instead, and GenericErrorDialog alone builds its own layout on
 * ContentLayout's card rather than AlertDialog's.
 */
package app.ui.dialogs

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import app.ui.components.ButtonContent
import app.ui.components.ScreenContent
import app.ui.layout.ContentLayout
import com.velnevo.readingeggs.android.R

/**
 * A question with two answers: [confirmRes] runs [onConfirm], [dismissRes] and a dismiss run
 * [onDismiss] (ActionContent kind 0 re-runs it with the same arguments).
 */
@Composable
fun ConfirmationDialog(
    onDismiss: () -> Unit,
    titleRes: Int,
    messageRes: Int,
    context: Context,
    confirmRes: Int,
    dismissRes: Int,
    onConfirm: () -> Unit
) {
    // Only the confirm slot calls onConfirm, so closing the dialog by back press or an outside tap
    // never confirms.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { ButtonContent(onConfirm, context, confirmRes, 0)() },
        dismissButton = { ButtonContent(onDismiss, context, dismissRes, 1)() },
        title = { Text(context.getString(titleRes), modifier = Modifier.fillMaxWidth(), fontWeight = FontWeight.Bold) },
        text = { Text(context.getString(messageRes)) }
    )
}

/**
 * A message about [email] (shown under [messageRes], empty when null) with one button,
 * [buttonRes], that runs [onDismiss] (ActionContent kind 1 re-runs it with the same arguments).
 */
@Composable
fun EmailDialog(
    titleRes: Int,
    messageRes: Int,
    context: Context,
    email: String?,
    buttonRes: Int,
    onDismiss: () -> Unit
) {
    // With no dismiss slot, the one button and a dismiss request both lead to onDismiss. The
    // email, null included, goes to ScreenContent for the body.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { ButtonContent(onDismiss, context, buttonRes, 2)() },
        title = { Text(context.getString(titleRes), modifier = Modifier.fillMaxWidth(), fontWeight = FontWeight.Bold) },
        text = { ScreenContent(context, messageRes, email)() }
    )
}

/**
 * An error: [titleRes] over [messageRes] and, when there is one, the [deviceId] (for support); its
 * one button, [buttonRes], and a dismiss run [onDismiss]. [extraButton] stands beside it when given.
 */
@Composable
fun DeviceIdErrorDialog(
    titleRes: Int,
    messageRes: Int,
    deviceId: String?,
    buttonRes: Int,
    onDismiss: () -> Unit,
    extraButton: (@Composable () -> Unit)? = null
) {
    // A null extraButton leaves the dismiss slot empty, so only the resource-labelled button
    // shows.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = onDismiss) { Text(stringResource(buttonRes)) } },
        dismissButton = extraButton,
        title = { Text(stringResource(titleRes)) },
        text = {
            Column {
                Text(stringResource(messageRes))
                // isNullOrEmpty skips both null and empty ids, so no blank line is drawn, and it
                // smart-casts deviceId to String for Text.
                if (!deviceId.isNullOrEmpty()) Text(deviceId)
            }
        }
    )
}

/** Something failed that retrying will not mend; OK or a dismiss runs [onDismiss] (ScreenContent kind 1 re-runs it). */
@Composable
fun GenericErrorDialog(onDismiss: () -> Unit, modifier: Modifier = Modifier) {
    // Dialog gives a bare window, so the card, padding, texts and button are all drawn here.
    Dialog(onDismissRequest = onDismiss) {
        // The caller's modifier goes to the card, not to the dialog window.
        ContentLayout.Container(modifier) {
            Column(modifier = Modifier.padding(24.dp)) {
                Text(stringResource(R.string.error_generic_title), fontWeight = FontWeight.Bold)
                Text(stringResource(R.string.error_server_message), modifier = Modifier.padding(vertical = 16.dp))
                TextButton(onClick = onDismiss) { Text(stringResource(R.string.button_ok)) }
            }
        }
    }
}
