/*
 * Turns a JSON object with a "data" array into ApiSubscriptionSkuListResponse and back again. It
 * reads the list with a List<ApiSubscriptionSku> adapter and records in an int mask whether "data"
 * was present. It then creates the result through a reflective constructor that takes the list,
 * the mask and a marker, so an absent list falls back to the constructor's default. That
 * constructor is looked up once, cached in a volatile field, and reused.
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

import java.lang.reflect.Constructor;
import java.util.List;

public final class ApiSubscriptionSkuListResponseJsonAdapter extends JsonAdapter<ApiSubscriptionSkuListResponse> {
    /**
     * Filled in on first use. Two threads may both look it up, which is harmless because they find
     * the same constructor.
     */
    public volatile Constructor<ApiSubscriptionSkuListResponse> constructorRef;
    /**
     * Reads and writes the whole array; each element goes to the ApiSubscriptionSku adapter.
     */
    public final JsonAdapter<List<ApiSubscriptionSku>> listOfApiSubscriptionSkuAdapter;
    public final JsonReader.Options options;

    public ApiSubscriptionSkuListResponseJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        JsonReader.Options options = JsonReader.Options.of("data");
        Intrinsics.checkNotNullExpressionValue(options, "JsonReader.Options.of(\"data\")");
        this.options = options;
        JsonAdapter adapter = moshi.adapter(Types.newParameterizedType(List.class, ApiSubscriptionSku.class), Collections.emptySet(), "data");
        Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(Types.newP\u2026      emptySet(), \"data\")");
        this.listOfApiSubscriptionSkuAdapter = adapter;
    }

    @Override
    public ApiSubscriptionSkuListResponse fromJson(JsonReader reader) throws java.io.IOException {
        // Stays null when the key is absent; in that case the mask, not this value, decides the
        // outcome.
        List list = null;
        Intrinsics.checkNotNullParameter(reader, "reader");
        reader.beginObject();
        // Bit 0 set means "data" was absent and the constructor default applies.
        int i = -1;
        while (reader.hasNext()) {
            int index = reader.selectName(this.options);
            if (index != -1) {
                if (index == 0) {
                    list = (List) this.listOfApiSubscriptionSkuAdapter.fromJson(reader);
                    // An explicit JSON null is rejected here, unlike a missing key, which leads to
                    // the default.
                    if (list == null) {
                        JsonDataException error = Util.unexpectedNull("data", "data", reader);
                        Intrinsics.checkNotNullExpressionValue(error, "Util.unexpectedNull(\"data\", \"data\", reader)");
                        throw error;
                    }
                    // -2 is all ones except bit 0, which tells the constructor to use the list
                    // that was read.
                    i = -2;
                }
            } else {
                reader.skipName();
                reader.skipValue();
            }
        }
        reader.endObject();
        try {
            Constructor<ApiSubscriptionSkuListResponse> constructor = this.constructorRef;
            if (constructor == null) {
                // Finds the constructor that takes the list, an int mask and the
                // default-constructor marker.
                constructor = ApiSubscriptionSkuListResponse.class.getDeclaredConstructor(List.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
                this.constructorRef = constructor;
                Intrinsics.checkNotNullExpressionValue(constructor, "ApiSubscriptionSkuListRe\u2026tructorRef =\n        it }");
            }
            // The marker argument is passed as null. With mask -1 the list argument is null and
            // the constructor uses its own default list.
            ApiSubscriptionSkuListResponse newInstance = constructor.newInstance(list, Integer.valueOf(i), null);
            Intrinsics.checkNotNullExpressionValue(newInstance, "localConstructor.newInst\u2026mask0,\n        null\n    )");
            return newInstance;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(58);
        sb.append("GeneratedJsonAdapter(ApiSubscriptionSkuListResponse)");
        String result = sb.toString();
        Intrinsics.checkNotNullExpressionValue(result, "StringBuilder(capacity).\u2026builderAction).toString()");
        return result;
    }

    @Override
    public void toJson(JsonWriter writer, ApiSubscriptionSkuListResponse apiSubscriptionSkuListResponse) throws java.io.IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        if (apiSubscriptionSkuListResponse != null) {
            writer.beginObject();
            writer.name("data");
            // Writes the list the object holds, even if it came from the default, so a round trip
            // always produces a "data" key.
            this.listOfApiSubscriptionSkuAdapter.toJson(writer, apiSubscriptionSkuListResponse.getData());
            writer.endObject();
        } else {
            throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
        }
    }

    // Rethrows checked reflection exceptions unchanged without declaring them.
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        // The cast to E is erased at run time, so the original throwable is thrown as it is. The
        // caller's throw is never reached, because this method never returns normally.
        throw (E) thrown;
    }
}
