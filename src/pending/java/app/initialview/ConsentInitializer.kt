/*
 * Chooses which consent UI variant applies (GDPR default, CCPA or TCF), prepares stored consents
 * to match, and decides whether the first layer must be shown. determineVariant reads the legacy
 * settings and the device location, stores the result in variant, then calls initialize, which
 * relies on that stored variant. initialize either resets consents for a reshow or reconciles
 * stored services with fresh settings, writing results through DataFacade and device storage.
 * getInitialView later reads the same variant, settings and stored timestamps and returns
 * FIRST_LAYER or NONE, logging the cause. acceptAllImplicitly and isFirstLayerSkipped are helpers
 * shared by both paths.
 */
package app.initialview

import acm.AdditionalConsentModeService
import ccpa.CcpaStrategy
import ccpaapi.CcpaGateway
import com.usercentrics.ccpa.CCPAData
import com.usercentrics.sdk.v2.consent.data.DataTransferObject
import config.CcpaMode
import events.ConsentEmitter
import facade.DataFacade
import legacysettings.SettingsLegacy
import location.LocationService
import logging.Logger
import mapping.ServiceMerger
import mapping.VendorMapper
import model.ConsentAction
import model.ConsentType
import app.seltenia.LegacyConsent
import app.seltenia.LegacyExtendedSettings
import app.seltenia.ServiceDto
import options.CcpaInitialViewOptions
import options.GdprInitialViewOptions
import options.InitialViewFlags
import options.TcfInitialViewOptions
import orchestration.SettingsOrchestrator
import storage.DeviceStorage
import storage.StorageImpl
import strategy.GdprStrategy
import strategy.TcfStrategy
import tcf.TcfApi
import consent.tcf.TcfManager
import text.UsFrameworkText
import time.Clock
import view.InitialView
import view.UiVariantEnum

class ConsentInitializer(
    private val dataFacade: DataFacade,
    private val deviceStorage: DeviceStorage,
    private val settingsLegacy: SettingsLegacy,
    private val locationService: LocationService,
    private val tcf: TcfApi,
    private val ccpaStrategy: CcpaStrategy,
    private val tcfStrategy: TcfStrategy,
    private val gdprStrategy: GdprStrategy,
    private val settingsOrchestrator: SettingsOrchestrator,
    private val additionalConsentModeService: AdditionalConsentModeService,
    private val logger: Logger
) : InitialViewStrategy {

    /**
     * Null until determineVariant runs; initialize dereferences it with !! and getInitialView
     * throws IllegalStateException, so determineVariant must be called first.
     */
    var variant: UiVariantEnum? = null

    companion object {
        /**
         * Used whenever ccpaSettings.i is null, including when ccpa settings are absent but a
         * framework is set.
         */
        private val DEFAULT_CCPA_MODE = CcpaMode.US_CA_ONLY
    }

    /**
     * Picks the variant from settings and location, then immediately runs initialize with the same
     * arguments, so callers get both steps in one call.
     */
    override fun determineVariant(controllerId: String, reshow: Boolean) {
        val settings = settingsLegacy.settings
        val location = locationService.location
        val ccpaSettings = settings.ccpa
        // CCPA handling is on when ccpaSettings.h is true or any framework is configured; a null
        // ccpa block with a null framework falls through to TCF or DEFAULT.
        val isCcpaEnabled = (ccpaSettings?.h ?: false) || settings.framework != null
        if (!isCcpaEnabled) {
            variant = if (settings.isTcfEnabled) UiVariantEnum.TCF else UiVariantEnum.DEFAULT
        } else {
            val ccpaMode = ccpaSettings?.i ?: DEFAULT_CCPA_MODE
            // The when is exhaustive over CcpaMode, so adding a mode makes this stop compiling
            // until it is handled here.
            variant = when (ccpaMode) {
                CcpaMode.US_CA_ONLY -> {
                    // Both country and region must match: a = "US", b = "CA" gives CCPA; a = "US",
                    // b = "NY" gives DEFAULT; a = "CA" gives DEFAULT whatever b is. A b that
                    // merely contains "CA", such as "US-CA", also counts.
                    if (location.a != "US" || !(location.b == "CA" || location.b.contains("CA"))) {
                        UiVariantEnum.DEFAULT
                    } else {
                        UiVariantEnum.CCPA
                    }
                }
                CcpaMode.US_ONLY -> {
                    if (location.a != "US") {
                        UiVariantEnum.DEFAULT
                    } else {
                        UiVariantEnum.CCPA
                    }
                }
                CcpaMode.ALL -> UiVariantEnum.CCPA
            }
        }
        initialize(controllerId, reshow)
    }

    /**
     * The reshow branch rewrites every service's consent from scratch; the other branch only
     * touches services that changed or are new since the stored settings.
     */
    override fun initialize(controllerId: String, reshow: Boolean) {
        val legacySettings = settingsLegacy
        val settings = legacySettings.settings
        val location = locationService.location
        val storage = dataFacade
        if (reshow) {
            // For the CCPA variant this is always true, so a CCPA reshow accepts every service
            // implicitly instead of restoring defaults.
            val skipFirstLayer = isFirstLayerSkipped(this.variant!!, settings, location.b())
            if (skipFirstLayer) acceptAllImplicitly(controllerId, legacySettings.settings.services)
            else {
                val services = legacySettings.settings.services
                for (service in services) {
                    // Essential services and services that are enabled by their flags start as accepted
                    val status = service.isEssential ||
                            service.defaultStatus == true ||
                            service.forcedStatus == true
                    // A new LegacyConsent keeps the existing history and replaces only the status.
                    service.consent = LegacyConsent(service.consent.history, status)
                }
                // Saved as an implicit initial page load, the same action used for new services on
                // the non-reshow path.
                storage.saveConsents(
                    controllerId,
                    services,
                    ConsentAction.INITIAL_PAGE_LOAD,
                    ConsentType.IMPLICIT
                )
                if (legacySettings.settings.isTcfEnabled) {
                    val tcfManager = tcf as TcfManager
                    // The TcfManager cast throws ClassCastException if tcf is another TcfApi
                    // implementation; the same holds for the other casts in this class.
                    tcfManager.updateTcString("")
                    if (legacySettings.isAdditionalConsentModeEnabled()) {
                        val acmService = additionalConsentModeService
                        // The selection is emptied only when the service reports itself active,
                        // unlike acceptAllImplicitly, which does not check.
                        if (acmService.isActive()) acmService.setSelection(listOf())
                    }
                }
            }
            val ccpaSettings = settings.ccpa
            // Runs when CCPA settings are on but the user was not placed in the CCPA variant, for
            // example a US_ONLY mode with a location outside the US.
            if (ccpaSettings != null && ccpaSettings.h && this.variant != UiVariantEnum.CCPA) {
                val gateway = ccpaStrategy.ccpaApi as CcpaGateway
                val storageImpl = gateway.deviceStorage as StorageImpl
                // Writes "0" rather than removing the key, so getInitialView later parses 0 and no
                // longer treats the CCPA case as a first visit.
                storageImpl.keyValueStorage.put("ccpa_timestamp_millis", 0.toString())
                val data = CCPAData(1, null, null, null)
                gateway.dataStore.store(data)
            }
        } else {
            val skipFirstLayer = isFirstLayerSkipped(this.variant!!, settings, location.b())
            val usercentricsSettings = storage.settingsService.settings?.data
            // With no settings data loaded, nothing is reconciled and servicesDiff stays null, so
            // the final implicit accept below is skipped too.
            val servicesDiff = if (usercentricsSettings == null) {
                null
            } else {
                val diff = storage.compareServices()
                val essentialChanges = diff.essentialChanges
                val hasEssentialChanges = essentialChanges.isNotEmpty()
                val services = diff.services
                var updatedServices = services
                // Essential changes are applied first and the second applyConsents starts from
                // this result, so a service in both lists goes through both calls in that order.
                if (hasEssentialChanges) {
                    updatedServices = storage.applyConsents(
                        controllerId,
                        services,
                        DataTransferObject.a(
                            usercentricsSettings,
                            diff.settings.settingsId,
                            essentialChanges,
                            ConsentAction.ESSENTIAL_CHANGE,
                            ConsentType.IMPLICIT,
                            null
                        )
                    )
                }
                val newServices = diff.newServices
                // New services get an initial-page-load consent only when the first layer will
                // appear; when it is skipped they are accepted further down instead, never both.
                if (newServices.isNotEmpty() && !skipFirstLayer)
                    updatedServices = storage.applyConsents(
                        controllerId,
                        updatedServices,
                        DataTransferObject.a(
                            usercentricsSettings,
                            diff.settings.settingsId,
                            newServices,
                            ConsentAction.INITIAL_PAGE_LOAD,
                            ConsentType.IMPLICIT,
                            null
                        )
                    )
                val storedLegacySettings = storage.settingsLegacy
                // Merging keeps stored services that are not in updatedServices while taking the
                // updated copies, and the merged settings replace the in-memory legacy settings
                // before being saved to device storage.
                val mergedSettings = diff.settings.copy(
                    services = ServiceMerger.merge(storedLegacySettings.settings.services, updatedServices)
                )
                storedLegacySettings.settings = mergedSettings
                (storage.deviceStorage as StorageImpl).saveSettings(mergedSettings, updatedServices)
                // The ESSENTIAL_CHANGE event is emitted only after the settings are saved, so
                // listeners see the persisted state.
                if (hasEssentialChanges) {
                    (storage.consentEmitter as ConsentEmitter).emit(ConsentAction.ESSENTIAL_CHANGE)
                }
                diff
            }
            val newServices = servicesDiff?.newServices
            // Here the new services were not given INITIAL_PAGE_LOAD consent above, so they are
            // accepted with NON_EU_REGION instead.
            if (!newServices.isNullOrEmpty() && skipFirstLayer) {
                acceptAllImplicitly(controllerId, newServices)
            }
        }
    }

    /**
     * Silent mode returns NONE before the variant is checked, so that case works even if
     * determineVariant never ran.
     */
    override fun getInitialView(): InitialView {
        if (settingsOrchestrator.isSilentMode) return InitialView.NONE
        val localVariant = variant
            ?: throw IllegalStateException("No variant value")

        // Lazy so the location is read only by the DEFAULT branch.
        val location = lazy { locationService.location }
        val settings = settingsLegacy.settings
        // Scaled by 1000 to match the millisecond clock below; a resurfaceTimestamp of 5 becomes
        // 5000.
        val resurfaceInMillis =
            settings.resurfaceTimestamp?.toLong()?.times(1000)
        val storage = deviceStorage as StorageImpl
        val lastConsentTimestamp = storage.lastInteractionTimestamp()
        // Kotlin's toBoolean is case-insensitive and returns false for a missing or unparsable
        // value, so only a stored "true" in any case sets this.
        val isUserActionRequired =
            storage.keyValueStorage.getString("user_action_required", null)?.toBoolean() == true
        val userDidConsentToServicesAfterResurface =
            lastConsentTimestamp != null && isUserActionRequired

        // True when the current time has passed the resurface moment and the last interaction came
        // before it; with resurface 5000, last interaction 3000 and now 6000 it is true. A missing
        // interaction counts as 0, that is, before any resurface moment.
        val wasResurfaceDateUpdatedAfterUserConsent = resurfaceInMillis?.let {
            val consentUpdatedAt = storage.lastInteractionTimestamp() ?: 0L
            Clock().timestampMillis() > resurfaceInMillis
                    && consentUpdatedAt < resurfaceInMillis
        } ?: false

        val initialViewFlags = InitialViewFlags(
            userDidConsentToServicesAfterResurface,
            wasResurfaceDateUpdatedAfterUserConsent
        )
        val gdprStorage = gdprStrategy.deviceStorage
        // In each branch the conditions are checked in order, and the first one that matches
        // decides the view.
        val result = when (localVariant) {
            UiVariantEnum.DEFAULT -> {
                val isUserInRegionOfActiveMode = location.value.b()
                val gdprSettings = settings.gdpr
                val initialViewOptions = GdprInitialViewOptions(
                    gdprSettings,
                    isUserInRegionOfActiveMode,
                    initialViewFlags,
                )
                val displayCmpOnlyToEuUsers = gdprSettings?.displayCmpOnlyToEuUsers ?: false
                val reshowGdprCMPAfterDays = gdprSettings?.reshowCmpAfterDays ?: 0
                val isFirstConsent = (gdprStorage as StorageImpl).lastInteractionTimestamp() == null
                val gdprLogger = gdprStrategy.logger
                // A manual resurface wins even over the EU-only rule; only after it can a user
                // outside the active region get NONE.
                when {
                    // Resurface option is Enabled in AI
                    wasResurfaceDateUpdatedAfterUserConsent -> {
                        gdprLogger.debug("SHOW_CMP cause: The 'Manual Resurface option' on Admin Interface was triggered", null)

                        InitialView.FIRST_LAYER
                    }
                    displayCmpOnlyToEuUsers && !isUserInRegionOfActiveMode -> InitialView.NONE
                    isFirstConsent -> {
                        gdprLogger.debug("SHOW_CMP cause: [GDPR] This user has not yet provided consent", null)

                        InitialView.FIRST_LAYER
                    }
                    else -> {
                        val lastUserConsentDate = gdprStorage.lastInteractionTimestamp()
                        // A value of 0 turns this check off, and so does the absence of a stored
                        // interaction.
                        if (reshowGdprCMPAfterDays != 0 && lastUserConsentDate != null) {
                            val resurfaceByDate = Clock(lastUserConsentDate).add(2, reshowGdprCMPAfterDays)
                            val currentDate = Clock()
                            val isUserConsentOlderThanResurfaceDate = currentDate.timestampMillis() > resurfaceByDate.timestampMillis()

                            if (isUserConsentOlderThanResurfaceDate) {
                                gdprLogger.debug("SHOW_CMP cause: [GDPR] The 'Reshow GDPR CMP' option is enabled and the configured time has passed", null)

                                // Returns straight from getInitialView, skipping the
                                // version-change check below; the view is the same FIRST_LAYER
                                // either way.
                                return InitialView.FIRST_LAYER
                            }
                        }
                        if (userDidConsentToServicesAfterResurface) {
                            gdprLogger.debug("SHOW_CMP cause: Settings version has changed", null)

                            InitialView.FIRST_LAYER
                        } else {

                            InitialView.NONE
                        }
                    }
                }
            }
            UiVariantEnum.CCPA -> {
                val ccpaOptions = CcpaInitialViewOptions(
                    settings.ccpa,
                    settings.framework,
                    initialViewFlags,
                )
                val strategy = ccpaStrategy
                val ccpaData = (strategy.ccpaApi as CcpaGateway).currentData()
                val ccpaStorage = strategy.deviceStorage as StorageImpl
                // Any parse failure, such as a non-numeric stored value, is treated like a missing
                // timestamp, which makes this a first visit.
                val lastUserConsentDate: Long? = try {
                    ccpaStorage.keyValueStorage.getString("ccpa_timestamp_millis", null)?.toLong()
                } catch (e: Throwable) {
                    null
                }
                val isThisTheFirstTime = lastUserConsentDate == null
                val ccpaSettings = ccpaOptions.ccpaSettings
                val showOnFirstLayerIfLocationIsInUsCaliforniaActiveMode = ccpaSettings?.j ?: false

                val flags = ccpaOptions.flags
                val ccpaLogger = strategy.logger

                when {
                    flags.wasResurfaceDateUpdatedAfterUserConsent -> {
                        ccpaLogger.debug("SHOW_CMP cause: The 'Manual Resurface option' on Admin Interface was triggered", null)

                        InitialView.FIRST_LAYER
                    }
                    flags.isSettingsVersionChanged -> {
                        ccpaLogger.debug("SHOW_CMP cause: Settings version has changed", null)
                        InitialView.FIRST_LAYER
                    }
                    // Only an explicit false in currentData().c hides the UI here; a null value
                    // falls through to the first-visit and reshow checks.
                    ccpaData.c == false -> InitialView.NONE
                    else -> {
                        val framework =
                            ccpaOptions.framework

                        when {
                            // The first-visit rule needs both a missing timestamp and
                            // ccpaSettings.j to be true; a "0" written by initialize on reshow is
                            // not a first visit.
                            isThisTheFirstTime
                                    && showOnFirstLayerIfLocationIsInUsCaliforniaActiveMode -> {
                                ccpaLogger.debug(
                                    UsFrameworkText.withFramework(
                                        "SHOW_CMP cause: [##us_framework##] The 'Show CMP on first time visit' option is enabled and it is the first initialization",
                                        framework
                                    ), null
                                )

                                InitialView.FIRST_LAYER
                            }
                            else -> {
                                val reshowCcpaCMPAfterDays = ccpaSettings?.k

                                if (reshowCcpaCMPAfterDays != null
                                        && lastUserConsentDate != null) {
                                    val resurfaceByDate =
                                        Clock(lastUserConsentDate)

                                    val currentDate = Clock()

                                    // Compares whole day numbers with a strict greater-than: with
                                    // k = 30 and the last consent on day 100, day 131 shows the
                                    // first layer and day 130 does not. Unlike the GDPR branch, k
                                    // = 0 is not skipped and triggers from the next day on.
                                    val isUserConsentOlderThanResurfaceDate =
                                        currentDate.dayNumber - resurfaceByDate.dayNumber > reshowCcpaCMPAfterDays

                                    if (isUserConsentOlderThanResurfaceDate) {
                                        ccpaLogger.debug(
                                            UsFrameworkText.withFramework(
                                                "SHOW_CMP cause: [##us_framework##] The 'Reshow ##us_framework## CMP' configured time has passed",
                                                framework
                                            ), null
                                        )

                                        return InitialView.FIRST_LAYER
                                    }
                                }
                                InitialView.NONE
                            }
                        }
                    }
                }
            }
            UiVariantEnum.TCF -> {
                val tcfManager = tcf as TcfManager
                // tcfSettings() and tcfData must be non-null for this branch, or the !! operators
                // throw.
                val hasVendorChanges = tcfManager.tcfSettings()!!.Y &&
                        tcfManager.vendors().any { vendor ->
                            val storedVendor = tcfManager.storedVendors[vendor.d]
                            // A vendor counts as unchanged only if it was stored under its d key
                            // and each of the stored a, b and c collections contains everything in
                            // the freshly mapped vendor's a, b and c; anything missing makes the
                            // vendor count as changed.
                            val isVendorUnchanged = storedVendor != null &&
                                    VendorMapper.toStorageVendor(vendor).let { other ->
                                        storedVendor.a.containsAll(other.a) &&
                                                storedVendor.b.containsAll(other.b) &&
                                                storedVendor.c.containsAll(other.c)
                                    }
                            !isVendorUnchanged
                        }
                // New means a current vendor id d that is missing from the stored vendor keys;
                // vendors that were stored and later dropped are not counted.
                val hasNewVendors = tcfManager.tcfSettings()!!.Z &&
                        tcfManager.vendors().map { it.d }.any { !tcfManager.storedVendors.keys.contains(it) }
                val hasNoConsent = (gdprStorage as StorageImpl).lastInteractionTimestamp() == null
                val resurfacePeriod = tcfManager.tcfSettings()!!.X ?: 0
                val vendorList = tcfManager.tcfData!!.vendorList
                val currentTcfSettings = tcfManager.tcfSettings()
                // Only an explicit false in i0 turns the check off; a null i0 or null settings
                // still compares providers.
                val atpListChanged = if (currentTcfSettings?.i0 == false) {
                    false
                } else {
                    val selectedIds = tcfManager.tcfSettings()?.h0?.sorted() ?: listOf()
                    val acmService = tcfManager.additionalConsentModeService
                    // Providers whose ids are not all present in the stored AC string count as changed
                    acmService.adTechProviders?.map { it.a }?.sorted()?.let { providerIds ->
                        val consentedIds = (acmService.acString ?: "")
                            .split("2~", "dv.", ".", "~")
                            .mapNotNull { it.toIntOrNull() }
                            .sorted()
                            .filter { providerIds.contains(it) }
                        providerIds != consentedIds
                    } ?: false
                }
                val initialViewOptions = TcfInitialViewOptions(
                    hasVendorChanges,
                    hasNewVendors,
                    hasNoConsent,
                    resurfacePeriod,
                    vendorList.version,
                    atpListChanged,
                    initialViewFlags
                )
                val tcfLogger = tcfStrategy.logger
                // Vendor-list checks come before the periodic resurface, and the ATP list check is
                // the last reason to show the UI.
                when {
                    initialViewFlags.wasResurfaceDateUpdatedAfterUserConsent -> {
                        tcfLogger.debug("SHOW_CMP cause: The 'Manual Resurface option' on Admin Interface was triggered", null)
                        InitialView.FIRST_LAYER
                    }
                    initialViewFlags.isSettingsVersionChanged -> {
                        tcfLogger.debug("SHOW_CMP cause: Settings version has changed", null)
                        InitialView.FIRST_LAYER
                    }
                    hasNoConsent -> {
                        tcfLogger.debug("SHOW_CMP cause: [TCF] This user has not yet provided consent (not even on GDPR services)", null)
                        InitialView.FIRST_LAYER
                    }
                    hasVendorChanges -> {
                        tcfLogger.debug("SHOW_CMP cause: [TCF] The 'Resurface UI' option is enabled and selected vendors include undisclosed or changes in their declared Legal Basis", null)
                        InitialView.FIRST_LAYER
                    }
                    hasNewVendors -> {
                        tcfLogger.debug("SHOW_CMP cause: [TCF] The 'Resurface UI' option is enabled and a new vendor was added from the GVL", null)
                        InitialView.FIRST_LAYER
                    }
                    else -> {
                        val lastUserConsentDate = (tcfStrategy.deviceStorage as StorageImpl).lastInteractionTimestamp()
                        // A resurface period of 0, whether configured or defaulted, turns off the
                        // time-based reshow, and so does the absence of a stored interaction.
                        if (resurfacePeriod != 0 && lastUserConsentDate != null) {
                            val resurfaceByDate = Clock(lastUserConsentDate).add(2, resurfacePeriod)
                            val currentDate = Clock()
                            if (currentDate.timestampMillis() > resurfaceByDate.timestampMillis()) {
                                tcfLogger.debug("SHOW_CMP cause: [TCF] The 'Resurface UI' option is enabled configured time has passed", null)
                                return InitialView.FIRST_LAYER
                            }
                        }
                        if (atpListChanged) {
                            tcfLogger.debug("SHOW_CMP cause: [TCF] The 'Resurface ATP list' option is enabled and Ad Technology Providers changed", null)
                            InitialView.FIRST_LAYER
                        } else {
                            InitialView.NONE
                        }
                    }
                }
            }
        }
        return result
    }

    /**
     * Marks every given service as accepted and saves them with the NON_EU_REGION action, even
     * when the cause is a CCPA first visit.
     */
    fun acceptAllImplicitly(controllerId: String, services: List<ServiceDto>) {
        for (service in services) {
            service.consent = LegacyConsent(service.consent.history, true)
        }
        dataFacade.saveConsents(
            controllerId,
            services,
            ConsentAction.NON_EU_REGION,
            ConsentType.IMPLICIT
        )
        val settings = settingsLegacy
        var logReason = ""

        if (settings.settings.isTcfEnabled) {
            val tcfManager = tcf as TcfManager
            tcfManager.updateTcString("")
            // With additional consent mode enabled, acceptAll is called without the isActive check
            // used on the reshow path.
            if (settings.isAdditionalConsentModeEnabled()) {
                val acmService = additionalConsentModeService
                acmService.acceptAll()
            }
        }

        val framework = settings.settings.framework
        // The message depends only on variant; a null variant leaves logReason empty and an empty
        // line is logged.
        when (variant) {
            UiVariantEnum.CCPA -> {
                logReason = UsFrameworkText.withFramework(
                    "##us_framework## | Accept all implicitly cause: It is the first initialization",
                    framework
                )
            }
            UiVariantEnum.TCF -> {
                logReason = "TCF | Accept all non-IAB services implicitly cause: The 'Apply GDPR only to EU users' option is enabled and it is the first initialization"
            }
            UiVariantEnum.DEFAULT ->
                logReason = "GDPR | Accept all implicitly cause: It is the first initialization, the 'Display CMP only to EU users' option is enabled and the user is not in EU"
            null -> {}
        }
        logger.debug(logReason, null)
    }

    /**
     * The location flag is only read for DEFAULT; CCPA always skips and TCF skips exactly when
     * gdprApplies is false.
     */
    fun isFirstLayerSkipped(variant: UiVariantEnum, settings: LegacyExtendedSettings, location: Boolean): Boolean {
        // Silent mode skips the first layer for every variant, which sends all new or reshown
        // services through acceptAllImplicitly.
        if (settingsOrchestrator.isSilentMode) return true
        return when (variant) {
            UiVariantEnum.DEFAULT -> {
                val displayCmpOnlyToEuUsers = settings.gdpr?.displayCmpOnlyToEuUsers ?: false
                displayCmpOnlyToEuUsers && !location
            }
            UiVariantEnum.CCPA -> true
            UiVariantEnum.TCF -> {
                val tcfManager = tcf as TcfManager
                val gdprApplies = tcfManager.gdprApplies()
                !gdprApplies
            }
        }
    }


}
