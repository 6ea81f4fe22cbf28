package com.velnevo.readingeggs.android.domain.model.api;

import b.b.c.a.a;
import b.g.a.k_2;
import b.g.a.p;

import h.k.b.h_2;

@p(generateAdapter = true)
public final class ApiSubscriptionSku {
    public final String id;
    public final String type;

    public ApiSubscriptionSku(@k_2(name = "type") String type, @k_2(name = "id") String id) {
        this.type = type;
        this.id = id;
    }

    public final ApiSubscriptionSku copy(@k_2(name = "type") String type, @k_2(name = "id") String id) {
        return new ApiSubscriptionSku(type, id);
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ApiSubscriptionSku) {
                ApiSubscriptionSku apiSubscriptionSku = (ApiSubscriptionSku) obj;
                // A null field equals only another null in the same field.
                if (h_2.a(this.type, apiSubscriptionSku.type) && h_2.a(this.id, apiSubscriptionSku.id)) {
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
        // The hash is 31 * hash(type) + hash(id), and a null field counts as 0. For example, type
        // "a" and id "b" give 3105.
        int hashCode = (type != null ? type.hashCode() : 0) * 31;
        String id = this.id;
        return hashCode + (id != null ? id.hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder sb = a.d("ApiSubscriptionSku(type=");
        sb.append(this.type);
        sb.append(", id=");
        sb.append(this.id);
        sb.append(")");
        return sb.toString();
    }
}
