/*
 * Click listener that completes a WebView JsResult. Button type 0 confirms it, every other type
 * cancels it, and a null result does nothing.
 */
package app.purchase;

import android.content.DialogInterface;
import android.webkit.JsResult;

public final class JsResultClickListener implements DialogInterface.OnClickListener {
    public final int buttonType;
    public final JsResult result;

    public JsResultClickListener(JsResult result, int i) {
        this.buttonType = i;
        this.result = result;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The type is fixed when the listener is built and the dialog's which argument is ignored,
        // so each button needs its own instance.
        switch (this.buttonType) {
            case 0:
                JsResult jsResult = this.result;
                if (jsResult != null) {
                    jsResult.confirm();
                }
                break;
            default:
                JsResult jsResult2 = this.result;
                if (jsResult2 != null) {
                    jsResult2.cancel();
                }
                break;
        }
    }
}
