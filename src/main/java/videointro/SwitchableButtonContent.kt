/*
 * Composable label whose text depends on a display type: 0 shows the error title string, and any
 * other value shows the error message string. The two companion instances fix the types at 0 and
 * 1, so callers can reuse them instead of passing raw numbers.
 */
package videointro

import com.velnevo.readingeggs.android.R
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

class SwitchableButtonContent(private val displayType: Int) {
    @Composable
    operator fun invoke() {
        when (displayType) {
            0 -> {
                Text(
                    text = stringResource(R.string.video_intro_error_title),
                )
            }
            else -> {
                Text(
                    text = stringResource(R.string.video_intro_error_message),
                )
            }
        }
    }

    companion object {
        val PrimaryInstance = SwitchableButtonContent(0)
        val SecondaryInstance = SwitchableButtonContent(1)
    }
}
