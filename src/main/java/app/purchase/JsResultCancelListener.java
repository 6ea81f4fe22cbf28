/*
 * Cancels the held WebView JsResult when the dialog is cancelled, so the script's pending dialog
 * call receives a cancel result. A null result is ignored.
 */
package app.purchase;

import android.content.DialogInterface;
import android.webkit.JsResult;

public final class JsResultCancelListener implements DialogInterface.OnCancelListener {
    public final JsResult result;

    public JsResultCancelListener(JsResult result) {
        this.result = result;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        JsResult jsResult = this.result;
        if (jsResult != null) {
            jsResult.cancel();
        }
    }
}
