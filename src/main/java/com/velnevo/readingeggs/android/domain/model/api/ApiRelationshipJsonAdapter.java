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
 * Reads and writes ApiRelationship by reading its single "data" object with the
 * ApiRelationshipData adapter.
 */
public final class ApiRelationshipJsonAdapter extends o<ApiRelationship> {
    public final o<ApiRelationshipData> apiRelationshipDataAdapter;
    public final t.a options;

    public ApiRelationshipJsonAdapter(a0 moshi) {
        h_2.e(moshi, "moshi");
        t.a options = t.a.a("data");
        h_2.d(options, "JsonReader.Options.of(\"data\")");
        this.options = options;
        o adapter = moshi.d(ApiRelationshipData.class, e_2.e, "data");
        h_2.d(adapter, "moshi.adapter(ApiRelatio\u2026java, emptySet(), \"data\")");
        this.apiRelationshipDataAdapter = adapter;
    }

    @Override
    public ApiRelationship a(t reader) {
        h_2.e(reader, "reader");
        reader.f();
        ApiRelationshipData apiRelationshipData = null;
        while (reader.s()) {
            int index = reader.N(this.options);
            if (index != -1) {
                // Only index 0 ("data") is read. A present but null value throws at once, which is
                // a different error from an absent key.
                if (index == 0) {
                    apiRelationshipData = (ApiRelationshipData) this.apiRelationshipDataAdapter.a(reader);
                    if (apiRelationshipData == null) {
                        q error = b_2.m("data", "data", reader);
                        h_2.d(error, "Util.unexpectedNull(\"dat\u2026          \"data\", reader)");
                        throw error;
                    }
                }
            } else {
                reader.P();
                reader.W();
            }
        }
        reader.l();
        // An absent "data" is reported only after the loop has finished. This adapter never
        // returns null.
        if (apiRelationshipData != null) {
            return new ApiRelationship(apiRelationshipData);
        }
        q error = b_2.g("data", "data", reader);
        h_2.d(error, "Util.missingProperty(\"data\", \"data\", reader)");
        throw error;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(36);
        sb.append("GeneratedJsonAdapter(ApiRelationship)");
        String result = sb.toString();
        h_2.d(result, "StringBuilder(capacity).\u2026builderAction).toString()");
        return result;
    }

    @Override
    public void d(x writer, ApiRelationship apiRelationship) {
        h_2.e(writer, "writer");
        // A null relationship is refused. Otherwise the object is written as a single "data"
        // field.
        if (apiRelationship != null) {
            writer.f();
            writer.y("data");
            this.apiRelationshipDataAdapter.d(writer, apiRelationship.data);
            writer.p();
        } else {
            throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
        }
    }
}
