/*
 * Turns JSON objects with a "data" key into ApiDataBody<T> and writes them back out. The
 * constructor takes the one concrete type for T and builds an ApiData<T> adapter from it. fromJson
 * and toJson then hand the "data" value to that adapter. A null or absent "data" makes reading
 * fail.
 */
package com.velnevo.readingeggs.android.domain.model.api;

import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;

import com.squareup.moshi.Types;

import java.util.Collections;
import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Type;

public final class ApiDataBodyJsonAdapter<T> extends JsonAdapter<ApiDataBody<T>> {
    /**
     * Reads and writes the inner ApiData<T> value.
     */
    public final JsonAdapter<ApiData<T>> apiDataOfTNullableAnyAdapter;
    /**
     * Holds the key names in a fixed order, so selectName can return index 0 for "data".
     */
    public final JsonReader.Options options;

    /**
     * types must hold exactly one entry, the type argument for T. Two entries, for example, fail
     * with a message ending "received 2".
     */
    public ApiDataBodyJsonAdapter(Moshi moshi, Type[] types) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        Intrinsics.checkNotNullParameter(types, "types");
        int length = types.length;
        boolean matches = true;
        if (length != 1) {
            matches = false;
        }
        if (!matches) {
            StringBuilder sb = new StringBuilder();
            sb.append("TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ");
            sb.append(types.length);
            String message = sb.toString();
            Intrinsics.checkNotNullExpressionValue(message, "StringBuilder().apply(builderAction).toString()");
            throw new IllegalArgumentException(message.toString());
        } else {
            JsonReader.Options options = JsonReader.Options.of("data");
            Intrinsics.checkNotNullExpressionValue(options, "JsonReader.Options.of(\"data\")");
            this.options = options;
            // The adapter is requested for the parameterized type ApiData<types[0]>, so the
            // concrete T is kept instead of being erased.
            JsonAdapter adapter = moshi.adapter(Types.newParameterizedType(ApiData.class, types[0]), Collections.emptySet(), "data");
            Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(Types.newP\u2026[0]), emptySet(), \"data\")");
            this.apiDataOfTNullableAnyAdapter = adapter;
        }
    }

    @Override
    public ApiDataBody<T> fromJson(JsonReader reader) throws java.io.IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        reader.beginObject();
        ApiData apiData = null;
        while (reader.hasNext()) {
            // Returns the position of the key in options, or -1 for a key not listed there.
            int index = reader.selectName(this.options);
            if (index != -1) {
                if (index == 0) {
                    // If "data" appears twice, the later value replaces the earlier one.
                    apiData = (ApiData) this.apiDataOfTNullableAnyAdapter.fromJson(reader);
                    if (apiData == null) {
                        JsonDataException error = Util.unexpectedNull("data", "data", reader);
                        Intrinsics.checkNotNullExpressionValue(error, "Util.unexpectedNull(\"data\", \"data\", reader)");
                        throw error;
                    }
                }
            } else {
                // The name and its value are both skipped, so the reader stays in step for the
                // next key.
                reader.skipName();
                reader.skipValue();
            }
        }
        reader.endObject();
        // A null found while reading has already thrown, so a null here means the key never
        // appeared.
        if (apiData != null) {
            return new ApiDataBody<>(apiData);
        }
        JsonDataException error = Util.missingProperty("data", "data", reader);
        Intrinsics.checkNotNullExpressionValue(error, "Util.missingProperty(\"data\", \"data\", reader)");
        throw error;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(39);
        sb.append("GeneratedJsonAdapter(ApiDataBody)");
        String result = sb.toString();
        Intrinsics.checkNotNullExpressionValue(result, "StringBuilder(capacity).\u2026builderAction).toString()");
        return result;
    }

    @Override
    public void toJson(JsonWriter writer, ApiDataBody<T> apiDataBody) throws java.io.IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        if (apiDataBody != null) {
            writer.beginObject();
            writer.name("data");
            this.apiDataOfTNullableAnyAdapter.toJson(writer, apiDataBody.data);
            writer.endObject();
        } else {
            throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
        }
    }
}
