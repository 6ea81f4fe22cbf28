package com.velnevo.readingeggs.android.domain.model.api;

import b.b.c.a.a;
import b.g.a.k_2;
import b.g.a.p;

import h.k.b.h_2;

@p(generateAdapter = true)
public final class ApiRelationship {
    public final ApiRelationshipData data;

    public ApiRelationship(@k_2(name = "data") ApiRelationshipData data) {
        h_2.e(data, "data");
        this.data = data;
    }

    /**
     * Builds a new instance from the given data. data is the only field, so nothing else is
     * copied.
     */
    public final ApiRelationship copy(@k_2(name = "data") ApiRelationshipData data) {
        h_2.e(data, "data");
        return new ApiRelationship(data);
    }

    @Override
    public boolean equals(Object obj) {
        // Two relationships are equal when their data is equal. The identity check short-circuits.
        if (this != obj) {
            return (obj instanceof ApiRelationship) && h_2.a(this.data, ((ApiRelationship) obj).data);
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Uses the hash of data alone so that it stays consistent with equals.
        ApiRelationshipData apiRelationshipData = this.data;
        if (apiRelationshipData != null) {
            return apiRelationshipData.hashCode();
        }
        return 0;
    }

    @Override
    public String toString() {
        StringBuilder sb = a.d("ApiRelationship(data=");
        sb.append(this.data);
        sb.append(")");
        return sb.toString();
    }
}
