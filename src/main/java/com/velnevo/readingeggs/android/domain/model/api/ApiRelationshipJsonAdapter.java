/*
 * Reads and writes ApiRelationship as a JSON object with one "data" key, and leaves the nested
 * object to the ApiRelationshipData adapter that Moshi provides. Reading throws when "data" is
 * null or absent, ignores other keys, and builds the object only after the closing brace.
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

public final class ApiRelationshipJsonAdapter extends JsonAdapter<ApiRelationship> {
    /**
     * Taken from Moshi once in the constructor and used for every read and write of the nested
     * object.
     */
    public final JsonAdapter<ApiRelationshipData> apiRelationshipDataAdapter;
    public final JsonReader.Options options;

    public ApiRelationshipJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        // "data" is the only name here, so selectName returns either 0 or -1.
        JsonReader.Options options = JsonReader.Options.of("data");
        Intrinsics.checkNotNullExpressionValue(options, "JsonReader.Options.of(\"data\")");
        this.options = options;
        JsonAdapter adapter = moshi.adapter(ApiRelationshipData.class, Collections.emptySet(), "data");
        Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(ApiRelatio\u2026java, emptySet(), \"data\")");
        this.apiRelationshipDataAdapter = adapter;
    }

    @Override
    public ApiRelationship fromJson(JsonReader reader) throws java.io.IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        reader.beginObject();
        ApiRelationshipData apiRelationshipData = null;
        while (reader.hasNext()) {
            int index = reader.selectName(this.options);
            if (index != -1) {
                if (index == 0) {
                    // The whole nested object is passed to the inner adapter, which returns with
                    // the reader placed after it.
                    apiRelationshipData = (ApiRelationshipData) this.apiRelationshipDataAdapter.fromJson(reader);
                    if (apiRelationshipData == null) {
                        JsonDataException error = Util.unexpectedNull("data", "data", reader);
                        Intrinsics.checkNotNullExpressionValue(error, "Util.unexpectedNull(\"dat\u2026          \"data\", reader)");
                        throw error;
                    }
                }
            } else {
                // Extra keys are allowed and thrown away, so new fields in the response do not
                // break parsing.
                reader.skipName();
                reader.skipValue();
            }
        }
        reader.endObject();
        // Reaching this point with null means "data" never appeared, because a JSON null has
        // already thrown.
        if (apiRelationshipData != null) {
            return new ApiRelationship(apiRelationshipData);
        }
        JsonDataException error = Util.missingProperty("data", "data", reader);
        Intrinsics.checkNotNullExpressionValue(error, "Util.missingProperty(\"data\", \"data\", reader)");
        throw error;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(36);
        sb.append("GeneratedJsonAdapter(ApiRelationship)");
        String result = sb.toString();
        Intrinsics.checkNotNullExpressionValue(result, "StringBuilder(capacity).\u2026builderAction).toString()");
        return result;
    }

    @Override
    public void toJson(JsonWriter writer, ApiRelationship apiRelationship) throws java.io.IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        if (apiRelationship != null) {
            writer.beginObject();
            writer.name("data");
            this.apiRelationshipDataAdapter.toJson(writer, apiRelationship.data);
            writer.endObject();
        } else {
            // Writing a null relationship throws. Wrapping the adapter with nullSafe makes it
            // write a JSON null instead.
            throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
        }
    }
}
