/*
 * One row per item, in list order; an empty list draws nothing.
 */
package app.ui.list

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import kotlinx.collections.immutable.ImmutableList

/** Each item as a row behind a bullet, as the terms list draws its points. */
@Composable
fun BulletList(items: ImmutableList<String>, modifier: Modifier = Modifier) {
    Column(modifier = modifier) {
        items.forEach { item ->
            Row {
                Text(text = "• \t\t")
                // The item text takes the rest of the row's width, so long items wrap beside the
                // bullet.
                Text(text = item)
            }
        }
    }
}
