/*
 * A value type that wraps a single ApiRelationshipData under the key "data". Each instance is
 * non-null on construction, and copy builds a new instance. Equality, hashing and text all depend
 * on data alone.
 */
package com.velnevo.readingeggs.android.domain.model.api;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final class ApiRelationship {
    /**
     * Set once and never null after a successful constructor call.
     */
    public final ApiRelationshipData data;

    public ApiRelationship(@Json(name = "data") ApiRelationshipData data) {
        Intrinsics.checkNotNullParameter(data, "data");
        this.data = data;
    }

    /**
     * Returns a new instance and leaves this one unchanged.
     */
    public final ApiRelationship copy(@Json(name = "data") ApiRelationshipData data) {
        Intrinsics.checkNotNullParameter(data, "data");
        return new ApiRelationship(data);
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            // Objects of other classes are never equal, even if they hold the same data.
            return (obj instanceof ApiRelationship) && Intrinsics.areEqual(this.data, ((ApiRelationship) obj).data);
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The hash is simply data's hash, which matches the equality rule.
        ApiRelationshipData apiRelationshipData = this.data;
        if (apiRelationshipData != null) {
            return apiRelationshipData.hashCode();
        }
        return 0;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("ApiRelationship(data=");
        sb.append(this.data);
        sb.append(")");
        return sb.toString();
    }
}
