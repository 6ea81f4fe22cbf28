package com.velnevo.readingeggs.android.domain.model.api;

import b.b.c.a.a;
import b.g.a.k_2;
import b.g.a.p;

import h.k.b.h_2;

@p(generateAdapter = true)
public final class ApiRelationshipData {
    public final String id;
    public final String type;

    public ApiRelationshipData(@k_2(name = "id") String id, @k_2(name = "type") String type) {
        h_2.e(id, "id");
        h_2.e(type, "type");
        this.id = id;
        this.type = type;
    }

    public final ApiRelationshipData copy(@k_2(name = "id") String id, @k_2(name = "type") String type) {
        h_2.e(id, "id");
        h_2.e(type, "type");
        return new ApiRelationshipData(id, type);
    }

    @Override
    public boolean equals(Object obj) {
        // Both id and type must match. The identity check short-circuits.
        if (this != obj) {
            if (obj instanceof ApiRelationshipData) {
                ApiRelationshipData apiRelationshipData = (ApiRelationshipData) obj;
                if (h_2.a(this.id, apiRelationshipData.id) && h_2.a(this.type, apiRelationshipData.type)) {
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
        // The hash is 31 * hash(id) + hash(type), and a null field counts as 0. For example, id
        // "a" and type "b" give 97 * 31 + 98 = 3105.
        int hashCode = (id != null ? id.hashCode() : 0) * 31;
        String type = this.type;
        if (type != null) {
            i = type.hashCode();
        }
        return hashCode + i;
    }

    @Override
    public String toString() {
        StringBuilder sb = a.d("ApiRelationshipData(id=");
        sb.append(this.id);
        sb.append(", type=");
        sb.append(this.type);
        sb.append(")");
        return sb.toString();
    }
}
