/*
 * Reads and writes ApiRelationshipData as a JSON object with "id" and "type" keys. One string
 * adapter serves both fields. fromJson rejects a null value as soon as it is read and, after the
 * object closes, reports a missing id before a missing type. Unknown keys are skipped, and toJson
 * writes the fields in a fixed order.
 */
package com.velnevo.readingeggs.android.domain.model.api;

import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;

import java.util.Collections;
import kotlin.jvm.internal.Intrinsics;

public final class ApiRelationshipDataJsonAdapter extends JsonAdapter<ApiRelationshipData> {
    /**
     * The order of the names sets the index: 0 for "id" and 1 for "type".
     */
    public final JsonReader.Options options;
    /**
     * Shared by both keys, since both hold plain strings.
     */
    public final JsonAdapter<String> stringAdapter;

    public ApiRelationshipDataJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        JsonReader.Options options = JsonReader.Options.of("id", "type");
        Intrinsics.checkNotNullExpressionValue(options, "JsonReader.Options.of(\"id\", \"type\")");
        this.options = options;
        JsonAdapter adapter = moshi.adapter(String.class, Collections.emptySet(), "id");
        Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl\u2026, emptySet(),\n      \"id\")");
        this.stringAdapter = adapter;
    }

    @Override
    public ApiRelationshipData fromJson(JsonReader reader) throws java.io.IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        reader.beginObject();
        String id = null;
        String type = null;
        while (reader.hasNext()) {
            // Keys may come in any order; each one is matched by its index, not by where it sits.
            int index = reader.selectName(this.options);
            if (index != -1) {
                if (index != 0) {
                    // Index 1 is "type". The assignment runs inside the condition, so the null
                    // check tests the value just read.
                    if (index == 1 && (type = (String) this.stringAdapter.fromJson(reader)) == null) {
                        JsonDataException error = Util.unexpectedNull("type", "type", reader);
                        Intrinsics.checkNotNullExpressionValue(error, "Util.unexpectedNull(\"typ\u2026ype\",\n            reader)");
                        throw error;
                    }
                } else if ((id = (String) this.stringAdapter.fromJson(reader)) == null) {
                    JsonDataException error = Util.unexpectedNull("id", "id", reader);
                    Intrinsics.checkNotNullExpressionValue(error, "Util.unexpectedNull(\"id\", \"id\", reader)");
                    throw error;
                }
            } else {
                // Keys that are not listed are consumed whole, with their value, so the loop can
                // go on.
                reader.skipName();
                reader.skipValue();
            }
        }
        reader.endObject();
        // When both keys are absent, only the id is reported, because it is checked first.
        if (id == null) {
            JsonDataException error = Util.missingProperty("id", "id", reader);
            Intrinsics.checkNotNullExpressionValue(error, "Util.missingProperty(\"id\", \"id\", reader)");
            throw error;
        } else if (type != null) {
            return new ApiRelationshipData(id, type);
        } else {
            JsonDataException error = Util.missingProperty("type", "type", reader);
            Intrinsics.checkNotNullExpressionValue(error, "Util.missingProperty(\"type\", \"type\", reader)");
            throw error;
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(44);
        sb.append("GeneratedJsonAdapter(ApiRelationshipData)");
        String result = sb.toString();
        Intrinsics.checkNotNullExpressionValue(result, "StringBuilder(capacity).\u2026builderAction).toString()");
        return result;
    }

    @Override
    public void toJson(JsonWriter writer, ApiRelationshipData apiRelationshipData) throws java.io.IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        if (apiRelationshipData != null) {
            writer.beginObject();
            writer.name("id");
            this.stringAdapter.toJson(writer, apiRelationshipData.id);
            writer.name("type");
            this.stringAdapter.toJson(writer, apiRelationshipData.type);
            writer.endObject();
        } else {
            throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
        }
    }
}
