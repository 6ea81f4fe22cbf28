/*
 * Carries the purchase screen's message texts, purchase flag, cohort, subscription options and
 * replacement modes through an Android Parcel. writeToParcel emits the fields in a fixed order,
 * and CREATOR.createFromParcel reads them back in exactly that order, so the two methods must be
 * changed together. Each list is written as a count followed by its elements, and each element
 * parcels itself.
 */
package app.subscription2

import android.os.Parcel
import android.os.Parcelable
import com.velnevo.readingeggs.android.domain.model.api.mobileApi.ReplacementMode

data class PurchaseScreenModel (
    val messageTitle: String?,
    val messageDescription: String?,
    val messageType: String?,
    val allowedPurchase: Boolean,
    val subscriberCohort: String?,
    val subscription: ArrayList<SubscriptionData>,
    val listReplacementModes: List<ReplacementMode>,
) : Parcelable {
    /**
     * Named CREATOR so Android finds it as the Parcelable.Creator when it rebuilds this type from
     * a parcel.
     */
    companion object CREATOR : Parcelable.Creator<PurchaseScreenModel> {
        override fun createFromParcel(parcel: Parcel): PurchaseScreenModel {
            val messageTitle = parcel.readString()
            val messageDescription = parcel.readString()
            val messageType = parcel.readString()
            // Booleans are sent as ints, and only 1 reads back as true.
            val allowedPurchase = parcel.readInt() == 1
            val subscriberCohort = parcel.readString()

            // This is the size written first by writeToParcel; for 0 the range 1..0 is empty and
            // no SubscriptionData is read.
            val subscriptionListSize = parcel.readInt()
            val subscription = ArrayList<SubscriptionData>()
            (1..subscriptionListSize).forEach { _ ->
                subscription += SubscriptionData.createFromParcel(parcel)
            }

            // Replacement modes follow the subscriptions, so this count lines up only if each
            // SubscriptionData above read exactly what it wrote.
            val replacementModesSize = parcel.readInt()
            val listReplacementModes = ArrayList<ReplacementMode>()
            (1..replacementModesSize).forEach { _ ->
                listReplacementModes += ReplacementMode.CREATOR.createFromParcel(parcel)
            }

            return PurchaseScreenModel(
                messageTitle,
                messageDescription,
                messageType,
                allowedPurchase,
                subscriberCohort,
                subscription,
                listReplacementModes,
            )
        }

        override fun newArray(size: Int): Array<PurchaseScreenModel?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(messageTitle)
        out.writeString(messageDescription)
        out.writeString(messageType)
        out.writeInt(if (allowedPurchase) 1 else 0)
        out.writeString(subscriberCohort)

        // Example: two subscriptions write 2, then both records back to back.
        val subscriptionListSize = this.subscription.size
        out.writeInt(subscriptionListSize)
        this.subscription.forEach {
            it.writeToParcel(out, flags)
        }

        val replacementModesSize = this.listReplacementModes.size
        out.writeInt(replacementModesSize)
        this.listReplacementModes.forEach {
            it.writeToParcel(out, flags)
        }
    }
}
