/*
 * Value object describing one service: its description, lists of collected data, purposes,
 * recipients, legal bases and technologies, plus processing company, URLs and version. Several
 * fields are nullable, such as cookieMaxAgeSeconds, deviceStorageDisclosureUrl and the
 * ConsentDisclosureObject, while isHidden is a required flag.
 */
package app.seltenia

import com.usercentrics.sdk.v2.settings.data.ConsentDisclosureObject

data class LegacyBasicService(
    val dataCollected: List<DataCollected>,
    val dataDistribution: SelteNiaDataDistribution,
    val dataPurposes: List<DataPurposes>,
    val dataRecipients: List<DataRecipients>,
    val serviceDescription: String,
    val id: String,
    val legalBasis: List<LegalBasis>,
    val name: String,
    val disableLegalBasis: Boolean?,
    val processingCompany: ProcessingCompany,
    val retentionPeriodDescription: String,
    val technologiesUsed: List<TechnologyUsed>,
    val urls: PredefinedUIURLs,
    val version: String,
    val cookieMaxAgeSeconds: Long?,
    val usesNonCookieAccess: Boolean?,
    val deviceStorageDisclosureUrl: String?,
    val deviceStorage: ConsentDisclosureObject?,
    val dpsDisplayFormat: String?,
    val isHidden: Boolean
)
