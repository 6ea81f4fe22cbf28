/*
 * Holds an id and a type string that point to a related resource. Both must be non-null when the
 * object is built or copied. Equality, hash and text come from the two fields, and the field order
 * matters for the hash.
 */
package com.velnevo.readingeggs.android.domain.model.api;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final class ApiRelationshipData {
    public final String id;
    public final String type;

    /**
     * Both arguments are checked before any field is set, so a failed call leaves no half-built
     * object.
     */
    public ApiRelationshipData(@Json(name = "id") String id, @Json(name = "type") String type) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(type, "type");
        this.id = id;
        this.type = type;
    }

    public final ApiRelationshipData copy(@Json(name = "id") String id, @Json(name = "type") String type) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(type, "type");
        return new ApiRelationshipData(id, type);
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ApiRelationshipData) {
                ApiRelationshipData apiRelationshipData = (ApiRelationshipData) obj;
                // Both fields must match; the same id under a different type is not equal.
                if (Intrinsics.areEqual(this.id, apiRelationshipData.id) && Intrinsics.areEqual(this.type, apiRelationshipData.type)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String id = this.id;
        int i = 0;
        // The id's hash is multiplied by 31 and the type's hash is added. With id "a" (97) and
        // type "b" (98) the result is 97*31+98 = 3105, so swapping the two values changes the
        // hash.
        int hashCode = (id != null ? id.hashCode() : 0) * 31;
        String type = this.type;
        if (type != null) {
            i = type.hashCode();
        }
        return hashCode + i;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("ApiRelationshipData(id=");
        sb.append(this.id);
        sb.append(", type=");
        sb.append(this.type);
        sb.append(")");
        return sb.toString();
    }
}
