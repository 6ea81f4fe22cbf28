/*
 * Singleton composable label showing the localized OK string, called with the RowScope of the
 * button it sits in.
 */
package videointro

import com.velnevo.readingeggs.android.R
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

object TextButtonContent {
    @Composable
    operator fun invoke(scope: RowScope) {
        Text(
            text = stringResource(R.string.button_ok),
        )
    }
}
