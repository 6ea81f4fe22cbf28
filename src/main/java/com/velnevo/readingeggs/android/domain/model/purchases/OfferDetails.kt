/*
 * Describes an offer as its payment terms plus a duration of timeCount units of timeScale,
 * readable by Moshi and parcelable.
 */
package com.velnevo.readingeggs.android.domain.model.purchases

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class OfferDetails(val paymentTerms: PaymentTerms, val timeScale: TimeScale, val timeCount: Int) : Parcelable
