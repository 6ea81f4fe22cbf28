/*
 * An empty Box sized only by the caller's modifier; taps inside it run onClick with the default
 * indication.
 */
package app.ui.common

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** An area laid out by [modifier] that runs [onClick] when tapped. */
@Composable
fun ClickableContent(onClick: () -> Unit, modifier: Modifier = Modifier) {
    Box(modifier.clickable(onClick = onClick))
}
