/*
 * Keeps a TCF consent model (TcModel) in step with the loaded settings, the Global Vendor List and
 * stored state, and turns it into UI data and stored IABTCF_* values. initWithSettingsId restores
 * the stored TCF state for a settings id and calls initFromSettings, which builds the model, loads
 * the vendor list in a chosen language and applies publisher restrictions. getVendors,
 * buildTcfData and getActivePurposeIds derive vendor, purpose and feature lists from the model and
 * settings. The vendor and purpose lists and tcfData are cached in fields, and clearCaches drops
 * them together whenever the model changes. Consent input goes back into the model through the
 * apply* methods and syncTcModel, and encodeAndStore walks the model's field sequence to write the
 * IABTCF_* storage values.
 */
package consent.tcf

import app.consent.logging.Logger2
import app.consent.settings.SettingsController
import com.usercentrics.sdk.errors.UsercentricsException
import com.usercentrics.sdk.services.deviceStorage.models.StorageTCF
import com.usercentrics.sdk.services.tcf.interfaces.IdAndConsent
import com.usercentrics.sdk.services.tcf.interfaces.IdAndName
import com.usercentrics.sdk.services.tcf.interfaces.TCFData
import com.usercentrics.sdk.services.tcf.interfaces.TCFFeature
import com.usercentrics.sdk.services.tcf.interfaces.TCFPurpose
import com.usercentrics.sdk.services.tcf.interfaces.TCFSpecialFeature
import com.usercentrics.sdk.services.tcf.interfaces.TCFSpecialPurpose
import com.usercentrics.sdk.services.tcf.interfaces.TCFStack
import com.usercentrics.sdk.services.tcf.interfaces.TCFVendor
import com.usercentrics.sdk.services.tcf.interfaces.TCFVendorRestriction
import com.usercentrics.sdk.v2.settings.data.TCF2ChangedPurposes
import com.usercentrics.sdk.v2.settings.data.TCF2Settings
import com.usercentrics.tcf.core.model.gvl.DataRetention
import com.usercentrics.tcf.core.model.gvl.RetentionPeriod
import consent.acm.AdditionalConsentModeService
import consent.facade.TcfFacade
import consent.json.JsonParser
import consent.location.LocationService
import consent.orchestrator.SettingsOrchestrator
import consent.services.ConsentsService
import consent.settings.data.TcfuiType
import consent.storage.DefaultDeviceStorage
import consent.storage.DeviceStorage
import consent.tcf.consents.ConsentEntry
import consent.tcf.consents.PurposeConsent
import consent.tcf.consents.SpecialFeatureConsent
import consent.tcf.consents.StoredConsent
import consent.tcf.consents.TcfConsents
import consent.tcf.consents.VendorConsent
import consent.tcf.core.LanguageCodes
import consent.tcf.core.PublisherRestrictionData
import consent.tcf.core.PublisherRestrictionEntry
import consent.tcf.core.RestrictionType
import consent.tcf.core.Segment
import consent.tcf.encoder.BitLength
import consent.tcf.encoder.FieldSequence
import consent.tcf.encoder.PreEncoder
import consent.tcf.encoder.field.BooleanEncoder
import consent.tcf.encoder.field.IntEncoder
import consent.tcf.encoder.field.PurposeRestrictionsEncoder
import consent.tcf.encoder.field.VectorEncoder
import consent.tcf.encoder.sequence.SequenceVersionMapType
import consent.tcf.errors.TcfEncodingException
import consent.tcf.model.BooleanField
import consent.tcf.model.DateField
import consent.tcf.model.GvlData
import consent.tcf.model.IntValue
import consent.tcf.model.IntValueField
import consent.tcf.model.NumberField
import consent.tcf.model.RestrictionsField
import consent.tcf.model.StringField
import consent.tcf.model.TcModel
import consent.tcf.model.TcStringDecoder
import consent.tcf.model.VectorField
import consent.threading.Dispatcher
import consent.threading.Semaphore
import consent.time.DateTime
import consent.util.EventNameBuilder

/**
 * Most members read settings through getSettings()!!, so a settings bundle with TCF settings must
 * be loaded first. initFromSettings must also have run before the methods that use tcModel!! are
 * called.
 */
internal class TcfManager(
    private val logger: Logger2,
    private val settingsService: SettingsController,
    private val storageInstance: DeviceStorage,
    private val consentsService: ConsentsService,
    private val locationService: LocationService,
    private val additionalConsentModeService: AdditionalConsentModeService,
    private val tcfFacade: TcfFacade,
    private val dispatcher: Dispatcher,
    private val semaphore: Semaphore,
    private val settingsOrchestrator: SettingsOrchestrator,
) : ConsentManager {

    /**
     * Created in initFromSettings. While it is null, the ?.-guarded methods do nothing and the
     * !!-using ones throw.
     */
    var tcModel: TcModel? = null
    /**
     * Built lazily by getTcfData through buildTcfData. clearCaches sets it back to null, so the
     * next getTcfData rebuilds it.
     */
    var tcfData: TCFData? = null
    /**
     * Holds TCFVendor objects sorted by d. toConsentState and the vendor count in buildTcfData
     * read it directly, without rebuilding it.
     */
    private val cachedVendors = arrayListOf<TCFVendor>()
    private val cachedPurposes = arrayListOf<TCFPurpose>()
    /**
     * Only its emptiness and its keys are read. Being non-empty switches on the model-derived
     * legitimate-interest flags in buildTcfData, getVendors and syncTcModel.
     */
    private val vendorOverrides = LinkedHashMap<Int, Boolean>()
    /**
     * Starts with empty lists and a null. initFromSettings replaces it for SERVICE settings, and
     * getActivePurposeIds drops the purpose ids in its c list.
     */
    var changedPurposes: TCF2ChangedPurposes = TCF2ChangedPurposes(emptyList(), emptyList(), emptyList(), null)

    // Ids of the vendors matched by isFlaggedVendor while the vendor list is built.
    private val flaggedVendorIds = arrayListOf<Int>()

    /**
     * Decodes a stored TC string into the existing model. Any failure is logged and leaves tcModel
     * unchanged, including a null tcModel failing on the !!.
     */
    fun parseTcModel(from: String) {
        try {
            tcModel = TcStringDecoder.decode(from, tcModel!!)
        } catch (e: Throwable) {
            logger.error("Usercentrics: Unable to init TCF", e)
        }
    }

    /**
     * Switches the GVL's language. A null model or GVL throws inside the try, and like a failed
     * changeLanguage it comes back as a failed Result wrapping UsercentricsException instead of
     * propagating.
     */
    suspend fun loadVendorList(language: String): Result<Unit> = try {
        tcModel?.gvl!!.changeLanguage(language).getOrThrow()
        Result.success(Unit)
    } catch (e: Throwable) {
        Result.failure(UsercentricsException("Usercentrics: Unable to reset Global Vendor List: ${e.message}", e))
    }

    /**
     * Loads the vendor list in a usable language, narrows the GVL with the settings' Q list, and
     * drops all caches so every list rebuilds from the new vendor list.
     */
    suspend fun updateLanguage(language: String): Result<Unit> {
        // A code whose upper-case form is in LanguageCodes.supported is passed on exactly as
        // given, so lower case is kept. Otherwise normalize is tried, and a null result falls back
        // to "en".
        val lang = if (language.uppercase() in LanguageCodes.supported) {
            language
        } else {
            LanguageCodes.normalize(language) ?: "en"
        }
        // A load failure returns early, before the narrowing and before the caches are cleared.
        loadVendorList(lang).onFailure { return Result.failure(it) }
        // getSettings()!! throws here if the settings bundle carries no TCF settings.
        tcModel?.gvl?.narrowVendorsTo(getSettings()!!.Q)
        clearCaches()
        return Result.success(Unit)
    }

    /**
     * Null when no settings bundle is loaded or when the bundle has no TCF settings.
     */
    fun getSettings(): TCF2Settings? = settingsService.settingsBundle?.settings?.t

    /**
     * Copies the CMP id, CMP version, consent language and purpose-one treatment from the settings
     * into the model. Does nothing while tcModel is null.
     */
    fun applySettings(settings: TCF2Settings) {
        tcModel?.also { model ->
            model.setCmpId(IntValue(settings.G))
            model.setCmpVersion(IntValue(settings.H))
            // True only for TcfuiType.SERVICE; every other UI type sets it to false.
            model.isServiceSpecific = settings.T == TcfuiType.SERVICE
            model.setConsentLanguage(settings.O)
            model.purposeOneTreatment = settings.P
        }
    }

    /**
     * Consent-or-pay runs only when l0 exists and its a flag is true. It then grants consent for
     * every active purpose and special feature not marked flexible. With l0.b false it also sets
     * vendor consent for each vendor whose i list is non-empty.
     */
    fun applyConsentOrPay() {
        val settings = getSettings() ?: return
        val copSettings = settings.l0 ?: return
        if (!copSettings.a) return
        val currentSettings = getSettings() ?: return
        val model = tcModel ?: return
        // A non-null f0.d list takes precedence over the l0 maps, and with it an id that is not
        // listed at all counts as fixed. Example: active ids [1, 2, 3] with an entry (2,
        // "Flexible") give fixed [1, 3].
        val perPurpose = currentSettings.f0?.d
        // Purposes and special features marked as flexible keep their current state
        val fixedPurposes = getActivePurposeIds().filter { purpId ->
            if (perPurpose != null) {
                perPurpose.none { it.a == purpId && it.b.equals("FLEXIBLE", ignoreCase = true) }
            } else {
                // A missing map key yields null, and null.equals("flexible") is false. So purposes
                // absent from the c map are fixed as well.
                !copSettings.c[purpId.toString()].equals("flexible", ignoreCase = true)
            }
        }
        // setAll is skipped for an empty list. Bits are only ever set here, never cleared, so
        // earlier consents for flexible purposes remain.
        if (fixedPurposes.isNotEmpty()) model.purposeConsents.setAll(fixedPurposes)
        val activeIdsSpecial = getSpecialFeatureIds()
        val fixedSpecialFeatures = activeIdsSpecial.filter { specialFeatureId ->
            val perSpecialFeature = currentSettings.n0
            // Special features follow the same rule, with n0 as the per-feature list and the d map
            // as the fallback.
            if (perSpecialFeature != null) {
                perSpecialFeature.none { it.a == specialFeatureId && it.b.equals("FLEXIBLE", ignoreCase = true) }
            } else {
                !copSettings.d[specialFeatureId.toString()].equals("flexible", ignoreCase = true)
            }
        }
        if (fixedSpecialFeatures.isNotEmpty()) model.specialFeatureOptins.setAll(fixedSpecialFeatures)
        // The caches hold values derived from the model bits just changed, so they are dropped and
        // the next read rebuilds them.
        if (fixedPurposes.isNotEmpty() || fixedSpecialFeatures.isNotEmpty()) clearCaches()
        if (!copSettings.b) {
            // getVendors may rebuild the caches that were cleared just above. The ids collected
            // are the vendors' d values.
            val vendorsWithPurposes = getVendors().filter { it.i.isNotEmpty() }.map { it.d }
            // An empty list skips setAll and this clearing of the caches.
            if (vendorsWithPurposes.isNotEmpty()) {
                model.vendorConsents.setAll(vendorsWithPurposes)
                clearCaches()
            }
        }
    }

    /**
     * Encodes the fields of the TC model segment by segment and stores the resulting IABTCF_* values.
     */
    fun encodeAndStore(tcString: String) {
        EventNameBuilder.checkThread()
        // Without a model nothing is stored, not even gdprApplies.
        val model = tcModel ?: return
        val isGdpr = if (isGdprApplicable()) 1 else 0
        var publisherRestriction: Map<Int, String> = emptyMap()
        // PreEncoder.process supplies the version and the service-specific flag. Only version 2 is
        // accepted, and any other version aborts before storage is touched.
        val metadata = PreEncoder.process(model)
        val version = metadata.version
        if (version != 2) {
            throw TcfEncodingException("Error encoding TCF String. Invalid version: $version", 1)
        }
        // Segments are visited in this order, with PUBLISHER_TC only for service-specific models.
        // Keys that appear only in that segment keep the empty defaults below for other models.
        val segments = mutableListOf(Segment.CORE)
        segments.add(Segment.VENDORS_DISCLOSED)
        if (metadata.isServiceSpecific) {
            segments.add(Segment.PUBLISHER_TC)
        }
        // These defaults are written when no visited segment holds the key: "AA" for the country
        // code and empty strings for the vectors. The nullable ints are written only when their
        // key was encoded.
        var publisherCC = "AA"
        var vendorConsents = ""
        var vendorLegitInt = ""
        var purposesConsent = ""
        var purposesLegitInt = ""
        var specialFeaturesOptIns = ""
        var publisherConsent = ""
        var publisherLegitInt = ""
        var publisherCustomPurposes = ""
        var publisherCustomLegitInt = ""
        var disclosedVendors = ""
        var cmpId: Int? = null
        var cmpVersion: Int? = null
        var tcfPolicyVersion: Int? = null
        var purposeOneTreatment: Int? = null
        var useNonStandardStacks: Int? = null
        for (segment in segments.toList()) {
            // The version-2 sequence must be an SVMItemMap, or the cast throws ClassCastException
            // out of this method. A segment missing from the map is skipped.
            val itemMap = FieldSequence.sequence.version2 as SequenceVersionMapType.SVMItemMap
            val keys = itemMap.map[segment] ?: continue
            for (key in keys) {
                val value = model.getField(key)
                // Fixed widths come from BitLength. Keys that FieldSequence marks as dynamic take
                // the model's custom-purpose count, and every other key gets 0.
                val bitLength = BitLength.of(key)?.length
                    ?: if (FieldSequence.isDynamicLength(key)) model.getNumCustomPurposes().value else 0
                // Keys whose result is not kept here must still pass their cast and encoding. Any
                // failed cast, failed encoding or unknown key aborts the whole call before
                // anything is saved.
                try {
                    when (key) {
                        "vendorConsents" -> vendorConsents = VectorEncoder.encode((value as VectorField).value, null)
                        "cmpVersion" -> cmpVersion = (value as IntValueField).value.value
                        "numCustomPurposes" -> IntEncoder.encode(IntValue((value as NumberField).value), bitLength)
                        "policyVersion" -> tcfPolicyVersion = (value as IntValueField).value.value
                        "segmentType" -> IntEncoder.encode((value as IntValueField).value, bitLength)
                        "purposeConsents" -> purposesConsent = VectorEncoder.encode((value as VectorField).value, null)
                        "publisherCountryCode" -> publisherCC = (value as StringField).value
                        "publisherCustomConsents" ->
                            publisherCustomPurposes = VectorEncoder.encode((value as VectorField).value, null)
                        "consentScreen" ->
                            IntEncoder.encode(IntValue((value as IntValueField).value.value), bitLength)
                        "isServiceSpecific" -> value as BooleanField
                        "cmpId" -> cmpId = (value as IntValueField).value.value
                        "publisherRestrictions" ->
                            publisherRestriction = PurposeRestrictionsEncoder.encode((value as RestrictionsField).value)
                        "version" -> value as NumberField
                        "useNonStandardStacks" ->
                            useNonStandardStacks = BooleanEncoder.encode((value as BooleanField).value).toInt()
                        "purposeLegitimateInterests" ->
                            purposesLegitInt = VectorEncoder.encode((value as VectorField).value, null)
                        "publisherConsents" -> publisherConsent = VectorEncoder.encode((value as VectorField).value, null)
                        "purposeOneTreatment" ->
                            purposeOneTreatment = BooleanEncoder.encode((value as BooleanField).value).toInt()
                        "consentLanguage" -> value as StringField
                        "vendorLegitimateInterests" ->
                            vendorLegitInt = VectorEncoder.encode((value as VectorField).value, null)
                        "created", "lastUpdated" -> IntEncoder.encodeLong(bitLength, (value as DateField).value!! / 100)
                        "publisherCustomLegitimateInterests" ->
                            publisherCustomLegitInt = VectorEncoder.encode((value as VectorField).value, null)
                        "publisherLegitimateInterests" ->
                            publisherLegitInt = VectorEncoder.encode((value as VectorField).value, null)
                        "vendorListVersion" ->
                            IntEncoder.encode(IntValue((value as IntValueField).value.value), bitLength)
                        "specialFeatureOptins" ->
                            specialFeaturesOptIns = VectorEncoder.encode((value as VectorField).value, null)
                        "vendorsDisclosed" -> disclosedVendors = VectorEncoder.encode((value as VectorField).value, null)
                        "vendorsAllowed" -> VectorEncoder.encode((value as VectorField).value, null)
                        else -> throw TcfEncodingException("Error encoding $segment->$key, value: $value", 1)
                    }
                } catch (t: Throwable) {
                    // This also catches the else-branch's own TcfEncodingException, so that
                    // message ends up nested inside the new one, tagged with the segment and key.
                    throw TcfEncodingException("Error encoding $segment->$key: ${t.message}", 1)
                }
            }
        }
        // Linked maps keep insertion order, and the combined map lists all int keys before the
        // string keys.
        val stringValues = LinkedHashMap<String, Any>()
        val intValues = LinkedHashMap<String, Any>()
        cmpId?.also { intValues["IABTCF_CmpSdkID"] = it }
        cmpVersion?.also { intValues["IABTCF_CmpSdkVersion"] = it }
        tcfPolicyVersion?.also { intValues["IABTCF_PolicyVersion"] = it }
        // gdprApplies is always written, as 1 or 0 from isGdprApplicable, even when no CMP fields
        // were encoded.
        intValues["IABTCF_gdprApplies"] = isGdpr
        purposeOneTreatment?.also { intValues["IABTCF_PurposeOneTreatment"] = it }
        stringValues["IABTCF_TCString"] = tcString
        stringValues["IABTCF_PublisherCC"] = publisherCC
        useNonStandardStacks?.also { intValues["IABTCF_UseNonStandardStacks"] = it }
        stringValues["IABTCF_VendorConsents"] = vendorConsents
        stringValues["IABTCF_VendorLegitimateInterests"] = vendorLegitInt
        stringValues["IABTCF_PurposeConsents"] = purposesConsent
        stringValues["IABTCF_PurposeLegitimateInterests"] = purposesLegitInt
        stringValues["IABTCF_SpecialFeaturesOptIns"] = specialFeaturesOptIns
        stringValues["IABTCF_PublisherConsent"] = publisherConsent
        stringValues["IABTCF_PublisherLegitimateInterests"] = publisherLegitInt
        stringValues["IABTCF_PublisherCustomPurposesConsents"] = publisherCustomPurposes
        stringValues["IABTCF_PublisherCustomPurposesLegitimateInterests"] = publisherCustomLegitInt
        // Written as 1 on every call, whatever the model holds.
        intValues["IABTCF_EnableAdvertiserConsentMode"] = 1
        stringValues["IABTCF_DisclosedVendors"] = disclosedVendors
        // Writes one key per purpose id in the encoded restrictions, e.g. purpose 3 gives
        // IABTCF_PublisherRestrictions3. This method writes keys but removes none;
        // initWithSettingsId calls clearTcfValues before it when the settings id changes.
        publisherRestriction.forEach { (purposeId, value) ->
            stringValues["IABTCF_PublisherRestrictions$purposeId"] = value
        }

        // The cast throws ClassCastException for any DeviceStorage other than
        // DefaultDeviceStorage. buildTcfData and initWithSettingsId make the same cast.
        val storageMap = intValues + stringValues
        (storageInstance as DefaultDeviceStorage).saveTcfValues(storageMap)
    }

    /**
     * Sets the consent screen from the UI layer and stamps created and lastUpdated with the same
     * normalized time. It then drops the caches and rebuilds tcfData through the dispatcher. No TC
     * string is encoded here, and a rebuild failure is only logged.
     */
    @Throws(TcfEncodingException::class)
    fun updateTcString(uiLayer: TcfUiLayer) {
        tcModel?.setConsentScreen(IntValue(uiLayer.value))
        tcModel?.let { model ->
            val now = DateTime().normalize().millis()
            model.lastUpdated = now
            model.created = now
        }
        clearCaches()
        // getTcfData runs on the dispatcher. Because the caches were just cleared, it rebuilds
        // vendors, purposes and tcfData against the updated model.
        dispatcher.dispatch { getTcfData() }
            .onSuccess { }
            .onFailure { logger.error("Usercentrics: Unable to update TCF data", it) }
    }

    /**
     * Assembles TCFData from the vendor cache, the purpose cache, special features, special
     * purposes and stacks, each sorted. It adds the stored TC string and a combined vendor count.
     */
    fun buildTcfData() {
        EventNameBuilder.checkThread()
        // Ids from every vendor's b list are deduplicated and looked up in the GVL features map.
        // Ids missing from that map are dropped.
        val features = EventNameBuilder.sort(
            getVendors().flatMap { vendor -> vendor.b.map { it.a } }.distinct().mapNotNull { featureId ->
                tcModel?.gvl?.features?.get("$featureId")?.let { feature ->
                    TCFFeature(feature.d, feature.b, feature.a, feature.c)
                }
            },
            compareBy<TCFFeature> { it.id }
        )
        // Purposes are rebuilt only when the cache is empty, so model changes reach them only
        // after clearCaches.
        if (cachedPurposes.isEmpty()) {
            val purposesId = getActivePurposeIds()
            val stacks = getStacks()
            val vendors = getVendors()
            val cmpSetting = getSettings()!!
            val vendorsFlexPurpMap = vendors.flatMap { v -> v.f.map { it.a } }.distinct().toMutableList()
            val vendorsLegIntPurpMap = vendors.flatMap { v -> v.i.map { it.a } }.distinct().toMutableList()
            val newPurposes = purposesId.mapNotNull { pId ->
                val purpose = tcModel?.gvl?.purposes?.get("$pId")
                // The first configured stack whose d list contains the purpose gives the stacked
                // flag and the stack id. With no such stack they are false and null.
                val stack = stacks.firstOrNull { s -> s.d.contains(pId) }
                purpose?.let {
                    val consent = tcModel?.purposeConsents?.has(pId)
                    val isStacked = stack != null
                    // Null unless vendor overrides exist; then it is taken from the model's
                    // legitimate-interest bit for the purpose.
                    val isDnSFlagged = if (vendorOverrides.isNotEmpty()) tcModel?.purposeLegitimateInterests?.has(pId) else null
                    val isFix = vendorsLegIntPurpMap.contains(pId) && cmpSetting.a()
                    // A GVL purpose whose b is 1 gets false here, whatever the vendors and
                    // settings say.
                    val hasConsent = it.b != 1 && vendorsFlexPurpMap.contains(pId) && cmpSetting.a() && !cmpSetting.A
                    val stackId = stack?.b
                    // Counts every appearance of the purpose in each vendor's f and i lists, so a
                    // vendor listing it in both counts twice. Example: vendors with f=[2], i=[2]
                    // and f=[2] give 3 for purpose 2.
                    val vendorCount = vendors.sumOf { v ->
                        (v.f + v.i).count { name -> name.a == pId }
                    }
                    TCFPurpose(
                        purpose.a,
                        purpose.d,
                        purpose.b,
                        purpose.c,
                        consent,
                        isStacked,
                        isDnSFlagged,
                        isFix,
                        hasConsent,
                        stackId,
                        vendorCount
                    )
                }
            }
            cachedPurposes.clear()
            // Stored sorted by id, so later reads and toConsentState see a stable order.
            cachedPurposes.addAll(EventNameBuilder.sort(newPurposes, compareBy<TCFPurpose> { it.id }))
        }
        // Copies the cache, so TCFData does not share the list that clearCaches empties.
        val purposes = cachedPurposes.toMutableList()
        val specialFeatureIds = getSpecialFeatureIds()
        val specialStacks = getStacks()
        val cmpSetting = getSettings()!!
        val specialFeatures = EventNameBuilder.sort(
            specialFeatureIds.mapNotNull { sFId ->
                val sFeature = tcModel?.gvl?.specialFeatures?.get("$sFId")
                // Special features are matched to stacks through each stack's e list instead of d.
                val stack = specialStacks.firstOrNull { s -> s.e.contains(sFId) }
                sFeature?.let {
                    val consent = tcModel?.specialFeatureOptins?.has(sFId)
                    val isIllegal = stack != null
                    val hasConsent = cmpSetting.a()
                    val stackId = stack?.b
                    TCFSpecialFeature(it.a, it.d, it.b, it.c, consent, isIllegal, stackId, hasConsent)
                }
            },
            compareBy<TCFSpecialFeature> { it.c }
        )
        // Special purposes are collected from the vendors' l lists and looked up in the GVL.
        // Unknown ids are dropped.
        val specialPurposes = EventNameBuilder.sort(
            getVendors().flatMap { vendor -> vendor.l.map { it.a } }.distinct().mapNotNull { specialPurposeId ->
                tcModel?.gvl?.specialPurposes?.get("$specialPurposeId")
                    ?.let { purpose -> TCFSpecialPurpose(purpose.d, purpose.b, purpose.a, purpose.c) }
            },
            compareBy<TCFSpecialPurpose> { it.b }
        )
        val stacksData = EventNameBuilder.sort(
            getStacks(),
            compareBy<TCFStack> { it.c }
        )
        val vendorsData = EventNameBuilder.sort(
            getVendors(),
            compareBy<TCFVendor> { it.d }
        )
        // The TC string comes from the stored tcfState rather than from this model, so it reflects
        // the last stored value.
        val tcString =
            (storageInstance as DefaultDeviceStorage).tcfState.a
        // The total is cachedVendors.size plus the services count plus the additional-consent
        // vendor count, with 0 for any missing source. Example: 40 cached vendors, 12 services and
        // no AC vendors give 52.
        val vendorSize = (settingsService.settingsBundle?.servicesCount ?: 0)
        val vendorListSize = (additionalConsentModeService.acVendors?.size ?: 0)
        val vendorOverrideSize = cachedVendors.size

        tcfData = TCFData(
            features,
            purposes,
            specialFeatures,
            specialPurposes,
            stacksData,
            vendorsData,
            tcString,
            vendorOverrideSize + vendorSize + vendorListSize
        )
    }

    /**
     * Rewrites the legitimate-interest bits in consentState for purposes and vendors, using vendor
     * data and optional per-id override maps. A false entry in an override map excludes that id.
     */
    fun syncTcModel(
        consentState: TcModel,
        consentForDnsFlaggedPurposes: LinkedHashMap<Int, Boolean>?,
        legIntTcPurposesOverrides: LinkedHashMap<Int, Boolean>?
    ) {
        // Only these six purpose ids can keep a bit. Active purposes outside the list end up unset
        // after the unsetAll below.
        val purposes = listOf(2, 7, 8, 9, 10, 11)
        // getVendors also refreshes flaggedVendorIds, which the vendor step below adds in.
        val vendors = getVendors()
        val vendorsPurposesAsConsents = vendors.flatMap { it.f }.map { it.a }.toSet()
        // A purpose is kept when some vendor lists it in f and it is not overridden. Example: 7 is
        // in a vendor's f and the map holds 7=false, so 7 is dropped; 8, absent from the map,
        // stays.
        val consentsIds = purposes.filter { pId ->
            val perOverride = vendorsPurposesAsConsents.contains(pId)
            val perLegOverride = if (consentForDnsFlaggedPurposes != null) {
                consentForDnsFlaggedPurposes[pId] == false
            } else {
                // Without an override map, existing vendor overrides let the current bit decide: a
                // purpose not already set is dropped.
                vendorOverrides.isNotEmpty() && !consentState.purposeLegitimateInterests.has(pId)
            }
            perOverride && !perLegOverride
        }
        // Unset comes before set, so purposes that no longer qualify lose the bit while kept ones
        // are set again.
        consentState.purposeLegitimateInterests.unsetAll(getActivePurposeIds())
        consentState.purposeLegitimateInterests.setAll(consentsIds)
        // A vendor is kept when its f list is non-empty and it is not overridden to false. Flagged
        // vendor ids are added even if they failed that test, and distinct removes repeats.
        val vendorsLegIntToSet = vendors.filter { v ->
            val perOverride = v.f.isEmpty()
            val perLegOverride = if (legIntTcPurposesOverrides != null) {
                legIntTcPurposesOverrides[v.d] == false
            } else {
                vendorOverrides.isNotEmpty() && !consentState.vendorLegitimateInterests.has(v.d)
            }
            !perOverride && !perLegOverride
        }.map { it.d }.plus(flaggedVendorIds).distinct()
        // Cleared first, so only the ids computed above remain set.
        consentState.vendorLegitimateInterests.clear()
        consentState.vendorLegitimateInterests.setAll(vendorsLegIntToSet)
    }

    /**
     * Builds a fresh model and applies the stored TC string and the settings. It then loads and
     * narrows the GVL, sets up publisher restrictions for SERVICE settings and restores vendor
     * overrides. Any earlier model is replaced.
     */
    @Throws(Throwable::class)
    suspend fun initFromSettings(settings: TCF2Settings, restored: StorageTCF): Result<Unit> {
        val jsonDecoder = GvlData(tcfFacade)
        tcModel = TcModel(jsonDecoder)
        // A blank stored string leaves the fresh model at its defaults. A decode failure is only
        // logged.
        val storedTCString = restored.a
        if (storedTCString.isNotBlank()) parseTcModel(storedTCString)
        // Runs after parsing, so the CMP id, version, language and purpose-one treatment from
        // settings replace the decoded ones.
        applySettings(settings)

        // If initialisation fails, init ends with tcModel already replaced by the new model.
        jsonDecoder.initialize().onFailure {
            return Result.failure(it)
        }
        // The language comes from the general settings' d value and is normalised as in
        // updateLanguage, with "en" as the last fallback. The !! throws if the bundle is missing.
        var tcfLanguage = settingsService.settingsBundle?.settings!!.d
        if (tcfLanguage.uppercase() !in LanguageCodes.supported) {
            tcfLanguage = LanguageCodes.normalize(tcfLanguage) ?: "en"
        }
        loadVendorList(tcfLanguage).onFailure { return Result.failure(it) }
        val cmpSettings = getSettings()!!
        tcModel?.gvl?.narrowVendorsTo(cmpSettings.Q)
        // Restrictions decoded from the string may lack a GVL. The decoder is attached so
        // vendorIds is available below.
        tcModel?.publisherRestrictions?.let { if (it.gvl == null) it.gvl = jsonDecoder }
        if (settings.T == TcfuiType.SERVICE) {
            // changedPurposes is replaced only when f0 exists. If f0's c list is empty,
            // TcfDefaults.notAllowedPurposes takes its place, while a, b and d are kept.
            settings.f0?.let { newSettings ->
                changedPurposes = if (newSettings.c.isNotEmpty()) {
                    newSettings
                } else {
                    TCF2ChangedPurposes(
                        newSettings.a,
                        newSettings.b,
                        TcfDefaults.notAllowedPurposes,
                        newSettings.d
                    )
                }
            }
            // Each purpose id paired with its restriction type gives a hash. handledPurposes is
            // the set of hashes of all three kinds.
            val requireConsent = changedPurposes.a.map { PublisherRestrictionData(it, RestrictionType.REQUIRE_CONSENT).hash }
            val requireLi = changedPurposes.b.map { PublisherRestrictionData(it, RestrictionType.REQUIRE_LI).hash }
            val notAllowed = changedPurposes.c.map { PublisherRestrictionData(it, RestrictionType.NOT_ALLOWED).hash }
            val handledPurposes = (notAllowed + (requireLi + requireConsent)).toSet()

            val currentRestrictions = tcModel?.publisherRestrictions?.map
            // Existing restrictions whose hash is not handled are removed. A null map gives an
            // empty keysToRemove, and an empty map has nothing to remove.
            if (currentRestrictions == null || currentRestrictions.isNotEmpty()) {
                val keysToRemove = tcModel?.publisherRestrictions?.map?.keys?.toSet() ?: emptySet()

                val purposesToRemove = keysToRemove - handledPurposes

                purposesToRemove.forEach { purposeId ->
                    tcModel?.publisherRestrictions?.map?.remove(purposeId)
                }
            }

            tcModel?.publisherRestrictions?.let { restrictions ->
                val defVendors = restrictions.gvl?.vendorIds ?: return@let

                // Each handled hash not yet present gets an entry listing every GVL vendor id, has
                // its hash recorded, and resets bitLength to 0. Without a GVL on the restrictions,
                // nothing is added.
                for (purposeId in handledPurposes) {
                    if (!restrictions.hashes.contains(purposeId)) {
                        restrictions.hashes.add(purposeId)
                        val restrictionEntry = PublisherRestrictionEntry()

                        for (id in defVendors) {
                            restrictionEntry.vendorIds.add(id)
                        }

                        restrictions.map[purposeId] = restrictionEntry
                        restrictions.bitLength = 0
                    }
                }
            }
        }
        // Overrides are restored only when stored ones exist; otherwise vendorOverrides keeps what
        // it already held.
        if (restored.b.isNotEmpty()) storeVendorOverrides(settings, restored.b)
        return Result.success(Unit)
    }

    /**
     * Loads the stored TCF state for a settings id and initialises the model from it. Fails early
     * when no TCF settings are loaded.
     */
    @Throws(Throwable::class)
    suspend fun initWithSettingsId(settingsId: String): Result<Unit> {
        val settings = getSettings()
            ?: return Result.failure(UsercentricsException("TCF Options are empty", IllegalStateException()))

        // Only logs the consent-or-pay settings, or that none are configured.
        settings.l0
            ?.run {
                logger.debug("[COP] settingsId=$settingsId | enableConsentOrPay=$a | showTogglesForVendors=$b | publisherRestrictions=$c | specialFeatures=$d", null)
            }
            ?: run { logger.debug("[COP] settingsId=$settingsId | consentOrPay: not configured", null) }

        val currentInstance = storageInstance as DefaultDeviceStorage
        // State stored under "tcf-" plus the settings id replaces tcfState only when it decodes.
        // An absent or undecodable value leaves the current tcfState in use.
        val storedTCF = currentInstance.preferences.getString("tcf-$settingsId", null) ?: ""
        if (storedTCF.isNotBlank()) {
            JsonParser.decodeOrNull(StorageTCF.serializer(), storedTCF, currentInstance.json)
                ?.let { currentInstance.tcfState = it }
        }
        val restored = currentInstance.tcfState

        initFromSettings(settings, restored).onFailure { return Result.failure(it) }

        // A later encodeAndStore writes gdprApplies again from isGdprApplicable.
        if (settingsOrchestrator.gdprNotApplicable) {
            (storageInstance as DefaultDeviceStorage)
                .saveTcfValues(mapOf("IABTCF_gdprApplies" to 0))
        }

        // Another settings id was active before: store the TCF values for this one again.
        val currentTCFstorage = storageInstance as DefaultDeviceStorage
        val preferences = currentTCFstorage.preferences
        // When no id has been recorded yet, actual_tcf is not written here. Example: recorded "A"
        // and init with "B" set actual_tcf to "B", clear the old values and encode restored.a.
        val actualActiveSettings = preferences.getString("actual_tcf", "") ?: ""
        if (actualActiveSettings.isNotBlank() && actualActiveSettings != settingsId) {
            preferences.putString("actual_tcf", settingsId)
            currentTCFstorage.clearTcfValues()
            // Clearing first matters because encodeAndStore only adds keys.
            encodeAndStore(restored.a)
            val acString = restored.c
            // The additional-consent string is restored only when it is stored and non-blank.
            if (acString != null && acString.isNotBlank()) additionalConsentModeService.restoreAcString(acString)
        }
        return Result.success(Unit)
    }

    /**
     * Sets or unsets each purpose's consent and legitimate-interest bits, reading null as false.
     * Items apply in order, so with a repeated id the last entry wins.
     */
    fun applyPurposeConsents(purposes: List<PurposeConsent>) {
        purposes.forEach { c ->
            val isConsent = (c.consent == true)
            val isLegInt = (c.legitimateInterestConsent == true)
            c.id.also { p ->
                if (isConsent) tcModel?.purposeConsents?.set(p) else tcModel?.purposeConsents?.unset(p)
                if (isLegInt) tcModel?.purposeLegitimateInterests?.set(p) else tcModel?.purposeLegitimateInterests?.unset(p)
            }
        }
    }

    /**
     * Works the same way for special feature opt-ins; with a null tcModel every call is a no-op.
     */
    fun applySpecialFeatureConsents(specialFeatures: List<SpecialFeatureConsent>) {
        specialFeatures.forEach { c ->
            val isConsent = (c.consent == true)
            c.id.also { p ->
                if (isConsent) tcModel?.specialFeatureOptins?.set(p) else tcModel?.specialFeatureOptins?.unset(p)
            }
        }
    }

    /**
     * Collects ids first, then applies all sets before all unsets, so a vendor listed once true
     * and once false ends unset. Unlike the purpose method, tcModel!! throws when no model exists.
     */
    fun applyVendorConsents(vendors: List<VendorConsent>) {
        val model = tcModel!!
        val consents = arrayListOf<Int>()
        val noConsents = arrayListOf<Int>()
        val legInts = arrayListOf<Int>()
        val noLegInts = arrayListOf<Int>()
        vendors.forEach { c ->
            val isConsent = (c.consent == true)
            val isLegInt = (c.legitimateInterestConsent == true)
            c.id.also { v ->
                if (isConsent) consents.add(v) else noConsents.add(v)
                if (isLegInt) legInts.add(v) else noLegInts.add(v)
            }
        }
        model.vendorConsents.setAll(consents)
        model.vendorConsents.unsetAll(noConsents)
        model.vendorLegitimateInterests.setAll(legInts)
        model.vendorLegitimateInterests.unsetAll(noLegInts)
    }

    /**
     * Takes the union of purpose ids from all vendors' f and i lists in first-seen order, removes
     * changedPurposes.c and, when P is set, removes purpose 1. Example: vendor A f=[1,2], i=[3],
     * vendor B f=[2,4], c=[4], P true: [1,2,3,2,4] becomes [1,2,3,4], then [1,2,3], then [2,3].
     */
    fun getActivePurposeIds(): ArrayList<Int> {
        val notAllowedPurposes = changedPurposes.c
        val pIdsByVendors = arrayListOf<Int>()
        getVendors().forEach { vendor ->
            val iPurposeIds = vendor.i.map { it.a }
            val fPurposeIds = vendor.f.map { it.a }
            pIdsByVendors.addAll(fPurposeIds + iPurposeIds)
        }
        var purposesId = ArrayList(pIdsByVendors.distinct().filter { pId -> pId !in notAllowedPurposes })
        if (getSettings()!!.P) {
            purposesId = ArrayList(purposesId.filter { it != 1 })
        }
        return purposesId
    }

    /**
     * Keeps vendors whose d is in the settings' Q list, in cached order.
     */
    fun getFilteredVendors(): ArrayList<TCFVendor> {
        val allowedIds = getSettings()!!.Q.toSet()
        return ArrayList(getVendors().filter { allowedIds.contains(it.d) })
    }

    /**
     * Returns the distinct special feature ids from every vendor's k list, skipping ids in the
     * settings' U list.
     */
    fun getSpecialFeatureIds(): List<Int> {
        val ignorableFeature = getSettings()!!.U

        return getVendors().flatMap {
            val specialFeatures = it.k.filter { sF -> sF.a !in ignorableFeature }
            specialFeatures.map { sF -> sF.a }
        }.distinct()
    }

    /**
     * Walks the stack ids of the settings' S list in order, skipping ids missing from the GVL. A
     * null GVL gives an empty list, and each stack's b list loses the ids found in U.
     */
    fun getStacks(): ArrayList<TCFStack> {
        val listOfStacks = tcModel?.gvl
        val ignorable = getSettings()!!.U
        val stacks = arrayListOf<TCFStack>()
        if (listOfStacks != null) {
            val defStacks = getSettings()!!.S
            for (id in defStacks) {
                listOfStacks.stacks?.get("$id")?.let { s ->
                    val filteredFeatures = s.b.filter { it !in ignorable }
                    stacks.add(TCFStack(s.c, s.d, s.e, s.a, filteredFeatures))
                }
            }
        }
        return stacks
    }

    /**
     * The null check and the build both run while the semaphore is held. The permit is given back
     * in finally, so a build that throws still releases it before the exception leaves.
     */
    fun getTcfData(): TCFData {
        EventNameBuilder.checkThread()
        semaphore.acquire()
        try {
            if (tcfData == null) buildTcfData()
        } finally {
            semaphore.permits++
        }
        return tcfData!!
    }

    /**
     * Builds the vendor list from the GVL on first use and caches it sorted by d, together with
     * the flagged vendor ids. Later calls return copies until clearCaches.
     */
    fun getVendors(): List<TCFVendor> {
        // An empty cache always triggers a rebuild, so a missing model, missing GVL or empty
        // vendor map makes every call try again.
        if (cachedVendors.isEmpty()) {
            val model = tcModel
            val settings = getSettings()!!

            val tcfVendors = arrayListOf<TCFVendor>()
            val vendorWithCustomPurposes = arrayListOf<Int>()

            val vendorList = model?.gvl
            val gvlVendors = vendorList?.vendors
            if (model != null && vendorList != null && gvlVendors != null) {
                for ((id, currentVendor) in gvlVendors) {
                    // Purpose names are looked up by id in the GVL purposes map. An unknown id
                    // gets an empty name rather than being dropped.
                    val vendorLegIntPurposes = currentVendor.b.map { purposeId ->
                        IdAndName(purposeId, vendorList.purposes?.get("$purposeId")?.c ?: "")
                    }

                    var vendorConsentPurposes: List<IdAndName> = currentVendor.a.map { purposeId ->
                        IdAndName(purposeId, vendorList.purposes?.get("$purposeId")?.c ?: "")
                    }

                    // With P set, purpose 1 leaves only the consent purposes; the
                    // legitimate-interest list keeps it.
                    if (settings.P) {
                        vendorConsentPurposes = vendorConsentPurposes.filter { it.a != 1 }
                    }

                    // The GVL map key is parsed as Int, so a non-numeric key throws
                    // NumberFormatException out of getVendors.
                    val stringId = id.toInt()

                    val vendorRestrictions = arrayListOf<TCFVendorRestriction>()
                    // Restrictions without a purpose id are skipped.
                    tcModel?.publisherRestrictions?.getRestrictions(stringId)?.forEach { pRestriction ->
                        pRestriction.purposeId?.let {
                            vendorRestrictions.add(
                                TCFVendorRestriction(
                                    it,
                                    pRestriction.restrictionType
                                )
                            )
                        }
                    }

                    var newVendorLegIntPurposes = vendorLegIntPurposes.map { IdAndName(it.a, it.b) }.toMutableList()
                    var newVendorConsentPurposes = vendorConsentPurposes.toMutableList()

                    val getVendorLegitimateInterests = currentVendor.c
                    // Restrictions apply in order, each one reshaping the lists left by the
                    // previous one.
                    vendorRestrictions.forEach { pRestriction ->

                        val purposeId = pRestriction.a

                        when (pRestriction.b) {
                            // NOT_ALLOWED removes the purpose from both lists.
                            RestrictionType.NOT_ALLOWED -> {
                                newVendorConsentPurposes =
                                    newVendorConsentPurposes.filter { it.a != purposeId }.toMutableList()
                                newVendorLegIntPurposes =
                                    newVendorLegIntPurposes.filter { it.a != purposeId }.toMutableList()
                            }
                            // Moves the purpose from legitimate interest to consent only if the
                            // vendor's c list holds it; otherwise it is just dropped. Example:
                            // li=[2,7], c=[7] with a restriction on 7 gives consent plus 7 and
                            // li=[2]. A restriction on 2 instead removes 2 from both lists.
                            RestrictionType.REQUIRE_CONSENT -> {
                                val remainingLegIntPurposes = arrayListOf<IdAndName>()
                                for (purpose in newVendorLegIntPurposes) {
                                    if (purpose.a == purposeId) {
                                        if (getVendorLegitimateInterests.contains(purpose.a)) {
                                            newVendorConsentPurposes.add(purpose)
                                        }
                                    } else {
                                        remainingLegIntPurposes.add(purpose)
                                    }
                                }
                                newVendorLegIntPurposes = remainingLegIntPurposes.toMutableList()
                            }
                            // The mirror of REQUIRE_CONSENT: it moves the purpose from consent to
                            // legitimate interest, under the same c-list check.
                            RestrictionType.REQUIRE_LI -> {
                                val remainingConsentPurposes = arrayListOf<IdAndName>()
                                for (purpose in newVendorConsentPurposes) {
                                    if (purpose.a == purposeId) {
                                        if (getVendorLegitimateInterests.contains(purpose.a)) {
                                            newVendorLegIntPurposes.add(IdAndName(purpose.a, purpose.b))
                                        }
                                    } else {
                                        remainingConsentPurposes.add(purpose)
                                    }
                                }
                                newVendorConsentPurposes = remainingConsentPurposes.toMutableList()
                            }
                            else -> Unit
                        }
                    }

                    val features = currentVendor.e.map { featureId ->
                        IdAndName(featureId, vendorList.features?.get("$featureId")?.c ?: "")
                    }
                    val purposeLegInts = getVendorLegitimateInterests.map { purposeId ->
                        IdAndName(purposeId, vendorList.purposes?.get("$purposeId")?.c ?: "")
                    }
                    // Special features in f are listed unless the settings' U list ignores them.
                    val flexibleSpecialFeatures = currentVendor.f
                        .filter { !settings.U.contains(it) }
                        .map { featureId ->
                            IdAndName(featureId, vendorList.specialFeatures?.get("$featureId")?.c ?: "")
                        }

                    val dataPurposes = currentVendor.d.map { purposeId ->
                        IdAndName(purposeId, vendorList.specialPurposes?.get("$purposeId")?.c ?: "")
                    }

                    val dataCategories = currentVendor.s?.map { categoryId ->
                        IdAndName(categoryId, vendorList.dataCategories?.get("$categoryId")?.b ?: "")
                    }

                    val legitimateInterests = currentVendor.b
                    // Vendors matched here are recorded by o. toConsentState later forces their
                    // consent, and syncTcModel adds their legitimate interest.
                    val dataDisclosure = isFlaggedVendor(currentVendor.a, legitimateInterests, currentVendor.d)
                    if (dataDisclosure) {
                        vendorWithCustomPurposes.add(currentVendor.o)
                    }

                    val hideConsentToggle = model.vendorConsents.has(currentVendor.o)
                    // Null unless an override exists for this vendor's o. Then it is true if the
                    // model's legitimate-interest bit is set or the vendor is flagged.
                    val isDataSharedForThisVendor =
                        if (vendorOverrides[currentVendor.o] != null) {
                            model.vendorLegitimateInterests.has(currentVendor.o) ||
                                isFlaggedVendor(currentVendor.a, legitimateInterests, currentVendor.d)
                        } else null

                    // Both flags need settings.a(), and the second is false whenever settings.A is
                    // set.
                    val hasConsentInString =
                        newVendorConsentPurposes.isNotEmpty() && settings.a()

                    val theLegInt = newVendorLegIntPurposes.isNotEmpty() && settings.a() && !settings.A

                    val isCurrentVendorConsentSaved = settings.K.contains(currentVendor.o)

                    val dataRetention = currentVendor.q
                    // The vendor's retention values go through RetentionPeriod.a, which receives
                    // null when the vendor has no retention data.
                    val currentVendorDataRetention = DataRetention(
                        dataRetention?.a,
                        RetentionPeriod.a(dataRetention?.b),
                        RetentionPeriod.a(dataRetention?.c)
                    )

                    tcfVendors.add(
                        TCFVendor(
                            hideConsentToggle,
                            features,
                            purposeLegInts,
                            currentVendor.o,
                            isDataSharedForThisVendor,
                            newVendorLegIntPurposes,
                            currentVendor.p,
                            currentVendor.g,
                            newVendorConsentPurposes,
                            vendorRestrictions,
                            flexibleSpecialFeatures,
                            dataPurposes,
                            hasConsentInString,
                            theLegInt,
                            currentVendor.j,
                            currentVendor.k,
                            currentVendor.l,
                            currentVendor.m,
                            currentVendor.n,
                            isCurrentVendorConsentSaved,
                            currentVendorDataRetention,
                            dataCategories ?: emptyList(),
                            currentVendor.r ?: emptyList()
                        )
                    )
                }
            }
            // The cache and the flagged ids are replaced together, so both describe the same
            // build.
            cachedVendors.clear()
            cachedVendors.addAll(EventNameBuilder.sort(tcfVendors, compareBy<TCFVendor> { it.d }))
            flaggedVendorIds.clear()
            flaggedVendorIds.addAll(vendorWithCustomPurposes)
        }
        // Returns a copy, so callers cannot change the cache.
        return cachedVendors.toList()
    }

    /**
     * Replaces all overrides with the given ones. For non-SERVICE settings their vendor ids are
     * also marked disclosed in the model, where tcModel!! throws if no model exists.
     */
    fun storeVendorOverrides(settings: TCF2Settings, overrides: Map<Int, Boolean>) {
        vendorOverrides.clear()
        vendorOverrides.putAll(overrides)

        if (settings.T != TcfuiType.SERVICE) {
            val model = tcModel!!
            model.vendorsDisclosed.setAll(overrides.keys.toList())
        }
    }

    /**
     * Drops every derived value, so the next getVendors, buildTcfData or getTcfData recomputes
     * from the current model and settings.
     */
    fun clearCaches() {
        cachedVendors.clear()
        cachedPurposes.clear()
        tcfData = null
        flaggedVendorIds.clear()
    }

    companion object {
        /**
         * Returns the set's ids that are not in the list, in set order; an empty list returns the
         * whole set, the same result the filter would give. Example: set {1,2,3} with list [2]
         * gives [1,3].
         */
        @JvmStatic
        fun excludeIds(set: LinkedHashSet<Int>, list: List<Int>): List<Int> =
            list.run {
                if (isEmpty()) set.toList()
                else set.filterNot { contains(it) }
            }

        /**
         * True whenever the second list is empty and the third is not, whatever the first holds.
         * Example: ([], [], [5]) and ([1], [], [5]) are true, while ([1], [2], [5]) is false.
         */
        @JvmStatic
        fun isFlaggedVendor(
            flexiblePurposes: List<*>,
            legIntPurposes: List<*>,
            flaggedPurposes: List<*>
        ): Boolean =
            (flexiblePurposes.isEmpty() && legIntPurposes.isEmpty() && flaggedPurposes.isNotEmpty()) ||
                (flexiblePurposes.isNotEmpty() && legIntPurposes.isEmpty() && flaggedPurposes.isNotEmpty())

        /**
         * Consent has three cases: a flagged item gives true; otherwise an allowed item gives its
         * consent with null read as true; otherwise null. Legitimate interest is the item's value
         * with null read as false, but only when included, else null. Example: allowed, consent
         * null, not included gives consent true and null legitimate interest.
         */
        @JvmStatic
        fun <T> mapToIdAndConsent(
            targetCollection: ArrayList<T>,
            getId: (T) -> Int,
            isIncluded: (T) -> Boolean,
            isAllowed: (T) -> Boolean,
            isLegInt: (T) -> Boolean?,
            isConsent: (T) -> Boolean?,
            isDnSFlagged: (T) -> Boolean
        ): ArrayList<IdAndConsent> {
            val result = ArrayList<IdAndConsent>(targetCollection.size)
            for (item in targetCollection) {
                val consent = if (isDnSFlagged(item)) true
                else if (isAllowed(item)) isConsent(item) ?: true
                else null
                val vendorId = getId(item)
                val legIntent = if (isIncluded(item)) (isLegInt(item) ?: false) else null
                result.add(IdAndConsent(legIntent, consent, vendorId))
            }
            return result
        }

        /**
         * For each new entry, the stored consent with the same id wins field by field, falling
         * back to the new value wherever the stored one is null. Stored entries with no new
         * counterpart are dropped, and the lookup is linear in the stored list.
         */
        @JvmStatic
        fun mergeConsents(
            newConsents: ArrayList<IdAndConsent>,
            previousTCFConsents: List<StoredConsent>
        ): ArrayList<ConsentEntry> {
            val merged = arrayListOf<ConsentEntry>()
            for (newC in newConsents) {
                val storedC = previousTCFConsents.firstOrNull { it.getId() == newC.a }
                val entryId = newC.a
                val consentBool = storedC?.getConsent() ?: newC.b
                val legIntBool = storedC?.getLegitimateInterestConsent() ?: newC.c
                merged.add(ConsentEntry().apply {
                    consent = consentBool
                    id = entryId
                    legitimateInterestConsent = legIntBool
                })
            }
            return merged
        }
    }

    /**
     * Merges the cached purposes and vendors with the previously stored TCF consents. It reads the
     * caches without rebuilding them, so getVendors and buildTcfData must have filled them or the
     * lists come out empty. Special features pass through unchanged, and the last list is always
     * empty.
     */
    fun toConsentState(consentsOnTCF: TcfConsents): TcfConsents {
        val previousPurposesConsent = consentsOnTCF.purposes ?: emptyList()
        val previousVendorsConsent = consentsOnTCF.vendors ?: emptyList()

        val purposeSettings = mapToIdAndConsent(
            targetCollection = cachedPurposes,
            getId = { purpose -> purpose.id },
            isIncluded = { it.showLegitimateInterestToggle },
            isAllowed = { it.showConsentToggle },
            isLegInt = { it.legitimateInterestConsent },
            isConsent = { it.consent },
            isDnSFlagged = { false }
        )
        // Flagged vendors get consent true whatever their toggles say; purposes are never treated
        // as flagged.
        val vendorSettings = mapToIdAndConsent(
            targetCollection = cachedVendors,
            getId = { vendor -> vendor.d },
            isIncluded = { it.showLegitimateInterestToggle },
            isAllowed = { it.showConsentToggle },
            isLegInt = { it.legitimateInterestConsent },
            isConsent = { it.consent },
            isDnSFlagged = { flaggedVendorIds.contains(it.d) }
        )
        val mergedPurposes = mergeConsents(purposeSettings, previousPurposesConsent)
        val mergedVendors = mergeConsents(vendorSettings, previousVendorsConsent)

        return TcfConsents(
            mergedPurposes.map { PurposeConsent(it.consent, it.legitimateInterestConsent, it.id) },
            consentsOnTCF.specialFeatures,
            mergedVendors.map { VendorConsent(it.consent, it.legitimateInterestConsent, it.id) },
            emptyList()
        )
    }
}
