/*
 * Describes one purchasable subscription offer and serialises it to and from an Android Parcel.
 * The offer covers identifiers, price text and micros, duration and billing period, savings and
 * ribbon text, and offer details. The two nullable primitives, priceMicros and isLimitedTimeOffer,
 * each get a 0/1 presence int before their value. createFromParcel reads into locals in write
 * order before building the object.
 */
package app.subscription2

import android.os.Parcel
import android.os.Parcelable
import com.velnevo.readingeggs.android.domain.model.purchases.OfferDetails
import kotlinx.parcelize.parcelableCreator
import talvonex.SubscriptionPeriod
import talvonex.BillingPeriod

data class ProductData(
    val id: String,
    val basePlanId: String,
    val offerToken: String,
    val offerId: String?,
    val duration: SubscriptionPeriod,
    val price: String,
    val billingCycleCount: Int,
    val priceMicros: Long?,
    val billingPeriod: BillingPeriod,
    val pricePerMonthOnYearlySub: String?,
    val percentSaved: String?,
    val ribbonText: String?,
    val isLimitedTimeOffer: Boolean?,
    val offerDetails: OfferDetails,
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(basePlanId)
        parcel.writeString(offerToken)
        parcel.writeString(offerId)
        parcel.writeString(duration.name)
        parcel.writeString(price)
        parcel.writeInt(billingCycleCount)
        // A lone 0 means null; otherwise 1 is followed by the long, so 4990000 is stored as 1 and
        // then 4990000.
        if(priceMicros == null) {
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeLong(priceMicros)
        }
        // BillingPeriod writes itself inline here, and its createFromParcel reads it back at the
        // same position.
        billingPeriod.writeToParcel(parcel, flags)
        parcel.writeString(pricePerMonthOnYearlySub)
        parcel.writeString(percentSaved)
        parcel.writeString(ribbonText)
        // Three states fit in at most two ints: null writes 0, true writes 1 then 1, and false
        // writes 1 then 0.
        if(isLimitedTimeOffer == null) {
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeInt(if (isLimitedTimeOffer) 1 else 0)
        }
        // Offer details are written last, inline, by their own writeToParcel.
        offerDetails.writeToParcel(parcel, flags)
    }

    companion object CREATOR : Parcelable.Creator<ProductData> {
        override fun createFromParcel(parcel: Parcel): ProductData {
            // Non-null String fields fall back to an empty string if the parcel holds null.
            val id = parcel.readString()?: ""
            val basePlanId = parcel.readString()?: ""
            val offerToken = parcel.readString()?: ""
            val offerId = parcel.readString()
            // Duration goes by enum name, so valueOf throws if the stored name is not a
            // SubscriptionPeriod constant.
            val duration = SubscriptionPeriod.valueOf(parcel.readString()?: "")
            val price = parcel.readString()?: ""
            // The cycle count is a plain Int with no presence flag, matching the unconditional
            // writeInt.
            val billingCycleCount = parcel.readInt()
            val priceMicros = if(parcel.readInt() == 0){
                null
            }else{
                parcel.readLong()
            }
            val billingPeriod = BillingPeriod.createFromParcel(parcel)
            val pricePerMonthOnYearlySub = parcel.readString()
            val percentSaved = parcel.readString()

            val ribbonText = parcel.readString()
            // A second int is read only when the flag is non-zero, so null comes back as null
            // rather than false.
            val isLimitedTimeOffer = if(parcel.readInt() == 0){
                null
            }else{
                parcel.readInt() == 1
            }

            // parcelableCreator looks up the CREATOR of OfferDetails, which must consume exactly
            // what offerDetails.writeToParcel wrote.
            val offerDetails = parcelableCreator<OfferDetails>().createFromParcel(parcel)

            return ProductData(
                id,
                basePlanId,
                offerToken,
                offerId,
                duration,
                price,
                billingCycleCount,
                priceMicros,
                billingPeriod,
                pricePerMonthOnYearlySub,
                percentSaved,
                ribbonText,
                isLimitedTimeOffer,
                offerDetails
            )

        }

        override fun newArray(size: Int): Array<ProductData?> {
            return arrayOfNulls(size)
        }
    }
}
