/*
 * Draws a bulleted list of points taken from a string array resource and turns each link key found
 * inside a point into a tappable span. The privacy policy array is used only when both
 * isPersonalised and isExpanded are true; in every other case the terms array is used. Each row
 * puts a bullet text beside the point's text. Each point gets a test tag ending in its index, so
 * tests can find rows by position.
 */
package app.signup

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener
import androidx.compose.ui.text.buildAnnotatedString
import app.login.createDefaultTextStyles
import androidx.compose.ui.res.stringArrayResource
import com.velnevo.readingeggs.android.R
import kotlinx.collections.immutable.persistentMapOf

@Composable
fun TermsAndConditionsText(
    isPersonalised: Boolean = false,
    isExpanded: Boolean = false,
    links: Map<String, LinkInteractionListener>,
) {
    val items =
        if (isPersonalised && isExpanded) {
            stringArrayResource(R.array.payment_onboarding_main_privacy_policy_points)
        } else {
            stringArrayResource(R.array.payment_onboarding_main_terms_and_conditions_points)
        }

    Column {
        items.forEachIndexed { index, item ->
            Row {
                Text(
                    text = "• \t\t",
                )

                // Plain URL links are always empty here; only the clickable links are applied
                val urls = persistentMapOf<String, String>()
                Text(
                    text =
                        buildAnnotatedString {
                            append(item)
                            urls.forEach {
                                if (item.contains(it.key)) {
                                    val indexOf = item.indexOf(it.key)
                                    addLink(
                                        LinkAnnotation.Url(it.value, createDefaultTextStyles()),
                                        start = indexOf,
                                        end = indexOf + it.key.length,
                                    )
                                }
                            }
                            links.forEach {
                                if (item.contains(it.key)) {
                                    // Only the first occurrence of a key gets a link, because
                                    // indexOf returns the first match; for the point "Read our
                                    // Terms" and the key "Terms", indexOf is 9 and the span covers
                                    // 9 to 14.
                                    val indexOf = item.indexOf(it.key)
                                    // The tag is the key plus "_Tag", and the listener from the
                                    // map handles the tap; a key that appears in no point adds
                                    // nothing.
                                    addLink(
                                        LinkAnnotation.Clickable(it.key + "_Tag", createDefaultTextStyles(), it.value),
                                        start = indexOf,
                                        end = indexOf + it.key.length,
                                    )
                                }
                            }
                        },
                    modifier = Modifier.testTag("TnCClickableText_$index"),
                )
            }
        }
    }
}
