/*
 * Carries the display fields of a subscription whose access starts in the future, and writes them
 * to an Android Parcel. CREATOR rebuilds the object by reading the same fields in the same order.
 * The strings go first in declaration order, then the platform colour as its enum name, then the
 * items as a string list.
 */
package app.subscription2

import android.os.Parcel
import android.os.Parcelable
import app.notify.BackgroundStyle

data class FutureAccessSubscription(
    val futureAccessName: String?,
    val futureAccessNameLine2: String?,
    val futureAccessDescriptionTitle: String?,
    val futureAccessInfo: String?,
    val futureAccessStartDate: String,
    val futureAccessNextBillingDate: String,
    val futureAccessPurchasedFrom: String?,
    val futureAccessPlatform: String?,
    val futureSubscriptionPlatformColor: BackgroundStyle,
    val futureAccessItems: MutableList<String>?
): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(futureAccessName)
        parcel.writeString(futureAccessNameLine2)
        parcel.writeString(futureAccessDescriptionTitle)
        parcel.writeString(futureAccessInfo)
        parcel.writeString(futureAccessStartDate)
        parcel.writeString(futureAccessNextBillingDate)
        parcel.writeString(futureAccessPurchasedFrom)
        parcel.writeString(futureAccessPlatform)
        // Stored by name, so valueOf on read throws if the name is not a BackgroundStyle constant.
        parcel.writeString(futureSubscriptionPlatformColor.name)
        parcel.writeStringList(futureAccessItems)
    }

    companion object CREATOR : Parcelable.Creator<FutureAccessSubscription> {
        override fun createFromParcel(parcel: Parcel): FutureAccessSubscription {
            return FutureAccessSubscription(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()?: "",
                parcel.readString()?: "",
                parcel.readString(),
                parcel.readString(),
                BackgroundStyle.valueOf(parcel.readString()?: ""),
                ArrayList<String>().apply { parcel.readStringList(this) }
            )
        }

        override fun newArray(size: Int): Array<FutureAccessSubscription?> {
            return arrayOfNulls(size)
        }
    }
}
