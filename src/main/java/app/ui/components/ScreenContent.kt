/*
 * Draws one of three layouts chosen by kind, and source and extra hold different types in each.
 * Kind 0 takes a Context and optional text and shows a heading over a body line. Kind 1 takes a
 * callback and a Modifier for GenericErrorDialog. Any other kind takes a Modifier and a composable
 * body for ContentLayout.Container. The casts in invoke assume the caller matched these types to
 * the kind.
 */
package app.ui.components

import com.velnevo.readingeggs.android.R
import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.res.dimensionResource
import app.ui.layout.ContentLayout
import app.ui.dialogs.GenericErrorDialog

final class ScreenContent(
    private val source: Any,
    private val stringResId: Int,
    private val kind: Int,
    private val extra: Any?
) {

    /**
     * Fixes kind at 0 and types source as Context and extra as String?, so the casts in the kind 0
     * branch hold for objects built here.
     */
    constructor(context: Context, stringResId: Int, extra: String?) :
            this(context, stringResId, 0, extra)

    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> Column {
                Text(
                    text = (source as Context).getString(stringResId),
                    modifier = Modifier.padding(vertical = 16.dp),
                    style = TextStyle(
                        fontSize = dimensionResource(R.dimen.heading_text_size).value.sp,
                        fontWeight = FontWeight.Medium
                    )
                )
                // A null extra becomes an empty string, so the body Text is still laid out with
                // its top padding.
                Text(
                    text = (extra as String?) ?: "",
                    modifier = Modifier.padding(top = dimensionResource(R.dimen.content_vertical_spacing)),
                    style = TextStyle(fontSize = dimensionResource(R.dimen.body_text_size).value.sp)
                )
            }
            1 -> GenericErrorDialog(
                source as () -> Unit,
                extra as Modifier
            )
            else -> ContentLayout.Container(
                source as Modifier,
                extra as @Composable () -> Unit
            )
        }
    }
}
