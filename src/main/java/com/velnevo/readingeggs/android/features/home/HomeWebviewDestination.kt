/*
 * Carries the home screen's target URL and display options through navigation as a Parcelable.
 * Fields are written in declaration order, so the creator must read them back in that order.
 */
package com.velnevo.readingeggs.android.features.home

import android.os.Parcel
import android.os.Parcelable

data class HomeWebviewDestination(
    val destinationUrl: String,
    val isAbsoluteUrl: Boolean,
    val appendLogin: Boolean = false,
    val freeTrialStartedText: String? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        dest.writeString(destinationUrl)
        // Booleans are written as 1 or 0 ints.
        dest.writeInt(if (isAbsoluteUrl) 1 else 0)
        dest.writeInt(if (appendLogin) 1 else 0)
        dest.writeString(freeTrialStartedText)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HomeWebviewDestination> = HomeWebviewDestinationCreator()
    }
}
