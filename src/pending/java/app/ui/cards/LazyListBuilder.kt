/*
 * Fills a LazyColumn with one header item drawn by ListItemContent, then one item per string in
 * primaryBlue drawn by CardListItemsContent. CardListItemsContent receives the whole list, the
 * callback, both states and the dimensions. Both content objects are built once per call and
 * shared by every item.
 */
package app.ui.cards

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.text.AnnotatedString
import app.compose.AppColorScheme
import app.compose.AppDimensions

/**
 * Card list: a header item followed by one item per entry.
 */
class LazyListBuilder(
    private val primaryBlue: List<String>,
    private val labelTextColor: AppColorScheme,
    private val textSizeMedium: AppDimensions,
    private val card: AnnotatedString,
    private val selectedIndex: (String) -> Unit,
    private val value: MutableState<String>,
    private val navInfo: MutableState<String>
) : Function1<LazyListScope, Unit> {
    override fun invoke(p1: LazyListScope) {
        val headerContent = ListItemContent(labelTextColor, textSizeMedium, card)
        p1.item {
            headerContent.invoke(this, currentComposer, 0)
        }
        val list = primaryBlue
        val itemContent = CardListItemsContent(list, selectedIndex, value, textSizeMedium, navInfo)
        // Item indices start after the header. Three entries give four lazy items, with indices 0,
        // 1 and 2 passed here; an empty list leaves only the header.
        p1.items(list.size) { index ->
            itemContent.invoke(this, index, currentComposer, 0)
        }
    }
}
