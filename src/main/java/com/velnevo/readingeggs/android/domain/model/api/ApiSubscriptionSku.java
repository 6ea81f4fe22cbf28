/*
 * A value type for a subscription SKU with a type and an id. Unlike the other models, either field
 * may be null, and the constructor and copy accept any values without checks. Equality, hashing
 * and text use both fields.
 */
package com.velnevo.readingeggs.android.domain.model.api;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final class ApiSubscriptionSku {
    /**
     * May be null; the constructor does no check.
     */
    public final String id;
    public final String type;

    /**
     * The arguments come type first, then id, which is the reverse of the field order, so passing
     * them by position needs care.
     */
    public ApiSubscriptionSku(@Json(name = "type") String type, @Json(name = "id") String id) {
        this.type = type;
        this.id = id;
    }

    public final ApiSubscriptionSku copy(@Json(name = "type") String type, @Json(name = "id") String id) {
        return new ApiSubscriptionSku(type, id);
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ApiSubscriptionSku) {
                ApiSubscriptionSku apiSubscriptionSku = (ApiSubscriptionSku) obj;
                // Null fields are compared with null-aware equality, so two SKUs with both fields
                // null are equal.
                if (Intrinsics.areEqual(this.type, apiSubscriptionSku.type) && Intrinsics.areEqual(this.id, apiSubscriptionSku.id)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String type = this.type;
        // A null field adds 0, so a SKU with both fields null hashes to 0.
        int hashCode = (type != null ? type.hashCode() : 0) * 31;
        String id = this.id;
        return hashCode + (id != null ? id.hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("ApiSubscriptionSku(type=");
        sb.append(this.type);
        sb.append(", id=");
        sb.append(this.id);
        sb.append(")");
        return sb.toString();
    }
}
