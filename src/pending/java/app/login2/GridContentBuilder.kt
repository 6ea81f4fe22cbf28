/*
 * Fills a lazy grid with image items, treating each item as a drawable resource id and shifting
 * alternate positions sideways into a staggered layout. With exactly five items, the first four go
 * into the grid and the fifth goes into a full-width row below them.
 */
package app.login2

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

internal class GridContentBuilder(
    private val items: List<Any>,
    private val mirrored: Boolean,
    private val highlighted: Boolean,
    private val spacing: Float
) : (LazyGridScope) -> Unit {

    override fun invoke(gridScope: LazyGridScope) {
        // Five items give 4 grid cells plus the separate row. Any other size puts every item in
        // the grid.
        val itemCount = if (items.size == 5) 4 else items.size

        gridScope.items(itemCount) { index ->
            ItemsGridContent(index)
        }

        // With five images the last one gets a full-width row of its own.
        if (items.size == 5) {
            gridScope.item(span = { GridItemSpan(maxLineSpan) }) {
                HeaderItemContent(items, spacing)
            }
        }
    }

    @Composable
    private fun ItemsGridContent(index: Int) {
        // Mirrored layouts shift by 60dp, or by 80dp when also highlighted, while non-mirrored
        // layouts always use 35dp. For example, mirrored and not highlighted, index 3 gets -60dp.
        val shift = if (highlighted && mirrored) 80 else 60

        // Even positions shift right, odd positions shift left.
        val offsetX = if (items.size == 5) {
            when (index) {
                0, 2 -> if (mirrored) shift.toFloat() else 35f
                1, 3 -> if (mirrored) -shift.toFloat() else -35f
                else -> 0f
            }
        } else {
            // Indexes past 5 get no offset.
            when (index) {
                0, 2, 4 -> if (mirrored) shift.toFloat() else 35f
                1, 3, 5 -> if (mirrored) -shift.toFloat() else -35f
                else -> 0f
            }
        }

        Image(
            painter = painterResource(id = (items[index] as Number).toInt()),
            contentDescription = null,
            modifier = Modifier
                .offset(x = offsetX.dp)
                .fillMaxWidth(0.6f)
                .padding(spacing.dp)
        )
    }

    /**
     * Receives spacing as weight and uses it as padding around a half-width image.
     */
    @Composable
    private fun HeaderItemContent(items: List<Any>, weight: Float) {
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.e
        ) {
            // Always draws items[4], so it fits only the five-item case that calls it.
            Image(
                painter = painterResource(id = (items[4] as Number).toInt()),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth(0.5f)
                    .padding(weight.dp)
            )
        }
    }
}
