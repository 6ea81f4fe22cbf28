/*
 * Function0 that holds a ConsoleMessage and defers a call on it until invoked. Mode 0 routes the
 * message to BrazeWebViewActivity$createWebChromeClient$1.a, and any other mode routes it to
 * InAppMessageHtmlBaseView$messageWebView$7.f.
 */
package alvolia;

import android.webkit.ConsoleMessage;

import com.braze.ui.BrazeWebViewActivity$createWebChromeClient$1;
import com.braze.ui.inappmessage.views.InAppMessageHtmlBaseView$messageWebView$7;

import kotlin.jvm.functions.Function0;

public final class ConsoleMessageSupplier implements Function0<Object> {
    public final int mode;
    public final ConsoleMessage message;

    public ConsoleMessageSupplier(ConsoleMessage consoleMessage, int mode) {
        this.mode = mode;
        this.message = consoleMessage;
    }

    @Override
    public final Object invoke() {
        // Each invoke makes the call again and returns its result uncached.
        switch (this.mode) {
            case 0:
                return BrazeWebViewActivity$createWebChromeClient$1.a(this.message);
            default:
                return InAppMessageHtmlBaseView$messageWebView$7.f(this.message);
        }
    }
}
