/*
 * Immutable state of one toggle switch; label defaults to null and isExempt to false.
 */
package app.seltenia

data class SelteNiaSwitchSettingsUI(
    val id: String,
    val label: String? = null,
    val disabled: Boolean,
    val currentValue: Boolean,
    val isExempt: Boolean = false
) {

    /**
     * Builds the consent switch for a service: the id is always "consent", there is no label,
     * disabled and currentValue come from the service, and a null isExempt becomes false.
     */
    constructor(
        service: Service
    ) : this(
        id = "consent",
        label = null,
        disabled = service.disabled,
        currentValue = service.consent.status,
        isExempt = service.isExempt ?: false
    )
}
