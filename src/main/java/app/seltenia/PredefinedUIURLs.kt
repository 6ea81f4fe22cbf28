/*
 * Groups four required, non-null link strings used together as one set of URLs.
 */
package app.seltenia

data class PredefinedUIURLs(
    val cookiePolicy: String,
    val dataProcessingAgreement: String,
    val optOut: String,
    val privacyPolicy: String
)
