/*
 * Holds two product identifier strings and an integer mode as an immutable value. It can be sent
 * through an Android Parcel or mapped to the JSON keys current_product_id, new_product_id and
 * proration_mode. The constructor and copy both pass the two strings to the same check before
 * building an instance. equals and hashCode both use all three fields.
 */
package com.velnevo.readingeggs.android.domain.model.api.mobileApi;

import Q2.k_2;

import android.os.Parcel;
import android.os.Parcelable;

import b.r_2;

import f6.y0_2;

import r.w_2;

import z6.p_2;
import z6.u_2;

@u_2(generateAdapter = true)
public final class ProrationMode implements Parcelable {
    /**
     * Instances are rebuilt from a Parcel by this creator, so the field order used in
     * writeToParcel must match what it reads.
     */
    public static final Parcelable.Creator<ProrationMode> CREATOR = new k_2(20);
    public final String currentProductId;
    public final String newProductId;
    /**
     * The mode has no range check, so the constructor stores any int as given.
     */
    public final int prorationMode;

    public ProrationMode(@p_2(name = "current_product_id") String currentProductId, @p_2(name = "new_product_id") String newProductId, @p_2(name = "proration_mode") int prorationMode) {
        y0_2.l(currentProductId, "currentProductId");
        y0_2.l(newProductId, "newProductId");
        this.currentProductId = currentProductId;
        this.newProductId = newProductId;
        this.prorationMode = prorationMode;
    }

    /**
     * Builds a fresh instance instead of changing this one, since all fields are final.
     */
    public final ProrationMode copy(@p_2(name = "current_product_id") String currentProductId, @p_2(name = "new_product_id") String newProductId, @p_2(name = "proration_mode") int prorationMode) {
        y0_2.l(currentProductId, "currentProductId");
        y0_2.l(newProductId, "newProductId");
        return new ProrationMode(currentProductId, newProductId, prorationMode);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ProrationMode)) {
            return false;
        }
        ProrationMode other = (ProrationMode) obj;
        // The two ids are compared before the mode, so instances with the same ids but different
        // modes are still unequal.
        if (!y0_2.e(this.currentProductId, other.currentProductId)) {
            return false;
        }
        if (!y0_2.e(this.newProductId, other.newProductId)) {
            return false;
        }
        return this.prorationMode == other.prorationMode;
    }

    @Override
    public final int hashCode() {
        // Uses the same three fields as equals, so equal instances get equal hashes.
        int hash = this.currentProductId.hashCode();
        return Integer.hashCode(this.prorationMode) + r_2.d(this.newProductId, hash * 31, 31);
    }

    @Override
    public final String toString() {
        return w_2.d(new StringBuilder("ProrationMode(currentProductId=").append(this.currentProductId).append(", newProductId=").append(this.newProductId)
                .append(", prorationMode="), this.prorationMode, ")");
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        y0_2.l(parcel, "out");
        // This order is the parcel layout: current id, then new id, then the mode as an int.
        parcel.writeString(this.currentProductId);
        parcel.writeString(this.newProductId);
        parcel.writeInt(this.prorationMode);
    }
}
