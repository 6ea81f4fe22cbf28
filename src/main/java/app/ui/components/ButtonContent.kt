/*
 * Draws a TextButton in one of three styles chosen by kind, wrapping onClick in an ActionRunner
 * that only forwards the call. Kinds 0 and 1 tint the content with the text_button_content colour
 * and show the label as given. Any other kind keeps the default colours and shows the label
 * upper-cased by TextButtonContent.
 */
package app.ui.components

import com.velnevo.readingeggs.android.R
import android.content.Context
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.repository.UtilityBase

final class ButtonContent(
    private val onClick: () -> Unit,
    private val context: Context,
    private val stringResId: Int,
    private val kind: Int
) {

    @Composable
    operator fun invoke() {
        when (kind) {
            // Because remember is keyed on onClick, the same runner is reused across
            // recompositions until a different callback arrives.
            0 -> TextButton(
                onClick = remember(onClick) { ActionRunner(onClick, 1) },
                colors = ButtonDefaults.textButtonColors(contentColor = UtilityBase.resourceColor(R.color.text_button_content)),
                content = { TextButtonContent(context, stringResId, 0)() }
            )
            1 -> TextButton(
                onClick = remember(onClick) { ActionRunner(onClick, 2) },
                colors = ButtonDefaults.textButtonColors(contentColor = UtilityBase.resourceColor(R.color.text_button_content)),
                content = { TextButtonContent(context, stringResId, 1)() }
            )
            else -> TextButton(
                onClick = remember(onClick) { ActionRunner(onClick, 4) },
                content = { TextButtonContent(context, stringResId, 2)() }
            )
        }
    }
}
