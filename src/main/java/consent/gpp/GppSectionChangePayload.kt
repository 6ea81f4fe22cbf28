/*
 * Holds one GPP section change as a single string value.
 */
package consent.gpp

data class GppSectionChangePayload(
    val data: String,
)
