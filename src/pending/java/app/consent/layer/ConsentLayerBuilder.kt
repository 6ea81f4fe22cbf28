/*
 * Turns loaded consent settings, translations, services and categories into a CustomizationBundle
 * holding a first-layer layout and a second layer, in one of three variants. build() chooses the
 * variant from the ordinal of state.variant. The default path hands everything to
 * UiViewDataBuilder with the default mappers. The TCF path builds the first layer here and takes
 * the second from UiLayerFactory, while the CCPA path builds both layers here around its two
 * mappers. Every path reads only state and params, keeps nothing between calls, and throws if
 * settings, translations or the variant's UI params are null.
 */
package app.consent.layer

import app.ccpa.CcpaFirstLayerMapper
import app.ccpa.CcpaSecondLayerMapper
import app.consent.ui.TcfDataHolder
import app.consent.ui.UiLayerFactory
import app.defaultui.DefaultFirstLayerMapper
import app.defaultui.DefaultSecondLayerMapper
import app.handlers.BannerContent
import app.header.HeaderSettings
import app.login.InternationalizationLabels
import app.labels.LayerModel
import app.seltenia.ButtonAction
import app.seltenia.ButtonModel
import app.seltenia.CategoriesTabContent
import app.seltenia.CustomizationBundle
import app.seltenia.LanguageModel
import app.seltenia.LanguageSelector
import app.seltenia.LegacyExtendedSettings
import app.seltenia.LinkModel
import app.seltenia.LinkType
import app.seltenia.SelteNiaCardUI
import app.seltenia.SelteNiaCardUISection
import app.seltenia.SelteNiaControllerIDSettings
import app.seltenia.SelteNiaLayout
import app.seltenia.SelteNiaTcfSwitch
import app.seltenia.ServiceCardWrapper
import app.seltenia.ServiceItemModel
import app.seltenia.ServiceListModel
import app.seltenia.ServicesTabContent
import app.seltenia.TitledContent
import app.settingsdata.FirstLayerIconMode
import app.strings.TcfLabelSet
import app.text.TextLabel
import app.ui.UiViewDataBuilder
import app.mediation.CategoryServiceMapper
import app.mediation.EventType
import app.util.createEventViewFromInfo
import app.version.RestoreResultOrdinals
import kotlin.NoWhenBranchMatchedException

/**
 * Builds the predefined UI view data for the current variant: default, CCPA or TCF.
 */
internal class ConsentLayerBuilder(
    private val state: UiEventHolder,
    private val params: LegacyExtendedSettings,
) {
    /**
     * Routing goes by ordinal, not by enum constant, so reordering or inserting variant constants
     * silently changes which builder runs; any ordinal beyond 2 throws
     * NoWhenBranchMatchedException.
     */
    fun build(): CustomizationBundle = when (state.variant.ordinal) {
        0 -> buildLegacyContent()
        1 -> buildCcpaContent()
        2 -> buildTcfContent()
        else -> throw NoWhenBranchMatchedException()
    }

    /**
     * Assembles the TCF first layer by hand (header, buttons, and purpose, special-feature and
     * category sections), then asks UiLayerFactory for the second layer; both draw on the same
     * settings, TCF data and customization.
     */
    private fun buildTcfContent(): CustomizationBundle {
        val tcfData = state.tcf.getTCFData()
        val data = state.dataService.data
        // The `!!` here and on the next two lines make loaded settings, translations and
        // params.tcfUi preconditions; any null throws NullPointerException before anything is
        // built.
        val settings = state.settingsService.settings!!
        val legalBasis = state.translationService.translations!!
        val tcfUi = params.tcfUi!!
        val legacyCategories = data.categories
        val secondaryLabels = tcfUi.labels
        val controllerId = params.controllerId
        // A missing provider list becomes empty so UiLayerFactory always receives a list.
        val adTechProviders = state.adTechProviderHolder.adTechProviders ?: emptyList()
        val settingsData = settings.settingsData
        val customization = tcfUi.customization
        val legacyServices = data.services

        val tcfDataHolder = TcfDataHolder(settingsData, tcfData, customization, legacyCategories, legacyServices)
        // UiLayerFactory receives the same inputs as TcfDataHolder plus translations, labels,
        // controller ID and ad-tech providers; its layer is only requested at the end via
        // buildLayer().
        val uiLayerFactory = UiLayerFactory(settingsData, tcfData, legalBasis, customization, legacyCategories, legacyServices, secondaryLabels, controllerId, adTechProviders)

        // t must be non-null; its fields supply the label set below and the button labels further
        // down, so t.q, t.r, t.s and t.t reach both places.
        val t = settingsData.t!!
        val tcfLabels = TcfLabelSet(1, t.q, t.r, t.t, t.s)

        val generalLabels = secondaryLabels.generalLabels
        val labels = InternationalizationLabels(
            generalLabels.general,
            generalLabels.service,
            tcfLabels,
            generalLabels.advanced,
        )

        val layout = settingsData.t?.x ?: SelteNiaLayout.DEFAULT_LAYOUT

        val manageSettingsLabel = t.t
        // The link is created only when showManageLink() returns false, whereas settingsLink below
        // is created only when it returns true.
        val manageSettingsLink = if (!tcfDataHolder.showManageLink()) {
            LinkModel(manageSettingsLabel, null, LinkType.MANAGE_SETTINGS, EventType.MORE_INFORMATION_LINK)
        } else null

        val vendorListLink = LinkModel(t.u, null, LinkType.VENDOR_LIST, EventType.MORE_INFORMATION_LINK)
        val usercentricsLabels = settingsData.a
        // Order is privacy policy, imprint, manage settings, vendor list; listOfNotNull drops null
        // entries (such as an absent manage link) and filterNot then removes entries whose
        // isInvalid() is true.
        val linksModelFinal = listOfNotNull(
            LinkModel.create(usercentricsLabels.D, settingsData.f, EventType.PRIVACY_POLICY_LINK),
            LinkModel.create(usercentricsLabels.C, settingsData.e, EventType.IMPRINT_LINK),
            manageSettingsLink,
            vendorListLink,
        ).filterNot { it.isInvalid() }

        // The description joins up to three converted text pieces with single spaces, adding a
        // separator only when something is already present, so no leading space appears if earlier
        // pieces are null.
        val descriptionBuilder = StringBuilder()

        val tcfInfo = tcfDataHolder.tcfData
        t.a0?.trim()?.createEventViewFromInfo()?.let {
            // Only the first piece has %VENDOR_COUNT% replaced, with tcfInfo.h; for example h = 42
            // turns "%VENDOR_COUNT% partners" into "42 partners".
            descriptionBuilder.append(it.replace("%VENDOR_COUNT%", "${tcfInfo.h}"))
        }

        t.b0?.trim()?.createEventViewFromInfo()?.let {
            if (descriptionBuilder.isNotEmpty()) descriptionBuilder.append(" ")
            descriptionBuilder.append(it)
        }

        t.d0?.trim()?.createEventViewFromInfo()?.let {
            if (descriptionBuilder.isNotEmpty()) descriptionBuilder.append(" ")
            descriptionBuilder.append(it)
        }

        // The trimmed name is appended after "<br><br>" only when t.I is true and the name is not
        // blank; a null name becomes "" and is skipped.
        val cpName = t.J?.trim() ?: ""
        if (t.I && cpName.isNotBlank()) {
            if (descriptionBuilder.isNotEmpty()) descriptionBuilder.append("<br><br>")
            descriptionBuilder.append(cpName)
        }

        val description = descriptionBuilder.toString()

        val firstLayer = settingsData.y
        // Falls back to TcfDataHolder.DEFAULT_POSITION when there is no first-layer object or it
        // has no b value.
        val styleButtonOnFirstLayer = firstLayer?.b ?: TcfDataHolder.DEFAULT_POSITION
        val logoUrl = settingsData.x?.a
        // Null when firstLayer or its d is missing; otherwise true only for
        // FirstLayerIconMode.ICON.
        val isIconOption = firstLayer?.d?.let { it == FirstLayerIconMode.ICON }
        val services = tcfDataHolder.services
        // `== true` treats a null isOptOutService as false, so the fixed opt-out text appears only
        // if at least one service is explicitly flagged.
        val disclosureBoxDescription = if (services.any { it.isOptOutService == true }) {
            "We also use cookies and technologies for statistical purposes and to understand how our site is used and to improve it, and you can opt out of these at any time."
        } else null
        val firstLayerHeader = HeaderSettings(
            t.a,
            null,
            description,
            linksModelFinal,
            styleButtonOnFirstLayer,
            logoUrl,
            null,
            isIconOption,
            usercentricsLabels.h0,
            disclosureBoxDescription,
        )

        val holderCustomization = tcfDataHolder.customization
        val settingsLink: ButtonModel? = if (tcfDataHolder.showManageLink()) {
            ButtonModel(
                label = manageSettingsLabel ?: "",
                action = ButtonAction.MANAGE_SETTINGS,
                style = holderCustomization.buttonStyles.manageSettings,
            )
        } else null

        val showSaveButton = tcfDataHolder.showSaveButton
        val saveButton: ButtonModel? = if (showSaveButton) {
            ButtonModel(
                label = t.s ?: "",
                action = ButtonAction.SAVE_SETTINGS,
                style = holderCustomization.buttonStyles.save,
            )
        } else null

        // The deny button is dropped only when t.L is exactly true; a null t or a null or false L
        // keeps it.
        val denyButton: ButtonModel? = if (tcfDataHolder.settings.t?.L != true) {
            ButtonModel(
                label = t.r ?: "",
                action = ButtonAction.DENY_ALL,
                style = holderCustomization.buttonStyles.denyAll,
            )
        } else {
            null
        }

        // Accept all is always present; a null label becomes an empty string, as for the other
        // buttons.
        val acceptAllButton = ButtonModel(
            label = t.q ?: "",
            action = ButtonAction.ACCEPT_ALL,
            style = holderCustomization.buttonStyles.acceptAll,
        )
        // Save, deny and settings-link may be null here; the bar's buttons() and
        // secondaryButtons() are what reach BannerContent.
        val buttonsUi = RestoreResultOrdinals(
            acceptAllButton = acceptAllButton,
            denyAllButton = denyButton,
            saveButton = saveButton,
            settingsLinkButton = settingsLink,
            customization = holderCustomization.buttonSettings,
        )
        // The fixed footer text appears only when settingsData.l is true.
        val footerUi = if (settingsData.l) TextLabel("Powered by Usercentrics Consent Management", 1) else null
        val bannerContent = BannerContent(footerUi, buttonsUi.buttons(), buttonsUi.secondaryButtons())

        // Sections are added in a fixed order (purposes, special features, categories), each only
        // when its builder returned non-null.
        val sections = ArrayList<SelteNiaCardUISection>()

        // No purposes in tcfInfo.b means no purpose section at all.
        val purposesSection = if (tcfInfo.b.isEmpty()) {
            null
        } else {
            val feats = CategoryServiceMapper.mapTcfPurposes(tcfInfo).map {
                // Every purpose switch carries showSaveButton and showLegitimateInterest; the
                // special-feature switches below receive only showSaveButton.
                SelteNiaTcfSwitch(it, showSaveButton, tcfDataHolder.showLegitimateInterest)
            }
            // Stacks without purpose IDs are excluded before mapProps pairs each remaining stack's
            // IDs with the switches just built.
            val holders = tcfDataHolder.stacks
                .filter { it.stack.purposeIds.isNotEmpty() }
                .map { tcfDataHolder.mapProps(it, it.stack.purposeIds, feats) }
            tcfDataHolder.buildGroup(t.i, feats, holders)
        }
        purposesSection?.let { sections.add(it) }

        // Mirrors the purpose section, but keys off tcfInfo.c and each stack's specialFeatureIds.
        val specialFeaturesSection = if (tcfInfo.c.isEmpty()) {
            null
        } else {
            val specials = CategoryServiceMapper.mapTcfSpecialFeatures(tcfInfo).map {
                SelteNiaTcfSwitch(it, showSaveButton)
            }
            val holders = tcfDataHolder.stacks
                .filter { it.stack.specialFeatureIds.isNotEmpty() }
                .map { tcfDataHolder.mapProps(it, it.stack.specialFeatureIds, specials) }
            tcfDataHolder.buildGroup(t.m, specials, holders)
        }
        specialFeaturesSection?.let { sections.add(it) }

        // The category section is skipped when t.W is true, when there are no categories, or when
        // grouping services by category yields nothing.
        val categoriesSection = if (t.W) {
            null
        } else {
            val categoryList = tcfDataHolder.categories
            if (categoryList.isEmpty()) {
                null
            } else {
                val grouped = CategoryServiceMapper.groupServicesByCategory(categoryList, services)
                if (grouped.isEmpty()) {
                    null
                } else {
                    val cards = grouped.map {
                        // Cards take the five-argument constructor when showSaveButton is false
                        // and the three-argument one when it is true.
                        if (!showSaveButton) {
                            SelteNiaCardUI(it, null, null, null, null)
                        } else {
                            SelteNiaCardUI(it, null, null)
                        }
                    }
                    SelteNiaCardUISection(t.g, cards)
                }
            }
        }
        categoriesSection?.let { sections.add(it) }

        val firstLayerLayout = SelteNiaLayout(layout, firstLayerHeader, bannerContent, sections)
        val layerSections = uiLayerFactory.buildLayer()
        // settingsData.d is passed through unchanged as the bundle's last argument.
        return CustomizationBundle(customization, labels, firstLayerLayout, layerSections, settingsData.d)
    }

    /**
     * Default variant: everything is assigned to UiViewDataBuilder before build(), so the default
     * first- and second-layer mappers share the same settings, customization and labels.
     */
    private fun buildLegacyContent(): CustomizationBundle {
        val data = state.dataService.data
        // As in the TCF path, missing settings, params.ui or translations throw here.
        val settings = state.settingsService.settings!!
        val ui = params.ui!!
        val secondaryLabels = ui.labels
        val legalBasis = state.translationService.translations!!
        val controllerId = params.controllerId
        val categories = data.categories
        val settingsData = settings.settingsData
        val customization = ui.customization
        val services = data.services

        val builder = UiViewDataBuilder()
        builder.settings = settingsData
        builder.customization = customization
        builder.labels = secondaryLabels
        builder.firstLayerMapper = DefaultFirstLayerMapper(settingsData, customization, secondaryLabels)
        builder.secondLayerMapper = DefaultSecondLayerMapper(
            settingsData,
            legalBasis,
            customization,
            controllerId,
            categories,
            services,
            secondaryLabels.service,
            secondaryLabels,
        )
        return builder.build()
    }

    /**
     * CCPA variant: builds a first layer with OK and manage-settings buttons, and a second layer
     * with a categories tab and a services tab, both honouring the opt-out state.
     */
    private fun buildCcpaContent(): CustomizationBundle {
        val data = state.dataService.data
        val settings = state.settingsService.settings!!
        val ui = params.ui!!
        val secondaryLabels = ui.labels
        val controllerId = params.controllerId
        val categories = data.categories
        // An unknown opt-out state counts as not opted out.
        val optedOut = state.ccpa.getCCPAData().optedOut ?: false
        val legalBasis = state.translationService.translations!!
        val settingsData = settings.settingsData
        val customization = ui.customization
        val services = data.services

        val generalLabels = secondaryLabels.general
        // CCPA settings must exist; their f and b values become the third and fourth label texts
        // of the label set and also label the manage-settings and OK buttons below.
        val ccpaSettings = settingsData.s!!
        val ccpaButtonLabels = TcfLabelSet(1, generalLabels.acceptAll, generalLabels.denyAll, ccpaSettings.f, ccpaSettings.b)
        val labels = InternationalizationLabels(
            generalLabels,
            secondaryLabels.service,
            ccpaButtonLabels,
            secondaryLabels.advanced,
        )

        // First layer
        val firstLayerMapper = CcpaFirstLayerMapper(settingsData, customization, optedOut)
        val layout = ccpaSettings.g ?: SelteNiaLayout.DEFAULT_LAYOUT
        // A short description is shown only when ccpaSettings.o is true; the long description
        // defaults to "".
        val shortDescription = if (ccpaSettings.o) ccpaSettings.p else null
        val description = ccpaSettings.n ?: ""
        val firstLayer = settingsData.y
        val bannerListPredefined = firstLayer?.b ?: CcpaFirstLayerMapper.DEFAULT_POSITION
        val logoUrl = settingsData.x?.a
        val usercentricsLabels = settingsData.a
        val linksUi = listOf(
            LinkModel.create(usercentricsLabels.D, settingsData.f, EventType.PRIVACY_POLICY_LINK),
            LinkModel.create(usercentricsLabels.C, settingsData.e, EventType.IMPRINT_LINK),
        ).filterNot { it.isInvalid() }
        val isIconOption = firstLayer?.d?.let { it == FirstLayerIconMode.ICON }
        val modelFirstLayer = HeaderSettings(
            ccpaSettings.c,
            shortDescription,
            description,
            linksUi,
            bannerListPredefined,
            logoUrl,
            null,
            isIconOption,
            usercentricsLabels.h0,
            null,
        )

        // The opt-out toggle label exists only when ccpaSettings.m is false; its initial value
        // comes from the mapper, which was given optedOut.
        val optOutToggle = if (!ccpaSettings.m) TextLabel(ccpaSettings.a, 1) else null
        val mapperCustomization = firstLayerMapper.customization
        val okButton = ButtonModel(
            label = ccpaSettings.b,
            action = ButtonAction.OK,
            style = mapperCustomization.buttonStyles.ok,
        )
        val manageSettingsButton = ButtonModel(
            label = ccpaSettings.f,
            action = ButtonAction.MANAGE_SETTINGS,
            style = mapperCustomization.buttonStyles.manageSettings,
        )
        // The first-layer bar pairs OK with manage settings; the second-layer bar below carries
        // only OK.
        val buttonBar = RestoreResultOrdinals(
            continueButton = okButton,
            settingsLinkButton = manageSettingsButton,
            customization = mapperCustomization.buttonSettings,
        )
        val footerInfo = if (settingsData.l) TextLabel("Powered by Usercentrics Consent Management", 1) else null
        val bannerContent = BannerContent(
            footerInfo,
            optOutToggle,
            firstLayerMapper.optOutToggleInitialValue,
            buttonBar.buttons(),
            buttonBar.secondaryButtons(),
        )
        // The CCPA first layer has no card sections.
        val firstLayerLayout = SelteNiaLayout(layout, modelFirstLayer, bannerContent, emptyList())

        // Second layer
        val secondLayerMapper = CcpaSecondLayerMapper(settingsData, customization, controllerId, categories, services, optedOut, legalBasis)
        // From here on, settings are read back from the second-layer mapper rather than from
        // settingsData, and its s must also be non-null.
        val mapperSettings = secondLayerMapper.settings
        val mapperCcpaSettings = mapperSettings.s!!
        val secondLayerTitle = mapperCcpaSettings.d
        // Languages are sorted by full name; a selector, preset to mapperSettings.d, appears only
        // when mapperCcpaSettings.q is false and there are at least two languages, so one language
        // gives none.
        val languages = mapperSettings.q.map { LanguageModel(it) }.sortedBy { it.fullName }
        val languageSelector = if (!mapperCcpaSettings.q && languages.size > 1) {
            LanguageSelector(languages, LanguageModel(mapperSettings.d))
        } else null
        val secondLogoUrl = mapperSettings.x?.a
        val secondLayerLabels = mapperSettings.a
        val secondLinks = listOf(
            LinkModel.create(secondLayerLabels.D, mapperSettings.f, EventType.PRIVACY_POLICY_LINK),
            LinkModel.create(secondLayerLabels.C, mapperSettings.e, EventType.IMPRINT_LINK),
        ).filterNot { it.isInvalid() }
        val secondHeader = RestoreResultOrdinals(
            secondLayerTitle,
            mapperCcpaSettings.e,
            secondLinks,
            CcpaSecondLayerMapper.DEFAULT_POSITION,
            secondLogoUrl,
            languageSelector,
        )

        val secondOptOutToggle = if (!mapperCcpaSettings.m) TextLabel(mapperCcpaSettings.a, 1) else null
        val secondCustomization = secondLayerMapper.customization
        val secondOkButton = ButtonModel(
            label = mapperCcpaSettings.b,
            action = ButtonAction.OK,
            style = secondCustomization.buttonStyles.ok,
        )
        val secondButtonBar = RestoreResultOrdinals(
            continueButton = secondOkButton,
            customization = secondCustomization.buttonSettings,
        )
        val secondFooterInfo = if (mapperSettings.l) TextLabel("Powered by Usercentrics Consent Management", 1) else null
        val secondBannerContent = BannerContent(
            secondFooterInfo,
            secondOptOutToggle,
            secondLayerMapper.optOutToggleInitialValue,
            secondButtonBar.buttons(),
            secondButtonBar.secondaryButtons(),
        )

        val secondLayer = mapperSettings.b
        val mapperServices = secondLayerMapper.services
        // Each category card lists its services, with processing data mapped from each service's
        // legalBasis, and shows the category description.
        val categoryCards = CategoryServiceMapper.groupServicesByCategory(secondLayerMapper.categories, mapperServices).map { group ->
            val serviceItems = group.services.map { service ->
                val processingData = secondLayerMapper.mapProcessingData(service.legalBasis)
                ServiceItemModel(service, null, null, mapperSettings.E, processingData)
            }
            SelteNiaCardUI(group, null, ServiceListModel(serviceItems), group.category.description, null)
        }
        val categoriesTab = TitledContent(
            secondLayer.a,
            CategoriesTabContent(listOf(SelteNiaCardUISection(null, categoryCards))),
        )

        // Hidden services are left out of the services tab, though the category tab above includes
        // every grouped service.
        val serviceCards = mapperServices.filter { !it.isHidden }.map { service ->
            val processingData = secondLayerMapper.mapProcessingData(service.legalBasis)
            val serviceItem = ServiceItemModel(service, null, null, mapperSettings.E, processingData)
            SelteNiaCardUI(service, null, ServiceCardWrapper(serviceItem))
        }
        // The controller ID and its label are attached only to the services tab section.
        val controllerIdSettings = SelteNiaControllerIDSettings(
            secondLayerMapper.localization.a.f,
            secondLayerMapper.controllerId,
        )
        val servicesTab = TitledContent(
            secondLayer.b,
            ServicesTabContent(listOf(SelteNiaCardUISection(null, serviceCards, controllerIdSettings))),
        )

        // The tab order is fixed, with categories first and services second, using the titles
        // secondLayer.a and secondLayer.b.
        val secondLayerModel = LayerModel(secondHeader, secondBannerContent, listOf(categoriesTab, servicesTab))
        return CustomizationBundle(customization, labels, firstLayerLayout, secondLayerModel, settingsData.d)
    }
}
