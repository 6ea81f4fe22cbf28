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

import java.lang.reflect.Constructor;
import java.util.List;

public final class ApiSubscriptionSkuListResponseJsonAdapter extends o<ApiSubscriptionSkuListResponse> {
    public volatile Constructor<ApiSubscriptionSkuListResponse> constructorRef;
    public final o<List<ApiSubscriptionSku>> listOfApiSubscriptionSkuAdapter;
    public final t.a options;

    public ApiSubscriptionSkuListResponseJsonAdapter(a0 moshi) {
        h_2.e(moshi, "moshi");
        t.a options = t.a.a("data");
        h_2.d(options, "JsonReader.Options.of(\"data\")");
        this.options = options;
        o adapter = moshi.d(u.w0(List.class, ApiSubscriptionSku.class), e_2.e, "data");
        h_2.d(adapter, "moshi.adapter(Types.newP\u2026      emptySet(), \"data\")");
        this.listOfApiSubscriptionSkuAdapter = adapter;
    }

    @Override
    public ApiSubscriptionSkuListResponse a(t reader) {
        // list stays null when "data" is absent. The constructor then uses its own default,
        // because bit 0 of the mask is still set.
        List list = null;
        h_2.e(reader, "reader");
        reader.f();
        // Bit 0 set means "data" was absent and the constructor default applies.
        int i = -1;
        while (reader.s()) {
            int index = reader.N(this.options);
            if (index != -1) {
                if (index == 0) {
                    list = (List) this.listOfApiSubscriptionSkuAdapter.a(reader);
                    if (list == null) {
                        q error = b_2.m("data", "data", reader);
                        h_2.d(error, "Util.unexpectedNull(\"data\", \"data\", reader)");
                        throw error;
                    }
                    // -2 clears bit 0, which tells the constructor to use list instead of its
                    // default.
                    i = -2;
                }
            } else {
                reader.P();
                reader.W();
            }
        }
        reader.l();
        try {
            // The constructor is looked up once and then reused. Two threads may both look it up,
            // and either result works, so no lock is taken.
            Constructor<ApiSubscriptionSkuListResponse> constructor = this.constructorRef;
            if (constructor == null) {
                // This signature must match the class's constructor that takes the list, an int
                // mask and a third parameter. null is passed for the third parameter.
                constructor = ApiSubscriptionSkuListResponse.class.getDeclaredConstructor(List.class, Integer.TYPE, b_2.c);
                this.constructorRef = constructor;
                h_2.d(constructor, "ApiSubscriptionSkuListRe\u2026tructorRef =\n        it }");
            }
            ApiSubscriptionSkuListResponse newInstance = constructor.newInstance(list, Integer.valueOf(i), null);
            h_2.d(newInstance, "localConstructor.newInst\u2026mask0,\n        null\n    )");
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
        h_2.d(result, "StringBuilder(capacity).\u2026builderAction).toString()");
        return result;
    }

    @Override
    public void d(x writer, ApiSubscriptionSkuListResponse apiSubscriptionSkuListResponse) {
        h_2.e(writer, "writer");
        if (apiSubscriptionSkuListResponse != null) {
            writer.f();
            writer.y("data");
            // The skus field is written under the "data" key, the same key the reader expects.
            this.listOfApiSubscriptionSkuAdapter.d(writer, apiSubscriptionSkuListResponse.skus);
            writer.p();
        } else {
            throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
        }
    }

    // Rethrows checked reflection exceptions unchanged without declaring them.
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
}
