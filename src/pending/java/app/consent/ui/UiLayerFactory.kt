/*
 * Builds the two-layer TCF consent screen model. The first layer holds the header, the links, an
 * optional language picker and the footer buttons. The second layer holds two tabs: TCF purposes,
 * features and categories, then TCF vendors, custom services and ad tech providers. Construction
 * reads `settings.t` through `!!`, so it throws at once when `t` is null. `buildLayer` runs the
 * private `create*Section` helpers, each of which returns null when it has nothing to show. The
 * helpers share the flags computed in the properties: `showSaveButton`, `consentOrPaySettings`,
 * `consentOrPayEnabled` and `privacyPolicyUrl`.
 */
package app.consent.ui

import branding.FooterLabel
import com.usercentrics.sdk.AdTechProvider
import com.usercentrics.sdk.models.settings.ServicesIdStrategy
import com.usercentrics.sdk.services.tcf.interfaces.TCFData
import com.usercentrics.sdk.v2.settings.data.ConsentOrPaySettings
import com.usercentrics.sdk.v2.settings.data.TCF2Settings
import com.usercentrics.sdk.v2.settings.data.UsercentricsSettings
import com.usercentrics.sdk.v2.translation.data.LegalBasisLocalization
import footer.FooterModel
import languages.LanguageCodes
import layers.BaseLayerBuilder
import layers.StorageSectionBuilder
import mapping.LinkType
import mapping.TcfItemMapper
import mapping.VendorComparator
import mapping.VendorEntry
import models.ButtonLayout
import models.FirstLayerHeader
import models.StorageInformation
import app.seltenia.ButtonModel
import predefined.ButtonType
import predefined.CardModel
import predefined.CardSection
import predefined.CardSectionsContent
import predefined.ConsentOrPayNotice
import predefined.ControllerIdContent
import predefined.CookieDetails
import predefined.DescriptionContent
import app.seltenia.DetailSection
import predefined.LabeledCount
import predefined.LanguageOption
import predefined.LanguageSelection
import predefined.LinkContent
import app.seltenia.LinkModel
import predefined.PurposeDescriptionContent
import predefined.ServiceDetails
import predefined.ServiceDetailsContent
import predefined.ServiceListContent
import predefined.ServiceModel
import predefined.ServiceSectionsContent
import predefined.StorageLabels
import predefined.TabModel
import predefined.TcfToggleItem
import predefined.TextContent
import predefined.ToggleModel
import predefined.UICustomization
import style.ContentAlignment
import app.login.MultiSlotHolder
import support.VendorUrlResolver
import util.Sorting

import java.util.Locale

/**
 * Takes everything one `buildLayer` call needs. `categories` and `services` go to
 * `TcfItemMapper.categories` together. The third slot of `labels` is cast to `StorageLabels` for
 * the service storage sections, and `labels` is also handed to each `VendorDetails`.
 */
class UiLayerFactory(
    val settings: UsercentricsSettings,
    val tcfData: TCFData,
    val translations: LegalBasisLocalization,
    val customization: UICustomization,
    val categories: List<*>,
    val services: List<ServiceModel>,
    val labels: MultiSlotHolder,
    val controllerId: String,
    val adTechProviders: List<AdTechProvider>,
) : BaseLayerBuilder(settings) {

    /**
     * True when `t.z` is false. It decides whether the save button exists, whether purpose and
     * special feature cards get toggles, and which card shape categories use. It is also the
     * fallback for `consentOrPayEnabled`.
     */
    val showSaveButton = !settings.t!!.z
    val showLegitimateInterest = settings.t!!.A
    /**
     * Non-null only when `l0` exists and its `a` is true. When this is null, the purpose and
     * special feature sections skip all restriction checks and mark nothing as restricted.
     */
    val consentOrPaySettings: ConsentOrPaySettings? = settings.t!!.l0?.takeIf { it.a }
    /**
     * When consent-or-pay settings are active, their `b` decides. Otherwise the value follows
     * `showSaveButton`. It gates the toggles of vendor, service and ad tech cards.
     */
    val consentOrPayEnabled = consentOrPaySettings?.b ?: showSaveButton
    /**
     * Prefers the translated URL and falls back to `t.m0`; this is the URL shown in every
     * `ConsentOrPayNotice`.
     */
    val privacyPolicyUrl = translations.a.i ?: settings.t!!.m0

    /** Creates the consent and legitimate interest toggles of a TCF item */
    fun buildPurposeCards(card: TcfToggleItem): ArrayList<ToggleModel> {
        // The consent toggle is always added before the legitimate interest toggle, so a card with
        // both flags yields [consent, legitimateInterest]. A card with neither flag yields an
        // empty list, not null.
        val purposes = ArrayList<ToggleModel>()
        if (card.showConsentToggle) {
            purposes.add(ToggleModel("consent", settings.t!!.o, false, card.consent))
        }
        if (card.showLegitimateInterestToggle) {
            purposes.add(ToggleModel("legitimateInterest", settings.t!!.p, false, card.legitimateInterestConsent))
        }
        return purposes
    }

    /**
     * Builds the header and footer first, then the two second-layer tabs, then attaches the legal
     * card to the vendor tab.
     */
    fun buildLayer(): MultiSlotHolder {
        val tcf2 = settings.t!!
        val uiLabels = settings.a
        // The privacy policy link stays ahead of the imprint link. Any link whose `isEmpty()`
        // reports true is dropped, so the list may have zero, one or two entries.
        val links = listOf(
            LinkModel.create(uiLabels.D, settings.f, LinkType.PRIVACY_POLICY_LINK),
            LinkModel.create(uiLabels.C, settings.e, LinkType.IMPRINT_LINK),
        ).filterNot { it.isEmpty() }

        // A null `c0` becomes an empty description instead of failing.
        val description = tcf2.c0?.trim() ?: ""

        // Each code is uppercased with `Locale.ROOT` so the match does not depend on the device
        // locale. A code is kept if it is in `supported` or `find` returns a match, and the kept
        // options are sorted by ISO code.
        val languageOptions = settings.q
            .filter { language ->
                val code = language.uppercase(Locale.ROOT)
                LanguageCodes.supported.contains(code) || LanguageCodes.find(code) != null
            }
            .map { LanguageOption(it) }
            .sortedWith(compareBy { it.isoCode })
        // The language selector is only shown when there is a choice
        val languageSelection = if (languageOptions.size > 1) {
            // The selected option comes straight from `settings.d` and is not checked against the
            // filtered options.
            LanguageSelection(languageOptions, LanguageOption(settings.d))
        } else {
            null
        }

        val firstLayout = FirstLayerHeader(
            tcf2.b,
            description,
            links,
            ContentAlignment.LEFT,
            settings.x?.a,
            languageSelection,
        )

        // No deny button is built when `N` is true. The accept button below is always present.
        val denyButton = if (tcf2.N) {
            null
        } else {
            ButtonModel(tcf2.r, ButtonType.DENY_ALL, customization.buttonStyles.deny)
        }
        val acceptButton = ButtonModel(tcf2.q, ButtonType.ACCEPT_ALL, customization.buttonStyles.accept)
        val saveButton = if (showSaveButton) {
            ButtonModel(tcf2.s, ButtonType.SAVE_SETTINGS, customization.buttonStyles.save)
        } else {
            null
        }
        val buttons = ButtonLayout(acceptButton, denyButton, saveButton, font = customization.fonts)
        // The footer label exists only when `settings.l` is true; otherwise the footer gets null
        // in that place.
        val poweredBy = if (settings.l) FooterLabel("Powered by Usercentrics Consent Management", 1) else null
        // Both the row and the column arrangement come from the same `ButtonLayout`, so a missing
        // deny or save button is reflected in both.
        val footer = FooterModel(poweredBy, buttons.buttonRows(), buttons.buttonColumns())

        // The section order is fixed: purposes, special purposes, features, special features,
        // categories. Null results are skipped, so this tab can end up with an empty section list.
        val purposeSections = ArrayList<CardSection>()
        createPurposeSection(tcf2)?.let { purposeSections.add(it) }
        createSpecialPurposeSection(tcf2)?.let { purposeSections.add(it) }
        createFeatureSection(tcf2)?.let { purposeSections.add(it) }
        createSpecialFeatureSection(tcf2)?.let { purposeSections.add(it) }
        createCategorySection(tcf2)?.let { purposeSections.add(it) }
        val purposesTab = TabModel(tcf2.c, CardSectionsContent(purposeSections))

        // The order matters here, because whichever of vendors, services or ad tech comes last
        // receives the legal card below.
        val vendorSections = ArrayList<CardSection>()
        createVendorSection(tcf2)?.let { vendorSections.add(it) }
        createServiceSection(tcf2)?.let { vendorSections.add(it) }
        createTcfSection(tcf2)?.let { vendorSections.add(it) }

        // The last section gets the legal card and the controller id
        val lastSection = vendorSections.lastOrNull()
        // When all three vendor-tab helpers return null, neither the legal card nor the controller
        // id is shown.
        if (lastSection != null) {
            // The cards are copied into a mutable list so one more card can be appended without
            // changing the original section.
            val cards = lastSection.cards.toMutableList()
            val translationLabels = translations.a
            // Only the middle text is filled, from translation `g`; the card title is translation
            // `h`.
            val legalContent = DescriptionContent("", translationLabels.g, "")
            cards.add(CardModel("", translationLabels.h, null, null, legalContent, null))
            val controllerIdContent = ControllerIdContent(translations.a.f, controllerId)
            // Rebuilds the last section with the same title and exempt ids, adding the extra card
            // and the controller id content.
            vendorSections[vendorSections.lastIndex] =
                CardSection(lastSection.title, cards, controllerIdContent, lastSection.exemptServiceIds)
        }

        // The purposes tab always comes first. The vendor tab is titled with `tcf2.d`, the same
        // label used for the vendor count on purpose cards.
        val secondLayers = listOf(
            purposesTab,
            TabModel(tcf2.d, ServiceSectionsContent(vendorSections)),
        )
        return MultiSlotHolder(firstLayout, footer, secondLayers)
    }

    /** Creates a section with TCF purposes */
    private fun createPurposeSection(tcf2: TCF2Settings): CardSection? {
        // Emptiness is checked on `tcfData.b`, while the cards themselves come from
        // `TcfItemMapper.purposes`.
        val models: List<CardModel> = if (tcfData.b.isEmpty()) {
            emptyList()
        } else {
            TcfItemMapper.purposes(tcfData)
                .map { purpose -> TcfToggleItem(purpose, false, showLegitimateInterest) }
                .map { card ->
                    // Consent or pay restricts every purpose that is not marked as flexible
                    val restricted = if (consentOrPaySettings == null) {
                        false
                    } else {
                        // Restriction entries in `f0.d` take precedence when that list exists.
                        // Only when it is null does the `c` map of the consent-or-pay settings
                        // decide, keyed by the purpose id as a string.
                        val restrictions = tcf2.f0?.d
                        val flexible = if (restrictions != null) {
                            // Example: for purpose 3, an entry with `a == 3` and `b` equal to
                            // "flexible" in any case leaves the card unrestricted. If no entry
                            // matches, or the list is empty, the purpose is restricted.
                            restrictions.any { it.a == card.tcfId && it.b.equals("FLEXIBLE", true) }
                        } else {
                            // A missing key yields null, which never equals "flexible", so such a
                            // purpose counts as restricted.
                            consentOrPaySettings.c[card.tcfId.toString()].equals("flexible", true)
                        }
                        !flexible
                    }

                    val content = PurposeDescriptionContent(
                        DescriptionContent(tcf2.F, card.illustrations, card.description),
                        LabeledCount(tcf2.d, card.vendorCount.toString()),
                    )
                    // A restricted card gets the notice and no toggles. An unrestricted card gets
                    // toggles only when the save button is shown; otherwise it has neither.
                    CardModel(
                        card,
                        content,
                        if (!restricted && showSaveButton) buildPurposeCards(card) else null,
                        if (restricted) ConsentOrPayNotice(privacyPolicyUrl) else null,
                    )
                }
        }
        return if (models.isEmpty()) null else CardSection(tcf2.i, models)
    }

    /** Creates a section with special purposes (info only, no consent) */
    private fun createSpecialPurposeSection(tcf2: TCF2Settings): CardSection? {
        // Special purposes are informational, so their cards have no toggles and no notice.
        val models: List<CardModel> = if (tcfData.d.isEmpty()) {
            emptyList()
        } else {
            tcfData.d.map { purpose ->
                CardModel(
                    ServicesIdStrategy.id(purpose),
                    purpose.d,
                    null,
                    null,
                    DescriptionContent(tcf2.F, purpose.b, purpose.a),
                )
            }
        }
        return if (models.isEmpty()) null else CardSection(tcf2.n, models)
    }

    /** Creates a section with features (info only, no consent) */
    private fun createFeatureSection(tcf2: TCF2Settings): CardSection? {
        val models: List<CardModel> = if (tcfData.a.isEmpty()) {
            emptyList()
        } else {
            // Features use the same card shape as special purposes, with the id taken from
            // `ServicesIdStrategy`.
            tcfData.a.map { feature ->
                CardModel(
                    ServicesIdStrategy.id(feature),
                    feature.d,
                    null,
                    null,
                    DescriptionContent(tcf2.F, feature.b, feature.a),
                )
            }
        }
        return if (models.isEmpty()) null else CardSection(tcf2.e, models)
    }

    /** Creates a section with special features */
    private fun createSpecialFeatureSection(tcf2: TCF2Settings): CardSection? {
        val models: List<CardModel> = if (tcfData.c.isEmpty()) {
            emptyList()
        } else {
            TcfItemMapper.specialFeatures(tcfData).map { entry ->
                val specialFeature = entry.specialFeature
                // Same flexibility rule as purposes, but the override list is `tcf2.n0`, the
                // fallback map is `d`, and the key is `specialFeature.c`.
                val restricted = if (consentOrPaySettings != null) {
                    val restrictions = tcf2.n0
                    val flexible = if (restrictions != null) {
                        restrictions.any { it.a == specialFeature.c && it.b.equals("FLEXIBLE", true) }
                    } else {
                        consentOrPaySettings.d[specialFeature.c.toString()].equals("flexible", true)
                    }
                    !flexible
                } else {
                    false
                }

                // The toggle is switched on or off through the `TcfToggleItem` flag instead of a
                // separate toggle list. That is why the third card argument stays null.
                val detailModels = TcfToggleItem(entry, !restricted && showSaveButton)
                CardModel(
                    detailModels,
                    DescriptionContent(tcf2.F, detailModels.illustrations, detailModels.description),
                    null,
                    if (restricted) ConsentOrPayNotice(privacyPolicyUrl) else null,
                )
            }
        }
        return if (models.isEmpty()) null else CardSection(tcf2.m, models)
    }

    /** Creates a section with the categories and their services */
    private fun createCategorySection(tcf2: TCF2Settings): CardSection? {
        val models: List<CardModel> = if (categories.isEmpty()) {
            emptyList()
        } else {
            TcfItemMapper.categories(categories, services).map { entry ->
                if (!showSaveButton) {
                    val serviceList = ServiceListContent(
                        entry.services.map { service ->
                            val history = consentHistory(service.consent)
                            ServiceDetails(
                                vendorSettings = service,
                                ignoreStorageName = true,
                                enabledUserConsent = settings.E,
                                header = history,
                            )
                        },
                    )
                    CardModel(entry, null, serviceList, entry.category.slug, null)
                } else {
                    val serviceList = ServiceListContent(
                        entry.services.map { service ->
                            val history = consentHistory(service.consent)
                            ServiceDetails(
                                vendorSettings = service,
                                enabledUserConsent = settings.E,
                                header = history,
                            )
                        },
                    )
                    CardModel(entry, serviceList, entry.category.slug)
                }
            }
        }
        return if (models.isEmpty()) null else CardSection(tcf2.g, models)
    }

    /** Creates a section with TCF vendors */
    private fun createVendorSection(tcf2: TCF2Settings): CardSection? {
        val vendors = tcfData.f
        if (vendors.isEmpty()) return null
        // Vendors are sorted with `VendorComparator` before mapping. A null `a` defaults to false
        // and a null `e` defaults to true in `VendorEntry`.
        val sectionModel = Sorting.sorted(vendors, VendorComparator)
            .map { vendor -> VendorEntry(vendor.a ?: false, vendor.e ?: true, vendor) }
            .map { entry -> VendorDetails(entry, settings, labels) }
            .map { detail ->
                val item = detail.item
                val vendorSettings = detail.settings
                val legalBasisLabel = vendorSettings.a.l
                // `first` and `third` of the vendor labels are cast without a check, so a
                // different type there throws `ClassCastException`.
                val legalBasisText = detail.labels.first as String
                val hasLegalBasis = !legalBasisLabel.isBlank() && !legalBasisText.isBlank()

                val vendor = detail.vendor
                // The legal basis block appears only when `vendor.t` is true and neither the label
                // nor the text is blank.
                val legalBasisSection = if (vendor.t == true && hasLegalBasis) {
                    DetailSection(legalBasisLabel, TextContent(legalBasisText))
                } else {
                    null
                }

                // The URL resolver is called twice. Its `b` result becomes the privacy policy link
                // and its `c` result becomes the legitimate interest claim link, each titled from
                // a different label source and each dropped when null.
                val privacyPolicySection = VendorUrlResolver.resolve(vendor, vendorSettings)
                    ?.b
                    ?.let { DetailSection(vendorSettings.a.D, LinkContent(it)) }

                val legitimateInterestClaimSection = VendorUrlResolver.resolve(vendor, vendorSettings)
                    ?.c
                    ?.let {
                        val tcf2Settings = detail.tcf2Settings()
                        DetailSection(tcf2Settings.D, LinkContent(it))
                    }

                // `false` here versus `true` in the service section is the only difference in how
                // the storage builder is called for the two kinds of entry.
                val storageSection = StorageSectionBuilder(
                    StorageInformation(
                        vendor.o?.toLong(),
                        vendor.p,
                        vendor.q,
                        vendor.r,
                        vendor.s,
                        detail.labels.third as StorageLabels,
                    ),
                    false,
                ).build()

                // `listOfNotNull` keeps this display order and drops every absent part.
                val sections = listOfNotNull(
                    detail.purposes,
                    detail.legitimateInterests,
                    detail.specialPurposes,
                    detail.features,
                    detail.specialFeatures,
                    detail.dataCategories,
                    legalBasisSection,
                    privacyPolicySection,
                    legitimateInterestClaimSection,
                    storageSection,
                    detail.dataRetention,
                )
                val content = ServiceDetailsContent(ServiceDetails(idLabel = item.id, sections = sections))

                // Vendor toggles follow `consentOrPayEnabled`, not the per-purpose restriction
                // used on purpose cards.
                CardModel(item, content, if (consentOrPayEnabled) buildPurposeCards(item) else null)
            }

        // The title carries the vendor count; with 12 vendors it ends in "(12)".
        val sectionTitle = formatLabel(tcf2.f, sectionModel.size.toString())
        return CardSection(sectionTitle, sectionModel)
    }

    /** Creates a section with custom Usercentrics services */
    private fun createServiceSection(tcf2: TCF2Settings): CardSection? {
        if (services.isEmpty()) return null
        // Hidden services are dropped after the empty check. If every service is hidden, a section
        // with zero cards and a "(0)" title is still returned.
        val visibleServices = services.filter { !it.isHidden }
        val models = visibleServices.map { service ->
            val nonCookieAccess = service.usesNonCookieAccess
            // The storage section is omitted only when both the non-cookie access flag and the
            // cookie max age are null; either one alone is enough to build it.
            val portability = if (nonCookieAccess == null && service.cookieMaxAgeSeconds == null) {
                null
            } else {
                StorageSectionBuilder(
                    StorageInformation(
                        service.cookieMaxAgeSeconds,
                        nonCookieAccess,
                        service.deviceStorageDisclosureUrl,
                        null,
                        null,
                        labels.third as StorageLabels,
                    ),
                    true,
                ).build()
            }
            val infoButton = consentHistory(service.consent)
            val portabilitySection = ServiceDetails(
                vendorSettings = service,
                portability = portability,
                enabledUserConsent = settings.E,
                header = infoButton,
            )
            CardModel(
                service,
                if (consentOrPayEnabled) {
                    // Essential services get a disabled toggle. A null `isExempt` is treated as
                    // not exempt.
                    ToggleModel(
                        id = "consent",
                        disabled = service.isEssential,
                        currentValue = service.consent.status,
                        exempt = service.isExempt ?: false,
                    )
                } else {
                    null
                },
                ServiceDetailsContent(portabilitySection),
            )
        }

        // The count includes only visible services.
        val sectionTitle = formatLabel(tcf2.h, models.size.toString())
        // The exempt ids come from visible services with `isExempt == true` and use the same id
        // strategy as the cards.
        val requiredServices = visibleServices.filter { it.isExempt == true }.map { ServicesIdStrategy.id(it) }
        return CardSection(sectionTitle, models, exemptServiceIds = requiredServices)
    }

    /** Creates a section with AdTech providers */
    private fun createTcfSection(tcf2: TCF2Settings): CardSection? {
        if (adTechProviders.isEmpty()) return null
        val models = adTechProviders.map { provider ->
            val id = ServicesIdStrategy.id(provider)
            val name = provider.b
            val portabilitySection = ServiceDetailsContent(
                ServiceDetails(
                    idLabel = ServicesIdStrategy.id(provider),
                    cookieDetails = CookieDetails("", "", "", provider.c),
                ),
            )
            val consentDetails = if (consentOrPayEnabled) {
                // Ad tech toggles are never disabled; their initial state is `provider.d`.
                ToggleModel(id = "consent", disabled = false, currentValue = provider.d)
            } else {
                null
            }
            CardModel(id, name, "", consentDetails, portabilitySection)
        }
        // When `j0` is null the section has no title at all instead of a formatted count.
        val sectionTitle = tcf2.j0?.let { formatLabel(it, models.size.toString()) }
        return CardSection(sectionTitle, models)
    }

    /**
     * Example: `formatLabel("Vendors", "3")` gives RLE, "Vendors", PDF, a space, then LRE, "(3)",
     * PDF.
     */
    companion object {
        /** Embeds the label and the count with bidirectional markers so the count keeps its place in right-to-left text */
        @JvmStatic
        fun formatLabel(label: String?, count: String?): String = "\u202b$label\u202c \u202a($count)\u202c"
    }
}
