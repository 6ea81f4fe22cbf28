/*
 * Holds one current subscription's display text, flags, item list and optional products, and
 * flattens them into an Android Parcel and back. writeToParcel emits the fields in declaration
 * order, and CREATOR.createFromParcel reads them back in exactly that order, so the two must
 * always change together. Booleans travel as 0/1 ints and the platform colour as its enum name.
 * The nullable products list is written as a presence flag, then a count, then each ProductData
 * inline.
 */
package app.subscription2

import android.os.Parcel
import android.os.Parcelable
import app.notify.BackgroundStyle

data class CurrentSubscription(
    val currentSubscriptionId: String?,
    val currentSubscriptionName: String,
    val currentSubscriptionTrialText: String?,
    val currentSubscriptionCrossgradeDetails: String,
    val currentSubscriptionDescriptionTitle: String?,
    val currentSubscriptionProduct: String?,
    val currentSubscriptionInfo: String?,
    val currentSubscriptionNextBillingDate: String,
    val currentSubscriptionExpiryDate: String,
    val currentSubscriptionPurchasedFrom: String,
    val currentSubscriptionPlatform: String,
    val isAllowedPurchaseOfCurrentSub: Boolean,
    val currentSubscriptionPlatformColor: BackgroundStyle,
    val currentSubscriptionIsTrial: Boolean,
    val currentSubscriptionIsGoogle: Boolean,
    val currentSubscriptionIsCancelled: Boolean,
    val currentSubscriptionItems: MutableList<String>,
    val currentSubscriptionProducts: MutableList<ProductData>?,
    val currentSubscriptionScheduledProduct: String?
): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(currentSubscriptionId)
        parcel.writeString(currentSubscriptionName)
        parcel.writeString(currentSubscriptionTrialText)
        parcel.writeString(currentSubscriptionCrossgradeDetails)
        parcel.writeString(currentSubscriptionDescriptionTitle)
        parcel.writeString(currentSubscriptionProduct)
        parcel.writeString(currentSubscriptionInfo)
        parcel.writeString(currentSubscriptionNextBillingDate)
        parcel.writeString(currentSubscriptionExpiryDate)
        parcel.writeString(currentSubscriptionPurchasedFrom)
        parcel.writeString(currentSubscriptionPlatform)
        // Each Boolean becomes 1 for true and 0 for false; the reader treats only 1 as true.
        parcel.writeInt(if (isAllowedPurchaseOfCurrentSub) 1 else 0)
        // The colour is stored by enum name, so BackgroundStyle.valueOf on the read side throws if
        // the stored name is not a constant.
        parcel.writeString(currentSubscriptionPlatformColor.name)
        parcel.writeInt(if (currentSubscriptionIsTrial) 1 else 0)
        parcel.writeInt(if (currentSubscriptionIsGoogle) 1 else 0)
        parcel.writeInt(if (currentSubscriptionIsCancelled) 1 else 0)
        parcel.writeStringList(currentSubscriptionItems)
        // A lone 0 marks a null list, which keeps null distinct from empty: an empty list writes 1
        // and then a size of 0.
        if (currentSubscriptionProducts == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(currentSubscriptionProducts.size)
            // Products are written back to back with no per-item marker, so the reader depends on
            // the count above to know how many records follow.
            for (product in currentSubscriptionProducts) {
                product.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(currentSubscriptionScheduledProduct)

    }

    companion object CREATOR : Parcelable.Creator<CurrentSubscription> {
        override fun createFromParcel(parcel: Parcel): CurrentSubscription {
            // Arguments are read positionally in write order; String fields declared non-null fall
            // back to an empty string when the parcel holds null.
            return CurrentSubscription(
                parcel.readString(),
                parcel.readString()?: "",
                parcel.readString(),
                parcel.readString()?: "",
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()?: "",
                parcel.readString()?: "",
                parcel.readString()?: "",
                parcel.readString()?: "",
                parcel.readInt() == 1,
                BackgroundStyle.valueOf(parcel.readString()?: ""),
                parcel.readInt() == 1,
                parcel.readInt() == 1,
                parcel.readInt() == 1,
                ArrayList<String>().apply { parcel.readStringList(this) },
                if (parcel.readInt() == 0) {
                    null
                } else {
                    ArrayList<ProductData>().apply {
                        // The count bounds repeat: a count of 2 consumes two ProductData records
                        // before the scheduled product string is read.
                        repeat(parcel.readInt()) { add(ProductData.createFromParcel(parcel)) }
                    }
                },
                parcel.readString()
            )

        }

        override fun newArray(size: Int): Array<CurrentSubscription?> {
            return arrayOfNulls(size)
        }
    }
}
