/*
 * Rebuilds a HomeWebviewDestination from a Parcel, field by field.
 */
package com.velnevo.readingeggs.android.features.home

import android.os.Parcel
import android.os.Parcelable

/**
 * HomeWebviewDestination's parcel creator (the shrinker had merged it into a shared creator, type
 * 11). It reads the fields in the
 * order HomeWebviewDestination.writeToParcel writes them: string, int, int, nullable string.
 */
class HomeWebviewDestinationCreator : Parcelable.Creator<HomeWebviewDestination> {

    /**
     * Each boolean travels as an int, nonzero meaning true; a null first string throws
     * NullPointerException.
     */
    override fun createFromParcel(parcel: Parcel): HomeWebviewDestination =
        HomeWebviewDestination(
            parcel.readString()!!,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readString()
        )

    /**
     * Slots start null, as Parcelable.Creator expects.
     */
    override fun newArray(size: Int): Array<HomeWebviewDestination?> = arrayOfNulls(size)
}
