/*
 * Carries an integer billing error, a debug message and a flag saying whether the billing manager
 * has already handled the failure. It never has a cause. Equality and hashing use only the three
 * fields.
 */
package com.velnevo.readingeggs.android.domain.billing

class BillingException constructor(
    val billingError: Int,
    val debugMessage: String,
    val alreadyHandledByBillingManager: Boolean
) : RuntimeException(null as Throwable?) {
    /**
     * Overridden to null, so cause never reports a wrapped throwable.
     */
    override val cause: Throwable? = null

    /**
     * Two instances are equal when all three fields match, whatever their stack traces.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is BillingException) {
            return false
        }
        return alreadyHandledByBillingManager == other.alreadyHandledByBillingManager &&
            billingError == other.billingError &&
            debugMessage == other.debugMessage
    }

    override fun hashCode(): Int {
        var result = alreadyHandledByBillingManager.hashCode()
        // Each step multiplies by 31 before adding the next field; the boolean contributes 1231
        // for true or 1237 for false.
        result = result * 31 + billingError
        result = result * 31 + debugMessage.hashCode()
        // The cause is always null and contributes 0.
        return result * 31
    }

    override fun getLocalizedMessage(): String =
        super.getLocalizedMessage() +
            " | billingError: $billingError" +
            " | alreadyHandledByBillingManager: $alreadyHandledByBillingManager" +
            " | cause: $cause"

    /**
     * The cause is written as the literal null because it can never be anything else.
     */
    override fun toString(): String =
        "BillingException(alreadyHandledByBillingManager=$alreadyHandledByBillingManager, " +
            "billingError=$billingError, debugMessage=$debugMessage, cause=null)"
}
