package com.velnevo.readingeggs.android.domain.model.api;

import b.b.c.a.a;
import b.g.a.k_2;
import b.g.a.p;

import h.k.b.h_2;

@p(generateAdapter = true)
public final class ApiDataBody<T> {
    public final ApiData<T> data;

    public ApiDataBody(@k_2(name = "data") ApiData<T> data) {
        h_2.e(data, "data");
        this.data = data;
    }

    /**
     * The result shares nothing with this body except the data passed in, because data is the only
     * field.
     */
    public final ApiDataBody<T> copy(@k_2(name = "data") ApiData<T> data) {
        h_2.e(data, "data");
        return new ApiDataBody<>(data);
    }

    /**
     * Equality depends on data alone. The identity check returns true before any comparison.
     */
    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof ApiDataBody) && h_2.a(this.data, ((ApiDataBody) obj).data);
        }
        return true;
    }

    @Override
    public int hashCode() {
        ApiData<T> apiData = this.data;
        // Uses the hash of data alone, so bodies that are equal under equals hash alike.
        if (apiData != null) {
            return apiData.hashCode();
        }
        return 0;
    }

    @Override
    public String toString() {
        StringBuilder sb = a.d("ApiDataBody(data=");
        sb.append(this.data);
        sb.append(")");
        return sb.toString();
    }
}
