package com.velnevo.readingeggs.android.domain.model.api;

import b.g.a.a0;
import b.g.a.c0.b_2;
import b.g.a.o;
import b.g.a.q;
import b.g.a.t;
import b.g.a.x;

import e.v.u;

import h.h.e_2;
import h.k.b.h_2;

import java.lang.reflect.Type;

/**
 * Reads and writes ApiDataBody for one type argument. types must hold exactly one entry, which is
 * used for T.
 */
public final class ApiDataBodyJsonAdapter<T> extends o<ApiDataBody<T>> {
    public final o<ApiData<T>> apiDataOfTNullableAnyAdapter;
    public final t.a options;

    public ApiDataBodyJsonAdapter(a0 moshi, Type[] types) {
        h_2.e(moshi, "moshi");
        h_2.e(types, "types");
        int length = types.length;
        boolean matches = true;
        // With zero or two entries the constructor throws IllegalArgumentException, and the
        // message gives the count received.
        if (length != 1) {
            matches = false;
        }
        if (!matches) {
            StringBuilder sb = new StringBuilder();
            sb.append("TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ");
            sb.append(types.length);
            String message = sb.toString();
            h_2.d(message, "StringBuilder().apply(builderAction).toString()");
            throw new IllegalArgumentException(message.toString());
        } else {
            t.a options = t.a.a("data");
            h_2.d(options, "JsonReader.Options.of(\"data\")");
            this.options = options;
            o adapter = moshi.d(u.w0(ApiData.class, types[0]), e_2.e, "data");
            h_2.d(adapter, "moshi.adapter(Types.newP\u2026[0]), emptySet(), \"data\")");
            this.apiDataOfTNullableAnyAdapter = adapter;
        }
    }

    @Override
    public ApiDataBody<T> a(t reader) {
        h_2.e(reader, "reader");
        reader.f();
        ApiData apiData = null;
        // "data" is the only option, so index 0 is its slot. Index -1 takes the else branch. If
        // "data" repeats, the last value read wins.
        while (reader.s()) {
            int index = reader.N(this.options);
            if (index != -1) {
                if (index == 0) {
                    apiData = (ApiData) this.apiDataOfTNullableAnyAdapter.a(reader);
                    // A present but null "data" fails here at once, with a different error from a
                    // missing one.
                    if (apiData == null) {
                        q error = b_2.m("data", "data", reader);
                        h_2.d(error, "Util.unexpectedNull(\"data\", \"data\", reader)");
                        throw error;
                    }
                }
            } else {
                reader.P();
                reader.W();
            }
        }
        reader.l();
        // An absent "data" is caught only after the loop. Both failure paths throw rather than
        // return null.
        if (apiData != null) {
            return new ApiDataBody<>(apiData);
        }
        q error = b_2.g("data", "data", reader);
        h_2.d(error, "Util.missingProperty(\"data\", \"data\", reader)");
        throw error;
    }

    @Override
    public String toString() {
        // The capacity only sizes the buffer. The text is 33 characters long, so the number need
        // not match it.
        StringBuilder sb = new StringBuilder(39);
        sb.append("GeneratedJsonAdapter(ApiDataBody)");
        String result = sb.toString();
        h_2.d(result, "StringBuilder(capacity).\u2026builderAction).toString()");
        return result;
    }

    @Override
    public void d(x writer, ApiDataBody<T> apiDataBody) {
        h_2.e(writer, "writer");
        // A null body is refused with the exception below.
        if (apiDataBody != null) {
            writer.f();
            writer.y("data");
            this.apiDataOfTNullableAnyAdapter.d(writer, apiDataBody.data);
            writer.p();
        } else {
            throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
        }
    }
}
