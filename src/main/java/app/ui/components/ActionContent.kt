/*
 * Stores the arguments for one of two dialogs and draws that dialog when invoked from a
 * composable. Each constructor sets the kind together with the payload type, so invoke can cast
 * the Any payload back without checking. Kind 0 carries a callback and goes to ConfirmationDialog.
 * Kind 1 carries a string and goes to EmailDialog.
 */
package app.ui.components

import android.content.Context
import androidx.compose.runtime.Composable
import app.ui.dialogs.ConfirmationDialog
import app.ui.dialogs.EmailDialog

final class ActionContent {
    private val kind: Int
    private val labelRes: Int
    private val iconRes: Int
    private val context: Context
    private val payload: Any
    private val flags: Int
    private val onClick: () -> Unit
    private val extraFlags: Int

    constructor(
        labelRes: Int,
        iconRes: Int,
        context: Context,
        payload: String,
        flags: Int,
        onClick: () -> Unit,
        extraFlags: Int
    ) {
        // Kind 1 goes with the String payload, and invoke relies on this pairing to cast payload
        // for EmailDialog.
        this.kind = 1
        this.labelRes = labelRes
        this.iconRes = iconRes
        this.context = context
        this.payload = payload
        this.flags = flags
        this.onClick = onClick
        this.extraFlags = extraFlags
    }

    constructor(
        onClick: () -> Unit,
        labelRes: Int,
        iconRes: Int,
        context: Context,
        flags: Int,
        extraFlags: Int,
        payload: () -> Unit,
        changed: Int
    ) {
        this.kind = 0
        this.onClick = onClick
        this.labelRes = labelRes
        this.iconRes = iconRes
        this.context = context
        this.flags = flags
        this.extraFlags = extraFlags
        this.payload = payload
    }

    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke() {
        // Any kind other than 0 takes the email branch, so a payload of the wrong type would throw
        // ClassCastException here.
        when (kind) {
            0 -> ConfirmationDialog(
                onClick, labelRes, iconRes, context, flags, extraFlags, payload as () -> Unit
            )
            else -> EmailDialog(
                labelRes, iconRes, context, payload as String, flags, onClick
            )
        }
    }
}
