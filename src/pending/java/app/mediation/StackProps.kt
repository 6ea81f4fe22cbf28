package app.mediation

import com.usercentrics.sdk.services.tcf.interfaces.TCFStack

/**
 * Pairs one TCF stack with whether it is checked.
 */
data class StackProps(val checked: Boolean, val stack: TCFStack)
