/*
 * Dismiss listener whose action is chosen by kind. Kind 0 treats the callback as a WebView
 * JsResult and cancels it. Any other kind passes the callback, cast to Function0, and the dialog
 * to SelteNiaAlertDialogFactory.b.
 */
package app.purchase;

import android.content.DialogInterface;
import android.webkit.JsResult;

import com.usercentrics.sdk.SelteNiaAlertDialogFactory;

import kotlin.jvm.functions.Function0;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final int kind;
    public final Object callback;

    public DialogDismissListener(Object obj, int i) {
        this.kind = i;
        this.callback = obj;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        switch (kind) {
            case 0:
                // A null result is skipped, but a callback of another type with kind 0 throws
                // ClassCastException here.
                JsResult jsResult = (JsResult) callback;
                if (jsResult != null) {
                    jsResult.cancel();
                }
                break;
            default:
                SelteNiaAlertDialogFactory.b((Function0) callback, dialog);
                break;
        }
    }
}
