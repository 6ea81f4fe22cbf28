/*
 * Draws text by kind. Kinds 0 and 2 show a bold, full-width, start-aligned string resource, and
 * kind 1 shows a plain string resource. Any other kind hands source, cast to LambdaAdapter, to
 * UtilityBase.forgotPasswordContent.
 */
package app.ui.components

import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import app.callbacks.LambdaAdapter
import app.login.LoginScreenUtils
import app.repository.UtilityBase

final class TextContent(
    private val stringResId: Int,
    private val kind: Int,
    private val source: Any
) {

    @Composable
    operator fun invoke() {
        when (kind) {
            // Font sizes come from LoginScreenUtils.getDimensionDp and are converted to sp. For
            // kinds 0 to 2, source must be a Context.
            0, 2 -> {
                val text = (source as Context).getString(stringResId)
                Text(
                    text = text,
                    modifier = Modifier.fillMaxWidth(),
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Start,
                    style = TextStyle(fontSize = LoginScreenUtils.getDimensionDp(2131166419).sp)
                )
            }
            // Kind 1 leaves width, weight and alignment at the Text defaults.
            1 -> {
                val text = (source as Context).getString(stringResId)
                Text(
                    text = text,
                    style = TextStyle(fontSize = LoginScreenUtils.getDimensionDp(2131166402).sp)
                )
            }
            else -> UtilityBase.forgotPasswordContent(source as LambdaAdapter)
        }
    }
}
