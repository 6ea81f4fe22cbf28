/*
 * Models one consent card with an id, a title, an optional short description, a main switch,
 * content, and optional extra, dependant or mandatory settings. The secondary constructors map TCF
 * switches, categories and single services into this shape, and each derives the id through
 * ServicesIdStrategy.id. Cards are grouped into SelteNiaCardUISection lists.
 */
package app.seltenia

import app.mediation.CategoryProps
import app.ui.helpers.UiHelpers

internal data class SelteNiaCardUI(
    val id: String,
    val title: String,
    val shortDescription: String?,
    val mainSwitchSettings: SwitchSettings?,
    val content: UiHelpers?,
    val switchSettings: List<SwitchSettings>? = null,
    val dependantSwitchSettings: List<SelteNiaDependantSwitchSettings>? = null,
    val mandatorySettings: FetchError? = null
) {

    /**
     * Builds a card from a TCF switch, whose description becomes the title. Its consentSettings
     * becomes the main switch, which is null when the switch was built without one, and its
     * dependant switches carry over; shortDescription is always null.
     */
    constructor(
        tcfHolder: SelteNiaTcfSwitch,
        content: UiHelpers?,
        switchSettings: List<SwitchSettings>? = null,
        mandatoryHolder: FetchError? = null
    ): this(
        id = tcfHolder.id,
        title = tcfHolder.description,
        shortDescription = null,
        mainSwitchSettings = tcfHolder.consentSettings,
        content = content,
        switchSettings = switchSettings,
        dependantSwitchSettings = tcfHolder.dependantSwitchSettings,
        mandatorySettings = mandatoryHolder
    )

    /**
     * Builds a category card from switches the caller supplies, leaving switchSettings and
     * mandatorySettings null; the three-argument category constructor delegates here after
     * computing its own switches.
     */
    constructor(
        category: CategoryProps,
        mainSwitch: SwitchSettings?,
        content: SelteNiaContentSettings?,
        shortDescription: String?,
        dependantSwitchSettings: List<SelteNiaDependantSwitchSettings>?
    ): this(
        id = ServicesIdStrategy.id(category.category),
        title = category.category.b,
        shortDescription = shortDescription,
        mainSwitchSettings = mainSwitch,
        content = content,
        switchSettings = null,
        dependantSwitchSettings = dependantSwitchSettings,
        mandatorySettings = null
    )

    // The category's main switch is derived from its services; each service gets its own dependant switch
    constructor(
        category: CategoryProps,
        content: SelteNiaContentSettings?,
        shortDescription: String?
    ): this(
        category,
        SwitchSettings(
            "consent",
            disabled = category.category.d,
            currentValue = category.services.any { it.consent.status },
            visible = category.category.f || category.services.any { it.isVisible == true }
        ),
        content,
        shortDescription,
        category.services.map { service ->
            SelteNiaDependantSwitchSettings(ServicesIdStrategy.id(service), SwitchSettings(service))
        }
    )

    /**
     * Builds a single-service card titled with the service's name and described by its
     * description; the third argument fills content, while switchSettings, dependantSwitchSettings
     * and mandatorySettings stay null.
     */
    constructor(
        service: Service,
        mainSwitchSettings: SwitchSettings?,
        mandatoryHolder: SelteNiaServiceContent?
    ): this(
        id = ServicesIdStrategy.id(service),
        title = service.name,
        shortDescription = service.description,
        mainSwitchSettings = mainSwitchSettings,
        content = mandatoryHolder,
        switchSettings = null,
        dependantSwitchSettings = null,
        mandatorySettings = null
    )
}
