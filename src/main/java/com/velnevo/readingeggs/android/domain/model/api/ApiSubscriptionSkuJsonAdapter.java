package com.velnevo.readingeggs.android.domain.model.api;

import b.g.a.a0;
import b.g.a.o;
import b.g.a.t;
import b.g.a.x;

import h.h.e_2;
import h.k.b.h_2;

/**
 * Both keys are optional and both accept null, so no input makes this adapter throw for a missing
 * or null field.
 */
public final class ApiSubscriptionSkuJsonAdapter extends o<ApiSubscriptionSku> {
    public final t.a options;
    public final o<String> nullableStringAdapter;

    public ApiSubscriptionSkuJsonAdapter(a0 moshi) {
        h_2.e(moshi, "moshi");
        t.a options = t.a.a("type", "id");
        h_2.d(options, "JsonReader.Options.of(\"type\", \"id\")");
        this.options = options;
        o adapter = moshi.d(String.class, e_2.e, "type");
        h_2.d(adapter, "moshi.adapter(String::cl\u2026      emptySet(), \"type\")");
        this.nullableStringAdapter = adapter;
    }

    @Override
    public ApiSubscriptionSku a(t reader) {
        h_2.e(reader, "reader");
        reader.f();
        String type = null;
        String id = null;
        while (reader.s()) {
            int index = reader.N(this.options);
            // Index 0 is "type" and index 1 is "id". If a key repeats, its last value wins.
            if (index != -1) {
                if (index != 0) {
                    if (index == 1) {
                        id = (String) this.nullableStringAdapter.a(reader);
                    }
                } else {
                    type = (String) this.nullableStringAdapter.a(reader);
                }
            } else {
                reader.P();
                reader.W();
            }
        }
        reader.l();
        // Fields that were absent stay null.
        return new ApiSubscriptionSku(type, id);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(39);
        sb.append("GeneratedJsonAdapter(ApiSubscriptionSku)");
        String result = sb.toString();
        h_2.d(result, "StringBuilder(capacity).\u2026builderAction).toString()");
        return result;
    }

    @Override
    public void d(x writer, ApiSubscriptionSku apiSubscriptionSku) {
        h_2.e(writer, "writer");
        // A null field value is passed on to the string adapter as is.
        if (apiSubscriptionSku != null) {
            writer.f();
            writer.y("type");
            this.nullableStringAdapter.d(writer, apiSubscriptionSku.type);
            writer.y("id");
            this.nullableStringAdapter.d(writer, apiSubscriptionSku.id);
            writer.p();
        } else {
            throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
        }
    }
}
