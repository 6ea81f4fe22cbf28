/*
 * Lists how an offer is paid: upfront, pay as you go, or through a free trial.
 */
package com.velnevo.readingeggs.android.domain.model.purchases

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class PaymentTerms {
    PAID_UPFRONT,

    PAY_AS_YOU_GO,

    FREE_TRIAL;

    companion object
}
