/*
 * Sets up, restores, migrates and updates the GPP consent sections kept in a GppInstance,
 * depending on the location read from LocationService. initializeSections is the entry point:
 * outside the US it clears the instance; otherwise it loads what is stored and either migrates the
 * stored section into one made by createSection, refreshes the stored section's MSPA fields, or
 * creates a fresh section, then saves. The companion helpers only write field values on a
 * ConsentSection, keyed by section id 7 or 13, and leave loading and saving to the caller.
 * applyOptOut later loads every stored section, rewrites its opt-out fields and saves them all
 * with one call.
 */
package consent.gpp

import app.consent.logging.Logger
import app.retain.LocationService
import com.usercentrics.sdk.errors.UsercentricsException
import com.usercentrics.sdk.v2.location.data.UsercentricsLocation
import com.usercentrics.sdk.v2.settings.data.CCPASettings
import com.usercentrics.sdk.v2.settings.data.MspaMode
import consent.gpp.sections.CcpaSection
import consent.gpp.sections.ConsentSection
import consent.gpp.sections.UsNatSection

/**
 * GPP Section lifecycle management.
 * Handles initialization, migration, opt-out propagation, and MSPA defaults.
 */
class GppSections(
    private val gppInstance: GppInstance,
    private val locationService: LocationService,
    private val logger: Logger,
) {

    /**
     * Initializes, restores or migrates the GPP sections for the current location.
     */
    @Throws(UsercentricsException::class)
    fun initializeSections(ccpaSettings: CCPASettings?, hasCcpaConsent: Boolean) {
        // The location is read once and this same object feeds the US check, the isCalifornia test
        // and createSection.
        val location = locationService.location
        val isUs = location.a == "US"
        val gistSection = gppInstance
        val level2 = location.a
        val log = logger

        // The comparison with "US" is exact. When it fails, the instance is cleared, nothing is
        // loaded and this method does not call save().
        if (!isUs) {
            log.log("GPP: User outside US ($level2), no GPP sections", null)
            gistSection.clear()
        } else {
            // A null sectionMap after loading is treated like an empty id list, which sends
            // control to the fresh-initialization branch.
            gistSection.load()
            val storedMap = gistSection.sectionMap
            val existingSections = storedMap?.getSectionIds() ?: emptyList()

            if (existingSections.isNotEmpty()) {
                log.log("GPP: Restored from storage with sections $existingSections", null)
                // Branch choice, traced: stored [13] with isCalifornia false migrates from 13.
                // Stored [7] with isCalifornia true migrates from 7. Stored [7] with isCalifornia
                // false, [13] with isCalifornia true, or [7, 13] with either value skips migration
                // and only refreshes MSPA fields.
                val hasOldSection = existingSections.contains(7)
                val hasNewSection = existingSections.contains(13)
                val isCalifornia = location.c()

                if (level2 != "US") {
                    gistSection.clear()
                } else if ((hasNewSection && !isCalifornia) || (hasOldSection && !hasNewSection && isCalifornia)) {
                    // Need to migrate section
                    gistSection.load()
                    val loadedMap = gistSection.sectionMap
                    if (loadedMap != null) {
                        // When both ids are stored, 13 is the source, because the index falls back
                        // to 7 only when 13 is absent.
                        val sectionIndex = if (!hasNewSection) 7 else 13
                        val existingSection = loadedMap.getSection(sectionIndex)
                        val existingConsentSection = existingSection as? ConsentSection
                        if (existingConsentSection != null) {
                            // These values are read before clear() below, which removes the stored
                            // section. A missing or non-Int value becomes 0.
                            val saleOptOut = existingConsentSection.getFieldValue("SaleOptOut") as? Int ?: 0
                            val targetedAdOptOut = existingConsentSection.getFieldValue("TargetedAdvertisingOptOut") as? Int ?: 0
                            val ccpaApplicable = existingConsentSection.forceSaleOptOut

                            gistSection.clear()
                            // createSection adds the new section to gppInstance, so the save()
                            // below covers it. Its type follows location.c(), not the stored id.
                            val newSection = createSection(location)
                            applyCcpaSettings(newSection, ccpaSettings)

                            // With MspaServiceProviderMode 1, which applyCcpaSettings sets for
                            // OPT_OUT, the carried-over opt-outs are dropped and the zeros written
                            // by setOptOuts stay.
                            if (newSection.getFieldValue("MspaServiceProviderMode") != 1) {
                                newSection.setFieldValue("SaleOptOut", saleOptOut)
                                newSection.setFieldValue("TargetedAdvertisingOptOut", targetedAdOptOut)

                                // When moving from stored section 13 into a section with id 7,
                                // SharingOptOut has no stored source, since the section 13 fields
                                // written in this class lack it, so it takes the old SaleOptOut.
                                if (newSection.getId() == 7 && hasNewSection) {
                                    newSection.setFieldValue("SharingOptOut", saleOptOut)
                                }
                            }

                            // The force flag survives migration if the old section had it, and is
                            // also set when consent is passed in now.
                            newSection.forceSaleOptOut = ccpaApplicable || hasCcpaConsent
                            newSection.initialized = true

                            val ccpaDefined = newSection.forceSaleOptOut || hasCcpaConsent
                            if (ccpaDefined && ccpaDefined) {
                                // Example: a carried SaleOptOut of 2 with the force flag set ends
                                // at 1. A value of 0 or 1 is left as it is.
                                if (newSection.getFieldValue("SaleOptOut") == 2) {
                                    newSection.setFieldValue("SaleOptOut", 1)
                                }
                            }

                            // save() runs only after the new section is fully populated and
                            // flagged as initialized.
                            gistSection.save()
                            log.log("GPP: Migrated from section $sectionIndex to ${newSection.getId()}", null)
                        }
                    }
                } else {
                    // Keep the stored section and only refresh its MSPA fields
                    gistSection.load()
                    val loadedMap = gistSection.sectionMap
                    if (loadedMap != null) {
                        // A stored entry that is not a ConsentSection skips the whole refresh,
                        // including the save().
                        val storedSection = loadedMap.getSection(if (hasNewSection) 13 else 7) as? ConsentSection
                        if (storedSection != null) {
                            // Only the three MSPA fields are rewritten, using the same mode
                            // mapping as applyCcpaSettings. Opt-outs, notices, sensitive data and
                            // version keep their stored values.
                            if (ccpaSettings == null || !ccpaSettings.r) {
                                storedSection.setFieldValue("MspaCoveredTransaction", 2)
                                storedSection.setFieldValue("MspaServiceProviderMode", 0)
                                storedSection.setFieldValue("MspaOptOutOptionMode", 0)
                            } else {
                                storedSection.setFieldValue("MspaCoveredTransaction", 1)
                                when (ccpaSettings.s) {
                                    null -> {
                                        storedSection.setFieldValue("MspaServiceProviderMode", 0)
                                        storedSection.setFieldValue("MspaOptOutOptionMode", 0)
                                    }
                                    MspaMode.OPT_OUT -> {
                                        storedSection.setFieldValue("MspaServiceProviderMode", 1)
                                        storedSection.setFieldValue("MspaOptOutOptionMode", 2)
                                    }
                                    MspaMode.OPT_IN -> {
                                        storedSection.setFieldValue("MspaServiceProviderMode", 2)
                                        storedSection.setFieldValue("MspaOptOutOptionMode", 1)
                                    }
                                    MspaMode.NOT_APPLICABLE -> {
                                        storedSection.setFieldValue("MspaServiceProviderMode", 0)
                                        storedSection.setFieldValue("MspaOptOutOptionMode", 0)
                                    }
                                }
                            }

                            // Unlike migration, the stored force flag is replaced by
                            // hasCcpaConsent rather than combined with it, so it can go from true
                            // to false.
                            storedSection.forceSaleOptOut = hasCcpaConsent
                            storedSection.initialized = true

                            // With consent passed in, a stored SaleOptOut of 2 becomes 1 before
                            // saving, as on the other two paths.
                            if (hasCcpaConsent && storedSection.getFieldValue("SaleOptOut") == 2) {
                                storedSection.setFieldValue("SaleOptOut", 1)
                            }

                            gistSection.save()
                        }
                    }
                }

            } else {
                // No stored sections, initialize new one
                val newSection = createSection(location)
                // Settings are applied after createSection has added the section, so the instance
                // already holds it when its fields are filled.
                applyCcpaSettings(newSection, ccpaSettings)
                newSection.forceSaleOptOut = hasCcpaConsent
                newSection.initialized = true

                if (hasCcpaConsent && hasCcpaConsent) {
                    if (newSection.getFieldValue("SaleOptOut") == 2) {
                        newSection.setFieldValue("SaleOptOut", 1)
                    }
                }

                // No clear() comes before this save, since storage returned no section ids on this
                // path.
                gistSection.save()
                log.log("GPP: Initialized ${newSection.getName()} (section ${newSection.getId()}) for ${location.b}", null)
            }
        }
    }

    /**
     * Create a new GPP section instance based on location.
     */
    @Throws(UsercentricsException::class)
    fun createSection(location: UsercentricsLocation): ConsentSection {
        val gistSection = gppInstance
        // Each call adds one more section to gppInstance without clearing it. Within
        // initializeSections, clear() comes first only on the migration path.
        return if (location.c()) {
            CcpaSection().also { gistSection.addSection(it) }
        } else {
            UsNatSection().also { gistSection.addSection(it) }
        }
    }

    /**
     * Apply or revoke opt-outs to all stored sections.
     */
    fun applyOptOut(revoke: Boolean) {
        val gistSection = gppInstance
        gistSection.load()
        // Without a stored map the method returns before save(), so nothing is written.
        val storedMap = gistSection.sectionMap ?: return
        val iterator = storedMap.getSectionIds().iterator()

        while (iterator.hasNext()) {
            val sectionId = iterator.next()
            val existing = storedMap.getSection(sectionId)
            // Entries that are not a ConsentSection are skipped and keep their stored values.
            val section = existing as? ConsentSection ?: continue

            // Skip if service provider mode — opt-out not applicable
            val serviceProviderMode = section.getFieldValue("MspaServiceProviderMode") as? Int
            if (serviceProviderMode == 1) {
                val sb = "GPP: Service provider mode active, opt-out not applicable for "
                logger.log(sb + section.getName(), null)
                continue
            }

            // Example: revoke = true writes 1 to every opt-out field of the section, and revoke =
            // false writes 2.
            val optOutValue = if (revoke) 1 else 2

            // Ids other than 13 and 7 get no field changes here, but they still reach the force
            // check below.
            when (sectionId) {
                13 -> {
                    section.setFieldValue("SaleOptOut", optOutValue)
                    section.setFieldValue("TargetedAdvertisingOptOut", optOutValue)
                }
                7 -> {
                    section.setFieldValue("SaleOptOut", optOutValue)
                    section.setFieldValue("SharingOptOut", optOutValue)
                    section.setFieldValue("TargetedAdvertisingOptOut", optOutValue)
                }
            }

            // A section that forces the sale opt-out keeps SaleOptOut at 1
            if (!revoke && section.forceSaleOptOut && section.getFieldValue("SaleOptOut") == 2) {
                // For example, with revoke = false and forceSaleOptOut set on section 7,
                // SaleOptOut goes from 2 to 1, while SharingOptOut and TargetedAdvertisingOptOut
                // stay at 2.
                section.setFieldValue("SaleOptOut", 1)
            }
        }

        // A single save after the loop persists all sections together; skipped sections are saved
        // as they were loaded.
        gistSection.save()
    }

    /**
     * These helpers take any ConsentSection and never load or save, so callers must persist the
     * result through GppInstance.
     */
    companion object {

        /**
         * Set the default MSPA fields of a section.
         */
        fun setMspaDefaults(section: ConsentSection) {
            // Writes the same values as the non-covered branch of applyCcpaSettings, plus
            // sensitive-data defaults and version. A section whose id is neither 7 nor 13 gets
            // only the three MSPA fields.
            section.setFieldValue("MspaCoveredTransaction", 2)
            section.setFieldValue("MspaServiceProviderMode", 0)
            section.setFieldValue("MspaOptOutOptionMode", 0)
            setOptOuts(section, 2)
            setNotices(section, 1)
            setSensitiveDataDefaults(section)
            setVersion(section)
        }

        /**
         * Set default sensitive data arrays based on section ID.
         */
        fun setSensitiveDataDefaults(section: ConsentSection) {
            // Each call replaces the lists with new zero-filled ones: 16 entries for section 7 and
            // 8 for section 13, both with 3 child-consent entries. Other ids are left unchanged.
            when (section.getId()) {
                7 -> {
                    val sensitiveData = ArrayList<Int>(16)
                    for (i in 0 until 16) sensitiveData.add(0)
                    section.setFieldValue("SensitiveDataProcessing", sensitiveData)
                    val childConsents = ArrayList<Int>(3)
                    for (i in 0 until 3) childConsents.add(0)
                    section.setFieldValue("KnownChildSensitiveDataConsents", childConsents)
                    section.setFieldValue("PersonalDataConsents", 0)
                }
                13 -> {
                    val sensitiveData = ArrayList<Int>(8)
                    for (i in 0 until 8) sensitiveData.add(0)
                    section.setFieldValue("SensitiveDataProcessing", sensitiveData)
                    val childConsents = ArrayList<Int>(3)
                    for (i in 0 until 3) childConsents.add(0)
                    section.setFieldValue("KnownChildSensitiveDataConsents", childConsents)
                    section.setFieldValue("AdditionalDataProcessingConsent", 0)
                }
            }
        }

        /**
         * Apply CCPA settings from configuration.
         */
        fun applyCcpaSettings(section: ConsentSection, settings: CCPASettings?) {
            // When settings are null, the method returns right after setMspaDefaults, which
            // already writes sensitive-data defaults and version.
            if (settings == null) {
                // No CCPA settings — fall back to MSPA defaults
                setMspaDefaults(section)
                return
            }

            if (!settings.r) {
                // Not a covered transaction
                section.setFieldValue("MspaCoveredTransaction", 2)
                section.setFieldValue("MspaServiceProviderMode", 0)
                section.setFieldValue("MspaOptOutOptionMode", 0)
                setOptOuts(section, 2)
                setNotices(section, 1)
            } else {
                section.setFieldValue("MspaCoveredTransaction", 1)

                // settings.s chooses the pair of mode values. OPT_OUT gives service-provider 1 and
                // opt-out-option 2, with opt-outs and notices at 0. OPT_IN gives 2 and 1, with
                // opt-outs at 2 and notices at 1.
                when (settings.s) {
                    null -> {
                        // No mode set — fall back to MSPA defaults
                        section.setFieldValue("MspaServiceProviderMode", 0)
                        section.setFieldValue("MspaOptOutOptionMode", 0)
                        setMspaDefaults(section)
                    }
                    MspaMode.OPT_OUT -> {
                        section.setFieldValue("MspaServiceProviderMode", 1)
                        section.setFieldValue("MspaOptOutOptionMode", 2)
                        setOptOuts(section, 0)
                        setNotices(section, 0)
                    }
                    MspaMode.OPT_IN -> {
                        section.setFieldValue("MspaServiceProviderMode", 2)
                        section.setFieldValue("MspaOptOutOptionMode", 1)
                        setOptOuts(section, 2)
                        setNotices(section, 1)
                    }
                    MspaMode.NOT_APPLICABLE -> {
                        section.setFieldValue("MspaServiceProviderMode", 0)
                        section.setFieldValue("MspaOptOutOptionMode", 0)
                        setMspaDefaults(section)
                    }
                }
            }

            setSensitiveDataDefaults(section)
            setVersion(section)
        }

        /**
         * Set version field for a section.
         */
        fun setVersion(section: ConsentSection) {
            // Sections with other ids get no Version field at all.
            when (section.getId()) {
                7 -> section.setFieldValue("Version", 2)
                13 -> section.setFieldValue("Version", 1)
            }
        }

        /**
         * Set notice fields for a section.
         */
        fun setNotices(section: ConsentSection, value: Int) {
            when (section.getId()) {
                7 -> {
                    section.setFieldValue("SharingNotice", value)
                    section.setFieldValue("SaleOptOutNotice", value)
                    section.setFieldValue("SharingOptOutNotice", value)
                    section.setFieldValue("TargetedAdvertisingOptOutNotice", value)
                    // These two sensitive-data notices are always set to 0, whatever value is
                    // passed in.
                    section.setFieldValue("SensitiveDataProcessingOptOutNotice", 0)
                    section.setFieldValue("SensitiveDataLimitUseNotice", 0)
                }
                13 -> {
                    section.setFieldValue("ProcessingNotice", value)
                    section.setFieldValue("SaleOptOutNotice", value)
                    section.setFieldValue("TargetedAdvertisingOptOutNotice", value)
                }
            }
        }

        /**
         * Set opt-out fields for a section.
         */
        fun setOptOuts(section: ConsentSection, value: Int) {
            // Section 13 has no SharingOptOut here, so value reaches two fields for section 13 and
            // three for section 7. Other ids are unchanged.
            when (section.getId()) {
                7 -> {
                    section.setFieldValue("SaleOptOut", value)
                    section.setFieldValue("SharingOptOut", value)
                    section.setFieldValue("TargetedAdvertisingOptOut", value)
                }
                13 -> {
                    section.setFieldValue("SaleOptOut", value)
                    section.setFieldValue("TargetedAdvertisingOptOut", value)
                }
            }
        }
    }
}
