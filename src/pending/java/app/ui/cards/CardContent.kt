/*
 * Renders one card body inside a ColumnScope: a row with a 48 dp circular tinted box holding a
 * cropped image, then a column with a bold title and a smaller subtitle. Both texts come from the
 * string resource ids held in lyrics and icon, while the image uses a fixed drawable id. The
 * caller passes the composer and the changed flags. When the flags say nothing changed and the
 * composer may skip, nothing is drawn and the previous output stays.
 */
package app.ui.cards

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Card body: a round image next to a title and a subtitle, both string resources.
 */
class CardContent(private val lyrics: Int, private val icon: Int) :
    Function3<ColumnScope, Composer, Int, Unit> {
    override fun invoke(p1: ColumnScope, composer: Composer, i: Int) {
        // The flags are masked first. With i = 16, 16 and 0x51 gives 16, so a skipping composer
        // reuses the old group. With i = 17 the result is 17, and the row is composed again.
        if (i and 0x51 == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val modifier = Modifier.fillMaxWidth().padding(12.dp)
            Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
                Box(
                    modifier = Modifier.size(48.dp).clip(CircleShape).background(Color(0xFFB7DFB0)),
                    contentAlignment = Alignment.Center
                ) {
                    // The painter id is fixed, so neither constructor field chooses this image;
                    // the clip on the surrounding box crops it to the circle.
                    Image(
                        painter = painterResource(2131231730),
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Crop
                    )
                }
                Column(modifier = Modifier.padding(start = 12.dp)) {
                    val lyrics1 = lyrics
                    Text(
                        text = stringResource(lyrics1),
                        color = Color(0xFF101010),
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Bold
                    )
                    val icon1 = icon
                    Text(
                        text = stringResource(icon1),
                        modifier = Modifier.padding(top = 2.dp),
                        color = Color(0xFF3D3D3D),
                        fontSize = 13.sp
                    )
                }
            }
        }
    }
}
