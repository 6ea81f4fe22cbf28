/*
 * Bundles what a manage-subscription screen shows into one Parcelable: a message, purchase and
 * platform flags, lists of current, school and future-access subscriptions, and replacement modes.
 * writeToParcel writes the scalars first. Each nullable list then follows as a 0/1 presence flag,
 * a count and its items, each written inline by its own writeToParcel. createFromParcel reads
 * everything back in that exact order. Replacement modes are non-null, so they go out as a bare
 * count with no flag.
 */
package app.subscription2

import android.os.Parcel
import android.os.Parcelable
import com.velnevo.readingeggs.android.domain.model.api.mobileApi.ReplacementMode

data class ManageSubscriptionScreenModel(
    val messageTitle: String?,
    val messageDescription: String?,
    val messageType: String?,
    val allowedPurchase: Boolean,
    val subscribedViaCurrentPlatform: Boolean,
    val subscribedViaCurrentApp: Boolean,
    val currentSubscription: ArrayList<CurrentSubscription>?,
    val schoolSubscription: ArrayList<SchoolSubscriptionData>?,
    val futureAccess: ArrayList<FutureAccessSubscription>?,
    val replacementModes: MutableList<ReplacementMode>,
): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(messageTitle)
        parcel.writeString(messageDescription)
        parcel.writeString(messageType)
        parcel.writeInt(if (allowedPurchase) 1 else 0)
        parcel.writeInt(if (subscribedViaCurrentPlatform) 1 else 0)
        parcel.writeInt(if (subscribedViaCurrentApp) 1 else 0)
        // All three optional lists share this layout: two current subscriptions write 1, then 2,
        // then both records, while null writes just 0.
        if (currentSubscription == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(currentSubscription.size)
            for (subscription in currentSubscription) {
                subscription.writeToParcel(parcel, flags)
            }
        }
        if (schoolSubscription == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(schoolSubscription.size)
            for (subscription in schoolSubscription) {
                subscription.writeToParcel(parcel, flags)
            }
        }
        if (futureAccess == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(futureAccess.size)
            for (subscription in futureAccess) {
                subscription.writeToParcel(parcel, flags)
            }
        }
        // There is no null flag here because the list is non-null; an empty list writes only a 0
        // count.
        parcel.writeInt(replacementModes.size)
        for (mode in replacementModes) {
            mode.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<ManageSubscriptionScreenModel> {
        override fun createFromParcel(parcel: Parcel): ManageSubscriptionScreenModel {
            // Arguments are read positionally, so any change to the write order above must be
            // mirrored here.
            return ManageSubscriptionScreenModel(parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readBoolean(),
                parcel.readInt() == 1,
                parcel.readInt() == 1,
                if (parcel.readInt() == 0) {
                    null
                } else {
                    ArrayList<CurrentSubscription>().apply {
                        // Each nested creator must consume exactly the bytes its writeToParcel
                        // produced, or the next flag and count are read from the wrong position.
                        repeat(parcel.readInt()) { add(CurrentSubscription.createFromParcel(parcel)) }
                    }
                },
                if (parcel.readInt() == 0) {
                    null
                } else {
                    ArrayList<SchoolSubscriptionData>().apply {
                        // School entries are rebuilt through their own CREATOR, mirroring the
                        // inline writeToParcel calls on the write side.
                        repeat(parcel.readInt()) { add(SchoolSubscriptionData.CREATOR.createFromParcel(parcel)) }
                    }
                },
                if (parcel.readInt() == 0) {
                    null
                } else {
                    ArrayList<FutureAccessSubscription>().apply {
                        repeat(parcel.readInt()) { add(FutureAccessSubscription.createFromParcel(parcel)) }
                    }
                },
                ArrayList<ReplacementMode>().apply {
                    repeat(parcel.readInt()) { add(ReplacementMode.CREATOR.createFromParcel(parcel)) }
                },
            )
        }

        override fun newArray(size: Int): Array<ManageSubscriptionScreenModel?> {
            return arrayOfNulls(size)
        }
    }
}
