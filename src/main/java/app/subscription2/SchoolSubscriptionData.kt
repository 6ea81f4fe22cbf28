/*
 * Parcels a school subscription's two name lines, description title, child text and optional item
 * list, writing and reading them in one shared order.
 */
package app.subscription2

import android.os.Parcel
import android.os.Parcelable

data class SchoolSubscriptionData (
    val schoolSubscriptionName: String,
    val schoolSubscriptionNameLine2: String,
    val schoolSubscriptionDescriptionTitle: String,
    val schoolSubscriptionChild: String,
    val schoolSubscriptionItems: List<String>?,
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<SchoolSubscriptionData> {
        /**
         * Null strings become empty strings here. A null item list written by writeStringList
         * comes back as null.
         */
        override fun createFromParcel(parcel: Parcel) = SchoolSubscriptionData(
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.createStringArrayList()
        )

        override fun newArray(size: Int): Array<SchoolSubscriptionData?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0
    /**
     * The write order must match the order of the reads in createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(schoolSubscriptionName)
        out.writeString(schoolSubscriptionNameLine2)
        out.writeString(schoolSubscriptionDescriptionTitle)
        out.writeString(schoolSubscriptionChild)
        out.writeStringList(schoolSubscriptionItems)
    }
}
