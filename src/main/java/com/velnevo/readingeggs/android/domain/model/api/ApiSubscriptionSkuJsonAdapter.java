/*
 * Reads and writes ApiSubscriptionSku as a JSON object with "type" and "id" keys. Both values are
 * optional: an absent key or a JSON null becomes a null field, and reading never fails for a
 * missing value. One string adapter handles both keys, and unknown keys are skipped.
 */
package com.velnevo.readingeggs.android.domain.model.api;

import com.squareup.moshi.Moshi;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;

import java.util.Collections;
import kotlin.jvm.internal.Intrinsics;

public final class ApiSubscriptionSkuJsonAdapter extends JsonAdapter<ApiSubscriptionSku> {
    public final JsonReader.Options options;
    /**
     * Shared by both keys; unlike the other adapters here, its null results are kept instead of
     * rejected.
     */
    public final JsonAdapter<String> nullableStringAdapter;

    public ApiSubscriptionSkuJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        // Index 0 is "type" and index 1 is "id", matching the order of the constructor arguments.
        JsonReader.Options options = JsonReader.Options.of("type", "id");
        Intrinsics.checkNotNullExpressionValue(options, "JsonReader.Options.of(\"type\", \"id\")");
        this.options = options;
        JsonAdapter adapter = moshi.adapter(String.class, Collections.emptySet(), "type");
        Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl\u2026      emptySet(), \"type\")");
        this.nullableStringAdapter = adapter;
    }

    @Override
    public ApiSubscriptionSku fromJson(JsonReader reader) throws java.io.IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        reader.beginObject();
        String type = null;
        String id = null;
        while (reader.hasNext()) {
            int index = reader.selectName(this.options);
            if (index != -1) {
                // A JSON null stores null with no error. A repeated key keeps its last value.
                if (index != 0) {
                    if (index == 1) {
                        id = (String) this.nullableStringAdapter.fromJson(reader);
                    }
                } else {
                    type = (String) this.nullableStringAdapter.fromJson(reader);
                }
            } else {
                reader.skipName();
                reader.skipValue();
            }
        }
        reader.endObject();
        // An empty object {} gives a SKU with both fields null.
        return new ApiSubscriptionSku(type, id);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(39);
        sb.append("GeneratedJsonAdapter(ApiSubscriptionSku)");
        String result = sb.toString();
        Intrinsics.checkNotNullExpressionValue(result, "StringBuilder(capacity).\u2026builderAction).toString()");
        return result;
    }

    @Override
    public void toJson(JsonWriter writer, ApiSubscriptionSku apiSubscriptionSku) throws java.io.IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        if (apiSubscriptionSku != null) {
            writer.beginObject();
            writer.name("type");
            this.nullableStringAdapter.toJson(writer, apiSubscriptionSku.type);
            writer.name("id");
            this.nullableStringAdapter.toJson(writer, apiSubscriptionSku.id);
            writer.endObject();
        } else {
            throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
        }
    }
}
