/*
 * A Parcelable length of time, written as the count and then the TimeScale's enum name, and read
 * back in that same order.
 */
package talvonex

import android.os.Parcel
import android.os.Parcelable
import com.velnevo.readingeggs.android.domain.model.purchases.TimeScale

/** A length of time in whole units, such as 3 months or 1 year. */
data class BillingPeriod(val count: Int, val timeScale: TimeScale) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(count)
        parcel.writeString(timeScale.name)
    }

    companion object CREATOR : Parcelable.Creator<BillingPeriod> {
        /**
         * Because the name is stored rather than the ordinal, reading needs an enum constant with
         * exactly that name. valueOf throws IllegalArgumentException otherwise, and !! throws if
         * the string read back is null.
         */
        override fun createFromParcel(parcel: Parcel): BillingPeriod =
            BillingPeriod(parcel.readInt(), TimeScale.valueOf(parcel.readString()!!))

        override fun newArray(size: Int): Array<BillingPeriod?> = arrayOfNulls(size)
    }
}
