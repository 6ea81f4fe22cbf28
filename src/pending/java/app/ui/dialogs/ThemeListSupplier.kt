/*
 * Produces a ConsentLayerConfig's two lazy values by index.
 */
package app.ui.dialogs

import buttons.FooterButtons
import playcore.TaggedLogger

class ThemeListSupplier(val state: ConsentLayerConfig, val index: Int) : Function0<Any?> {

	override fun invoke(): Any? {
        return when (index) {
            // Reads itemsLazy first, forcing the item list; the flag is true only when taggedInfo
            // is non-null and has a tag.
            0 -> FooterButtons.create(
                (state.settings.taggedInfo as TaggedLogger?)?.tag != null,
                state.buttonLayout,
                state.itemsLazy.value as List<*>,
                state.theme,
                state.buttonLabels
            )
            else -> if (state.isCompact) state.settings.compactItems else state.settings.allItems
        }
	}
}
