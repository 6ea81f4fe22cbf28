/*
 * Converts one SelteNiaCardUI category into an ExpandableCategory for an expandable list. The main
 * switch takes the caller's parentToggle as its state, while every other switch looks up its state
 * in the MultiSlotHolder. The content type decides the subtopic rows: service lists become switch
 * items, and detail sections and card details become text rows through toItems.
 */
package consent3

import app.login.MultiSlotHolder
import expandable.ExpandableCategory
import expandable.ExpandableRow
import expandable.ExpandableSwitchItem
import app.seltenia.CardDetailsModel
import app.seltenia.DetailSection
import app.seltenia.SelteNiaCardUI
import app.seltenia.ServiceListModel
import switches.SwitchSettingsState
import toggles.ToggleState

class CategoryMapper {

    fun toCategoryModel(
        category: SelteNiaCardUI,
        parentToggle: ToggleState?,
        toggleMediator: MultiSlotHolder
    ): ExpandableCategory {
        val mainSwitch = category.mainSwitchSettings
        val mainSwitchState =
            if (mainSwitch != null)
                SwitchSettingsState(
                    mainSwitch,
                    parentToggle
                )
            else null

        // These states are keyed by the category id, unlike the service switches below, which are
        // keyed by each service's switchId; a null switchSettings list stays null.
        val switchStates = category.switchSettings?.map { switch ->
            SwitchSettingsState(
                switch,
                toggleMediator.getSwitchState(
                    category.id,
                    switch
                )
            )
        }

        // A content type not handled here yields no subtopics rather than failing.
        val items = when (val content = category.content) {
            is ServiceListModel -> content.items.map { service ->
                ExpandableSwitchItem(
                    id = service.switchId,
                    label = service.label,
                    switch = service.switchSettings?.let {
                        SwitchSettingsState(
                            it,
                            toggleMediator.getSwitchState(
                                service.switchId,
                                it
                            )
                        )
                    }
                )
            }
            is DetailSection ->
                toItems(
                    content
                )
            is CardDetailsModel ->
                listOf(
                    ExpandableRow(
                        title = "${content.extra.label}: ${content.extra.value}"
                    )
                ) + toItems(
                    content.section
                )
            else -> emptyList()
        }

        // groupDescription is "Exempted" only when a main switch exists and is marked exempted;
        // otherwise it is null.
        return ExpandableCategory(
            id = category.id,
            title = category.title,
            shortDescription = category.shortDescription,
            switch = mainSwitchState,
            subtopics = items,
            sliders = switchStates,
            groupTitle = category.groupInfo?.title,
            groupDescription = if (mainSwitch?.exempted == true) "Exempted" else null
        )
    }

    companion object {
        @JvmStatic
        fun toItems(x: DetailSection) : ArrayList<ExpandableRow> {
            // The description row always comes first, and a second row with title and details
            // follows only when details has non-whitespace text, so a section gives one or two
            // rows.
            val items = arrayListOf(ExpandableRow(description = x.description))


             if (!x.details.isBlank())
                    items.add(ExpandableRow(x.title, x.details))

            return items
        }
    }
}
