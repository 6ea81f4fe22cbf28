// Stand-in for a class of the Usercentrics consent SDK (not served by any registry). Only the
// member the app's code calls is here: the dismiss callback app.purchase.DialogDismissListener
// hands on for its non-JsResult kind.
package com.usercentrics.sdk;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

public final class SelteNiaAlertDialogFactory {
    private SelteNiaAlertDialogFactory() {
    }

    /** Runs the dialog's dismiss callback. */
    public static void b(Function0 onDismiss, DialogInterface dialog) {
        onDismiss.invoke();
    }
}
