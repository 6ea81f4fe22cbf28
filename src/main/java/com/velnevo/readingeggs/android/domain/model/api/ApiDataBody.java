/*
 * Holds a response body whose only field is a generic "data" object of type ApiData<T>. It behaves
 * as a value: it is non-null on construction and offers copy, and equality, hashing and text are
 * all based on that one field.
 */
package com.velnevo.readingeggs.android.domain.model.api;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final class ApiDataBody<T> {
    /**
     * Set once in the constructor, which rejects null.
     */
    public final ApiData<T> data;

    public ApiDataBody(@Json(name = "data") ApiData<T> data) {
        Intrinsics.checkNotNullParameter(data, "data");
        this.data = data;
    }

    /**
     * Builds a new instance rather than changing this one.
     */
    public final ApiDataBody<T> copy(@Json(name = "data") ApiData<T> data) {
        Intrinsics.checkNotNullParameter(data, "data");
        return new ApiDataBody<>(data);
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            // Two bodies are equal when their data objects are equal, whatever type argument each
            // has at run time.
            return (obj instanceof ApiDataBody) && Intrinsics.areEqual(this.data, ((ApiDataBody) obj).data);
        }
        return true;
    }

    @Override
    public int hashCode() {
        ApiData<T> apiData = this.data;
        if (apiData != null) {
            return apiData.hashCode();
        }
        return 0;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("ApiDataBody(data=");
        sb.append(this.data);
        sb.append(")");
        return sb.toString();
    }
}
