/*
 * Converts ProrationMode to and from a JSON object with the keys current_product_id,
 * new_product_id and proration_mode. The constructor takes one string adapter and one int adapter
 * from the supplied factory, and both directions reuse them. Reading accepts the keys in any order
 * and does not store unrecognised ones. It rejects a null value for a known key as soon as it is
 * read, and after the object closes it rejects any key that never appeared. Writing emits the
 * three keys in fixed order and refuses a null value.
 */
package com.velnevo.readingeggs.android.domain.model.api.mobileApi;

import A6.f_2;

import M6.u_2;

import b.r_2;

import f6.y0_2;

import z6.E_2;
import z6.O_2;
import z6.t_2;
import z6.w_2;
import z6.y_2;

public final class ProrationModeJsonAdapter extends t_2<ProrationMode> {
    public static final int $stable = 8;
    /**
     * Positions 0, 1 and 2 in this table are the indexes tested in fromJson, so reordering the
     * names would put values into the wrong fields.
     */
    private final w_2 options = w_2.a("current_product_id", "new_product_id", "proration_mode");
    private final t_2<Integer> intAdapter;
    private final t_2<String> stringAdapter;

    public ProrationModeJsonAdapter(O_2 moshi) {
        y0_2.l(moshi, "moshi");
        u_2 annotations = u_2.U;
        // A single string adapter serves both id fields.
        this.stringAdapter = moshi.c(String.class, annotations, "currentProductId");
        this.intAdapter = moshi.c(Integer.TYPE, annotations, "prorationMode");
    }

    @Override
    public ProrationMode fromJson(y_2 reader) {
        y0_2.l(reader, "reader");
        reader.d();
        // Boxed so that null can mean the key has not been seen yet, which the checks after the
        // loop depend on.
        Integer prorationMode = null;
        String currentProductId = null;
        String newProductId = null;
        while (reader.n()) {
            int index = reader.j0(this.options);
            // An index of -1 means the key is none of the three, so its value is not stored and
            // the loop moves on.
            if (index == -1) {
                reader.l0();
                reader.m0();
            } else if (index == 0) {
                // If a key appears twice, the later value replaces the earlier one.
                currentProductId = (String) this.stringAdapter.fromJson(reader);
                if (currentProductId == null) {
                    // A key that is present but explicitly null fails here, separately from a key
                    // that is absent, which is caught after the loop.
                    throw f_2.l("currentProductId", "current_product_id", reader);
                }
            } else if (index == 1) {
                newProductId = (String) this.stringAdapter.fromJson(reader);
                if (newProductId == null) {
                    throw f_2.l("newProductId", "new_product_id", reader);
                }
            } else if (index == 2) {
                prorationMode = (Integer) this.intAdapter.fromJson(reader);
                if (prorationMode == null) {
                    throw f_2.l("prorationMode", "proration_mode", reader);
                }
            }
        }
        reader.f();
        // Missing keys are checked in field order, so only the first absent one is reported; for
        // example, an object holding only proration_mode fails on current_product_id.
        if (currentProductId == null) {
            throw f_2.f("currentProductId", "current_product_id", reader);
        } else if (newProductId == null) {
            throw f_2.f("newProductId", "new_product_id", reader);
        } else if (prorationMode != null) {
            return new ProrationMode(currentProductId, newProductId, prorationMode.intValue());
        } else {
            throw f_2.f("prorationMode", "proration_mode", reader);
        }
    }

    @Override
    public void toJson(E_2 writer, ProrationMode prorationMode) {
        y0_2.l(writer, "writer");
        // A null value throws below instead of writing a JSON null.
        if (prorationMode != null) {
            writer.d();
            writer.t("current_product_id");
            this.stringAdapter.toJson(writer, prorationMode.currentProductId);
            writer.t("new_product_id");
            this.stringAdapter.toJson(writer, prorationMode.newProductId);
            writer.t("proration_mode");
            // The int field is boxed to match the Integer adapter.
            this.intAdapter.toJson(writer, Integer.valueOf(prorationMode.prorationMode));
            writer.g();
            return;
        }
        throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }

    @Override
    public String toString() {
        return r_2.f(35, "GeneratedJsonAdapter(ProrationMode)", "toString(...)");
    }
}
