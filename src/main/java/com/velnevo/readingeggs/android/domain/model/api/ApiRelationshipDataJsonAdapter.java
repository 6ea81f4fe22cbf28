package com.velnevo.readingeggs.android.domain.model.api;

import b.g.a.a0;
import b.g.a.c0.b_2;
import b.g.a.o;
import b.g.a.q;
import b.g.a.t;
import b.g.a.x;

import h.h.e_2;
import h.k.b.h_2;

/**
 * Reads and writes ApiRelationshipData. One String adapter serves both the "id" and "type" fields.
 */
public final class ApiRelationshipDataJsonAdapter extends o<ApiRelationshipData> {
    public final t.a options;
    public final o<String> stringAdapter;

    public ApiRelationshipDataJsonAdapter(a0 moshi) {
        h_2.e(moshi, "moshi");
        t.a options = t.a.a("id", "type");
        h_2.d(options, "JsonReader.Options.of(\"id\", \"type\")");
        this.options = options;
        o adapter = moshi.d(String.class, e_2.e, "id");
        h_2.d(adapter, "moshi.adapter(String::cl\u2026, emptySet(),\n      \"id\")");
        this.stringAdapter = adapter;
    }

    @Override
    public ApiRelationshipData a(t reader) {
        h_2.e(reader, "reader");
        reader.f();
        String id = null;
        String type = null;
        while (reader.s()) {
            int index = reader.N(this.options);
            // Index 0 is "id" and index 1 is "type". A null value for either throws immediately
            // and names that field. If a key repeats, its last value wins.
            if (index != -1) {
                if (index != 0) {
                    if (index == 1 && (type = (String) this.stringAdapter.a(reader)) == null) {
                        q error = b_2.m("type", "type", reader);
                        h_2.d(error, "Util.unexpectedNull(\"typ\u2026ype\",\n            reader)");
                        throw error;
                    }
                } else if ((id = (String) this.stringAdapter.a(reader)) == null) {
                    q error = b_2.m("id", "id", reader);
                    h_2.d(error, "Util.unexpectedNull(\"id\", \"id\", reader)");
                    throw error;
                }
            } else {
                reader.P();
                reader.W();
            }
        }
        reader.l();
        // id is checked before type, so when both are missing the error names "id".
        if (id == null) {
            q error = b_2.g("id", "id", reader);
            h_2.d(error, "Util.missingProperty(\"id\", \"id\", reader)");
            throw error;
        } else if (type != null) {
            return new ApiRelationshipData(id, type);
        } else {
            q error = b_2.g("type", "type", reader);
            h_2.d(error, "Util.missingProperty(\"type\", \"type\", reader)");
            throw error;
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(44);
        sb.append("GeneratedJsonAdapter(ApiRelationshipData)");
        String result = sb.toString();
        h_2.d(result, "StringBuilder(capacity).\u2026builderAction).toString()");
        return result;
    }

    @Override
    public void d(x writer, ApiRelationshipData apiRelationshipData) {
        h_2.e(writer, "writer");
        // The writer always emits "id" before "type". A null object is refused with the exception
        // below.
        if (apiRelationshipData != null) {
            writer.f();
            writer.y("id");
            this.stringAdapter.d(writer, apiRelationshipData.id);
            writer.y("type");
            this.stringAdapter.d(writer, apiRelationshipData.type);
            writer.p();
        } else {
            throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
        }
    }
}
