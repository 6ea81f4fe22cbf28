/*
 * Holds the pair of product ids plus an integer mode that appear under replacement_modes in a
 * purchase screen response. Moshi decodes it through its generated adapter, and it is passed
 * between Android components as a Parcelable. Its write and read orders must match field for
 * field.
 */
package com.velnevo.readingeggs.android.domain.model.api.mobileApi

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * generateAdapter makes Moshi use a generated adapter for this class instead of reflection.
 */
@JsonClass(generateAdapter = true)
data class ReplacementMode(
        @Json(name = "current_product_id") val currentProductId: String,
        @Json(name = "new_product_id") val newProductId: String,
        @Json(name = "replacement_mode") val replacementMode: Int
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes two strings and then one int; createFromParcel reads them back in exactly this order,
     * so both must change together.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(currentProductId)
        out.writeString(newProductId)
        out.writeInt(replacementMode)
    }

    companion object {
        @JvmField
        @Suppress("unused")
        val CREATOR: Parcelable.Creator<ReplacementMode> = object : Parcelable.Creator<ReplacementMode> {
            // The !! relies on writeToParcel having written non-null strings, which holds because
            // both id properties are non-null.
            override fun createFromParcel(parcel: Parcel): ReplacementMode {
                return ReplacementMode(
                    currentProductId = parcel.readString()!!,
                    newProductId = parcel.readString()!!,
                    replacementMode = parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<ReplacementMode?> {
                return arrayOfNulls(size)
            }
        }

    }
    
}
