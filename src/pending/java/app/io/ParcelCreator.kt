/*
 * Acts as one Parcelable.Creator for many classes: the constructor's type picks which class
 * createFromParcel builds and which element type newArray allocates, with one branch for each
 * value 0 through 28 and a fallback for any other value. A parcel carries no field names, so each
 * branch reads values in a fixed order that must match the order the writer wrote them. Some
 * branches set defaults before reading, some hand the parcel to the class's own parcel constructor
 * or to a platform CREATOR, and some read the fields one by one. Both when blocks must stay in
 * step, so a new type needs the same number in each.
 */
package app.io

import android.media.MediaDescription
import android.net.Uri
import android.os.IBinder
import android.os.IInterface
import android.os.Parcel
import android.os.Parcelable
import android.os.ResultReceiver
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.RatingCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.ParcelableVolumeInfo
import android.support.v4.media.session.PlaybackStateCompat
import android.support.v4.media.session.a_2
import androidx.fragment.app.a0_2
import androidx.fragment.app.b_2
import androidx.fragment.app.c_2
import androidx.fragment.app.g0_2
import androidx.fragment.app.k0_2
import androidx.versionedparcelable.ParcelImpl
import badge.BadgeState
import talvonex.SubscriptionPeriod
import binder.BinderCallback
import binder.BinderWrapper
import binder.CallbackProxy
import binder.CallbackStub
import bundle.ParcelableBundle
import com.velnevo.readingeggs.android.domain.model.api.mobileApi.ReplacementMode
import com.velnevo.readingeggs.android.domain.model.purchases.OfferDetails
import com.velnevo.readingeggs.android.domain.model.purchases.PaymentTerms
import com.velnevo.readingeggs.android.domain.model.purchases.TimeScale
import com.google.android.material.datepicker.d_2
import com.google.android.material.datepicker.p_2
import flex.FlexItemLayoutParams
import flex.FlexLayoutParams
import flex.PositionState
import valueholder.ParcelableValueHolder
import viewstate.ViewStateHolder
import java.util.Locale

/**
 * An instance must only receive parcels written by the class its type selects, because nothing in
 * the parcel identifies the class.
 */
class ParcelCreator(val type: Int) : Parcelable.Creator<Any?> {

    /**
     * Reading starts at the parcel's current position, so a branch that reads more or fewer values
     * than were written shifts every later read.
     */
    override fun createFromParcel(parcel: Parcel): Any? = when (type) {
        0 -> ProcessingCompany().apply {
            this.orientation = parcel.readInt()
            this.offset = parcel.readInt()
            // Booleans travel as ints here: only 1 reads as true, so 0, 2 or -1 all give false.
            this.fromEnd = parcel.readInt() == 1
        }

        1 -> ParcelableIntArrayState().apply {
            this.position = parcel.readInt()
            this.gapDirection = parcel.readInt()
            this.hasSubList = parcel.readInt() == 1
            // A size of 0 or less skips the array, and subList keeps whatever the new instance
            // holds. readIntArray reads its own length prefix and throws if that length differs
            // from the array allocated from size. For example, [3, 7] is stored as 2, 2, 3, 7.
            val size = parcel.readInt()
            if (size > 0) {
                subList = IntArray(size)
                parcel.readIntArray(subList)
            }
        }

        2 -> ParcelableLayoutState().apply {
            this.position = parcel.readInt()
            this.offset = parcel.readInt()
            this.spanOffsetsSize = parcel.readInt()
            // Both span arrays use the same size-then-array pattern, so a stored size of 0 means
            // no array follows in the parcel.
            if (this.spanOffsetsSize > 0) {
                this.spanOffsets = IntArray(this.spanOffsetsSize)
                parcel.readIntArray(this.spanOffsets)
            }
            this.spanLookupSize = parcel.readInt()
            if (this.spanLookupSize > 0) {
                this.spanLookup = IntArray(this.spanLookupSize)
                parcel.readIntArray(this.spanLookup)
            }
            this.reverseLayout = parcel.readInt() == 1
            this.anchorFromEnd = parcel.readInt() == 1
            this.lastLayoutRtl = parcel.readInt() == 1
            // The list elements are unmarshalled with ParcelableIntArrayState's class loader, so
            // they can be resolved.
            this.fullSpanItems = parcel.readArrayList(ParcelableIntArrayState::class.java.classLoader)
        }

        // Every preset below is read again from the parcel, so the parcel alone decides the final
        // values.
        3 -> FlexLayoutParams(0, 0).apply {
            flexDirection = 1
            flexGrow = 0.0f
            flexShrink = 1.0f
            alignSelf = -1
            flexBasisPercent = -1.0f
            minWidth = -1
            minHeight = -1
            maxWidth = 16777215
            maxHeight = 16777215
            flexDirection = parcel.readInt()
            flexGrow = parcel.readFloat()
            flexShrink = parcel.readFloat()
            alignSelf = parcel.readInt()
            flexBasisPercent = parcel.readFloat()
            minWidth = parcel.readInt()
            minHeight = parcel.readInt()
            maxWidth = parcel.readInt()
            maxHeight = parcel.readInt()
            // wrapBefore is a single byte, unlike the int-encoded booleans of types 0 to 2, so any
            // non-zero byte reads as true.
            wrapBefore = parcel.readByte().toInt() != 0
            bottomMargin = parcel.readInt()
            leftMargin = parcel.readInt()
            rightMargin = parcel.readInt()
            topMargin = parcel.readInt()
            // Height and width come last, after the four margins, and replace the (0, 0) passed to
            // the constructor.
            height = parcel.readInt()
            width = parcel.readInt()
        }

        // Unlike type 3, no flexDirection is read and the starting size is (-2, -2); minWidth and
        // minHeight get no preset but are read all the same.
        4 -> FlexItemLayoutParams(-2, -2).apply {
            flexGrow = 0.0f
            flexShrink = 1.0f
            alignSelf = -1
            flexBasisPercent = -1.0f
            maxWidth = 16777215
            maxHeight = 16777215
            flexGrow = parcel.readFloat()
            flexShrink = parcel.readFloat()
            alignSelf = parcel.readInt()
            flexBasisPercent = parcel.readFloat()
            minWidth = parcel.readInt()
            minHeight = parcel.readInt()
            maxWidth = parcel.readInt()
            maxHeight = parcel.readInt()
            wrapBefore = parcel.readByte().toInt() != 0
            bottomMargin = parcel.readInt()
            leftMargin = parcel.readInt()
            rightMargin = parcel.readInt()
            topMargin = parcel.readInt()
            height = parcel.readInt()
            width = parcel.readInt()
        }

        5 -> PositionState().apply {
            this.x = parcel.readInt()
            this.y = parcel.readInt()
        }

        // alpha, number, maxCharacterCount, maxNumber and isVisible are all read again below, so
        // these presets do not survive.
        6 -> BadgeState(0).apply {
            this.alpha = 255
            this.number = -2
            this.maxCharacterCount = -2
            this.maxNumber = -2
            this.isVisible = true
            this.badgeResId = parcel.readInt()
            // Reading these as Serializable lets an unset value come back as null instead of a
            // default int, and the cast throws ClassCastException if the stream holds another
            // type.
            this.backgroundColor = parcel.readSerializable() as Int?
            this.badgeTextColor = parcel.readSerializable() as Int?
            this.textAppearanceResId = parcel.readSerializable() as Int?
            this.textAppearanceWithTextResId = parcel.readSerializable() as Int?
            this.shapeAppearanceResId = parcel.readSerializable() as Int?
            this.shapeAppearanceOverlayResId = parcel.readSerializable() as Int?
            this.shapeAppearanceWithTextResId = parcel.readSerializable() as Int?
            this.alpha = parcel.readInt()
            // readString gives null when a null string was written, so text may be null.
            this.text = parcel.readString()
            this.number = parcel.readInt()
            this.maxCharacterCount = parcel.readInt()
            this.maxNumber = parcel.readInt()
            this.contentDescriptionForText = parcel.readString()
            this.contentDescriptionNumberless = parcel.readString()
            this.contentDescriptionQuantityRes = parcel.readInt()
            this.badgeGravity = parcel.readSerializable() as Int?
            this.horizontalOffsetWithoutText = parcel.readSerializable() as Int?
            this.verticalOffsetWithoutText = parcel.readSerializable() as Int?
            this.horizontalOffsetWithText = parcel.readSerializable() as Int?
            this.verticalOffsetWithText = parcel.readSerializable() as Int?
            this.additionalHorizontalOffset = parcel.readSerializable() as Int?
            this.additionalVerticalOffset = parcel.readSerializable() as Int?
            this.largeFontVerticalOffsetAdjustment = parcel.readSerializable() as Int?
            this.horizontalPadding = parcel.readSerializable() as Int?
            this.verticalPadding = parcel.readSerializable() as Int?
            this.isVisible = parcel.readSerializable() as Boolean?
            this.numberLocale = parcel.readSerializable() as Locale?
            this.autoAdjustToBounds = parcel.readSerializable() as Boolean?
            this.exceedsMaxContentDescriptionRes = parcel.readSerializable() as Int?
        }

        // The constructor reads its own part of the parcel first, and stateResId is the value that
        // follows it.
        7 -> ViewStateHolder(parcel).apply {
            stateResId = parcel.readInt()
        }

        8 -> ParcelableBundle(parcel)

        9 -> ParcelableValueHolder(parcel).apply {
            // The cast accepts null, so a null written with writeValue comes back as null.
            value = parcel.readValue(ParcelableValueHolder::class.java.classLoader) as Int?
        }

        10 -> ParcelImpl(parcel)

        // Kotlin evaluates arguments left to right, so the first string read becomes the first
        // constructor argument and the int read last becomes the third.
        11 ->
            ReplacementMode(parcel.readString(), parcel.readString(), parcel.readInt())

        12 -> MediaBrowserCompat.MediaItem(parcel)
        // The platform MediaDescription is read first and then converted, and a null result makes
        // this branch return null.
        13 -> MediaDescription.CREATOR.createFromParcel(parcel)?.let {
            val mediaId = it.mediaId
            val title = it.title
            val subtitle = it.subtitle
            val description = it.description
            val iconBitmap = it.iconBitmap
            val iconUri = it.iconUri
            var extras = it.extras
            var mediaUri: Uri? = null

            // The class loader is set before the first get, which is when the bundle unparcels its
            // contents.
            if (extras != null) {
                extras.classLoader = a_2::class.java.classLoader
                mediaUri = extras.getParcelable("android.support.v4.media.description.MEDIA_URI")
            }

            // Extras that hold only MEDIA_URI and NULL_BUNDLE_FLAG (size 2) become null; otherwise
            // both keys are removed and the rest is kept. For example, those two keys plus one
            // other key give size 3, so the other key survives.
            if (mediaUri != null) {
                if (extras!!.containsKey("android.support.v4.media.description.NULL_BUNDLE_FLAG") && extras.size() == 2) {
                    extras = null
                } else {
                    extras.remove("android.support.v4.media.description.MEDIA_URI")
                    extras.remove("android.support.v4.media.description.NULL_BUNDLE_FLAG")
                }
            }

            // A URI found in extras takes priority, and the description's own mediaUri is used
            // only when extras gave none.
            MediaDescriptionCompat(
                mediaId,
                title,
                subtitle,
                description,
                iconBitmap,
                iconUri,
                extras,
                mediaUri
                    ?: it.mediaUri
            ).apply {
                i = it
            }
        }

        14 -> MediaMetadataCompat(parcel)
        // The int is read before the float, in argument order.
        15 -> RatingCompat(
            parcel.readInt(),
            parcel.readFloat()
        )

        16 -> MediaSessionCompat.QueueItem(parcel)
        17 -> MediaSessionCompat.ResultReceiverWrapper().apply {
            a = ResultReceiver.CREATOR.createFromParcel(parcel)
        }

        18 -> MediaSessionCompat.Token(
            parcel.readParcelable<Parcelable>(null)
        )

        19 -> ParcelableVolumeInfo().apply {
            // Five ints are read in the order a, c, d, e, b, which must match the writer's order.
            a = parcel.readInt()
            c = parcel.readInt()
            d = parcel.readInt()
            e = parcel.readInt()
            b = parcel.readInt()
        }

        20 -> PlaybackStateCompat(parcel)
        21 -> b_2(parcel)
        22 -> c_2(parcel)
        23 -> a0_2().apply {
            this.a = parcel.readString()
            this.b = parcel.readInt()
        }

        // e, f and g get starting values, but all of them are read again below, so the result
        // depends only on the parcel.
        24 -> g0_2().apply {
            this.e = null
            this.f = ArrayList()
            this.g = ArrayList()
            this.a = parcel.createStringArrayList()
            this.b = parcel.createStringArrayList()
            this.c = parcel.createTypedArray(b_2.CREATOR)
            this.d = parcel.readInt()
            this.e = parcel.readString()
            this.f = parcel.createStringArrayList()
            this.g = parcel.createTypedArrayList(c_2.CREATOR)
            this.h = parcel.createTypedArrayList(a0_2.CREATOR)
        }

        25 -> k0_2(parcel)
        26 -> BinderWrapper().apply {
            // A binder written as null comes back as null here, and callback then stays null.
            val binder: IBinder? = parcel.readStrongBinder()
            val transactionId = CallbackStub.TRANSACTION_ID
            var callbackInterface: BinderCallback? = null
            if (binder != null) {
                // Use the local implementation when the binder lives in this process, else wrap it in a proxy.
                val localInterface: IInterface? = binder.queryLocalInterface(BinderCallback.DESCRIPTOR)
                // If a local interface exists but is not a BinderCallback, the code still wraps
                // the binder in a proxy.
                callbackInterface = if (localInterface is BinderCallback) {
                    localInterface
                } else {
                    CallbackProxy().also { it.remote = binder }
                }
            }
            this.callback = callbackInterface
        }

        // valueOf throws IllegalArgumentException for a name that is not a constant, and !! throws
        // on a null string.
        27 -> OfferDetails(
            PaymentTerms.valueOf(parcel.readString()!!),
            TimeScale.valueOf(parcel.readString()!!),
            parcel.readInt()
        )

        // Here the int is read before the string, the reverse of type 27, which reads its strings
        // first.
        28 -> SubscriptionPeriod(
            parcel.readInt(),
            TimeScale.valueOf(parcel.readString()!!)
        )

        else -> with(parcel) {
            // The reads run start, end, openAt, validator, but the constructor takes validator
            // before openAt, so the read order and the argument order differ.
            val start = readParcelable<p_2>(p_2::class.java.classLoader)
            val end = readParcelable<p_2>(p_2::class.java.classLoader)
            val openAt = readParcelable<p_2>(p_2::class.java.classLoader)
            val validator = readParcelable<d_2>(d_2::class.java.classLoader)
            com.google.android.material.datepicker.b_2(
                start,
                end,
                validator,
                openAt,
                readInt()
            )
        }
    }

    /**
     * Each branch allocates an array of the concrete element type. The cast to Array<Any?> changes
     * only the static type, so storing an object of another class throws ArrayStoreException at
     * runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<Any?> = when (type) {
        0 -> arrayOfNulls<ProcessingCompany>(size)
        1 -> arrayOfNulls<ParcelableIntArrayState>(size)
        2 -> arrayOfNulls<ParcelableLayoutState>(size)
        3 -> arrayOfNulls<FlexLayoutParams>(size)
        4 -> arrayOfNulls<FlexItemLayoutParams>(size)
        5 -> arrayOfNulls<PositionState>(size)
        6 -> arrayOfNulls<BadgeState>(size)
        7 -> arrayOfNulls<ViewStateHolder>(size)
        8 -> arrayOfNulls<ParcelableBundle>(size)
        9 -> arrayOfNulls<ParcelableValueHolder>(size)
        10 -> arrayOfNulls<ParcelImpl>(size)
        11 -> arrayOfNulls<ReplacementMode>(size)
        12 -> arrayOfNulls<MediaBrowserCompat.MediaItem>(size)
        13 -> arrayOfNulls<MediaDescriptionCompat>(size)
        14 -> arrayOfNulls<MediaMetadataCompat>(size)
        15 -> arrayOfNulls<RatingCompat>(size)
        16 -> arrayOfNulls<MediaSessionCompat.QueueItem>(size)
        17 -> arrayOfNulls<MediaSessionCompat.ResultReceiverWrapper>(size)
        18 -> arrayOfNulls<MediaSessionCompat.Token>(size)
        19 -> arrayOfNulls<ParcelableVolumeInfo>(size)
        20 -> arrayOfNulls<PlaybackStateCompat>(size)
        21 -> arrayOfNulls<b_2>(size)
        22 -> arrayOfNulls<c_2>(size)
        23 -> arrayOfNulls<a0_2>(size)
        24 -> arrayOfNulls<g0_2>(size)
        25 -> arrayOfNulls<k0_2>(size)
        26 -> arrayOfNulls<BinderWrapper>(size)
        27 -> arrayOfNulls<OfferDetails>(size)
        28 -> arrayOfNulls<SubscriptionPeriod>(size)
        else -> arrayOfNulls<com.google.android.material.datepicker.b_2>(size)
    } as Array<Any?>
}
