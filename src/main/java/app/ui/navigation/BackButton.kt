/*
 * An IconButton tagged "BackButton" for tests, holding the back drawable scaled to fit inside an
 * inset taken from the theme dimensions.
 */
package app.ui.navigation

import com.velnevo.readingeggs.android.R
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.compose.LocalAppDimensions

/** The back arrow (ic_back_button, "Back Button"), padded inside its button as BackButtonLambda draws it. */
@Composable
fun BackButton(onClick: () -> Unit, modifier: Modifier = Modifier) {
    val dimensions = LocalAppDimensions.current
    IconButton(onClick = onClick, modifier = modifier.testTag("BackButton")) {
        // The padding shrinks only the image; the touch area stays the IconButton's own size.
        Box(modifier = Modifier.fillMaxSize().padding(dimensions.paddingExtraSmall.dp)) {
            // Fit keeps the drawable's aspect ratio within the padded box, and accessibility
            // services read the description.
            Image(painterResource(R.drawable.ic_back_button), "Back Button", Modifier.fillMaxSize(), contentScale = ContentScale.Fit)
        }
    }
}
