/*
 * Shows a string resource as button text. Kinds 0 and 1 show it unchanged, and other kinds
 * upper-case it and apply the text_button_content colour.
 */
package app.ui.components

import com.velnevo.readingeggs.android.R
import android.content.Context
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.repository.UtilityBase
import java.util.Locale

final class TextButtonContent(
    private val context: Context,
    private val stringResId: Int,
    private val kind: Int
) {

    @Composable
    operator fun invoke() {
        when (kind) {
            0, 1 -> Text(text = context.getString(stringResId))
            else -> Text(
                text = context.getString(stringResId).uppercase(Locale.ROOT),
                color = UtilityBase.resourceColor(R.color.text_button_content)
            )
        }
    }
}
