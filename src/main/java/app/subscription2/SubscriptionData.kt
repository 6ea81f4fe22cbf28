/*
 * Parcels one subscription option with its flags, display texts, scheduled and subscribed
 * products, item list and ProductData entries. createFromParcel reads each value in the order
 * writeToParcel writes it. PurchaseScreenModel calls both once per list element, so any change to
 * this layout misaligns every field read after it.
 */
package app.subscription2

import android.os.Parcel
import android.os.Parcelable

data class SubscriptionData(
    val subscriptionId: String,
    val subscriptionName: String,
    val isSubscriptionAllowed: Boolean,
    val canStartTrial: Boolean,
    val crossGradeText: String,
    val subscriptionTrialText: String?,
    val subscriptionDescriptionTitle: String?,
    val scheduledProduct: String?,
    val subscribedProduct: String?,
    val subscriptionItems: List<String>?,
    val subscriptionProducts: ArrayList<ProductData>,
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<SubscriptionData> {
        override fun createFromParcel(parcel: Parcel): SubscriptionData {
            // Required strings fall back to "" when the parcel holds null, so the non-null
            // constructor parameters always get a value.
            val subscriptionId = parcel.readString() ?: ""
            val subscriptionName = parcel.readString() ?: ""
            // Only 1 reads as true, matching the 1/0 ints written for both flags.
            val isSubscriptionAllowed = parcel.readInt() == 1
            val canStartTrial = parcel.readInt() == 1
            val crossGradeText = parcel.readString() ?: ""
            val subscriptionTrialText = parcel.readString()
            val subscriptionDescriptionTitle = parcel.readString()
            val scheduledProduct = parcel.readString()
            val subscribedProduct = parcel.readString()
            // createStringArrayList returns null when writeStringList was given null, so
            // subscriptionItems stays null through the round trip.
            val subscriptionItems = parcel.createStringArrayList()

            // This is the count of ProductData records, and each one is read by
            // ProductData.createFromParcel in list order.
            val subscriptionProductsSize = parcel.readInt()
            val subscriptionProducts = ArrayList<ProductData>()
            (1..subscriptionProductsSize).forEach { _ ->
                subscriptionProducts += ProductData.createFromParcel(parcel)
            }

            return SubscriptionData(
                subscriptionId,
                subscriptionName,
                isSubscriptionAllowed,
                canStartTrial,
                crossGradeText,
                subscriptionTrialText,
                subscriptionDescriptionTitle,
                scheduledProduct,
                subscribedProduct,
                subscriptionItems,
                subscriptionProducts,
            )
        }

        override fun newArray(size: Int): Array<SubscriptionData?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(subscriptionId)
        out.writeString(subscriptionName)
        out.writeInt(if (isSubscriptionAllowed) 1 else 0)
        out.writeInt(if (canStartTrial) 1 else 0)
        out.writeString(crossGradeText)
        out.writeString(subscriptionTrialText)
        out.writeString(subscriptionDescriptionTitle)
        out.writeString(scheduledProduct)
        out.writeString(subscribedProduct)
        out.writeStringList(subscriptionItems)
        // Products go last, each after the size, as createFromParcel expects; three products write
        // 3 followed by three records.
        out.writeInt(subscriptionProducts.size)
        subscriptionProducts.forEach { it.writeToParcel(out, flags) }
    }
}
