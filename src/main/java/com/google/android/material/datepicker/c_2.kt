package com.google.android.material.datepicker

import android.os.Parcel
import android.os.Parcelable
import com.velnevo.readingeggs.android.features.home.HomeWebviewDestination

/**
 * The shared parcel creator HomeWebviewDestination names (type 11). It reads the fields in the
 * order HomeWebviewDestination.writeToParcel writes them: string, int, int, nullable string.
 */
class c_2(val type: Int) : Parcelable.Creator<HomeWebviewDestination> {

    override fun createFromParcel(parcel: Parcel): HomeWebviewDestination =
        HomeWebviewDestination(
            parcel.readString()!!,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readString()
        )

    override fun newArray(size: Int): Array<HomeWebviewDestination?> = arrayOfNulls(size)
}
