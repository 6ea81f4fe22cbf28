/*
 * Function0 that captures one string and a mode number and, on invoke, passes the string to one of
 * thirty targets in the Braze web view, JavaScript interface, URI action, action parser and in-app
 * message classes. The mode is fixed at construction, so each instance is bound to exactly one
 * target. The chosen call's result is returned as is.
 */
package alvolia;

import com.braze.ui.BrazeWebViewClient;
import com.braze.ui.JavascriptInterfaceBase;
import com.braze.ui.UserJavascriptInterfaceBase;
import com.braze.ui.actions.UriAction;
import com.braze.ui.actions.brazeactions.BrazeActionParser;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;
import com.braze.ui.inappmessage.listeners.DefaultInAppMessageWebViewClientListener;
import com.braze.ui.inappmessage.utils.BackgroundInAppMessagePreparer;
import com.braze.ui.inappmessage.views.InAppMessageBaseView;
import com.braze.ui.support.UriUtils;

import kotlin.jvm.functions.Function0;

public final class StringActionSupplier implements Function0<Object> {
    /**
     * Modes 0 to 28 each name one call, and any other value, whether negative or above 28, goes to
     * UriUtils.a.
     */
    public final int mode;
    public final String value;

    public StringActionSupplier(String value, int mode) {
        this.mode = mode;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        // The call happens only when invoke runs, and again on every invoke, with the captured
        // string passed unchanged.
        switch (this.mode) {
            case 0:
                return BrazeWebViewClient.e(this.value);
            // Modes 1 to 3 go to JavascriptInterfaceBase.
            case 1:
                return JavascriptInterfaceBase.b(this.value);
            case 2:
                return JavascriptInterfaceBase.c(this.value);
            case 3:
                return JavascriptInterfaceBase.a(this.value);
            // Modes 4 to 13 go to UserJavascriptInterfaceBase.
            case 4:
                return UserJavascriptInterfaceBase.o(this.value);
            case 5:
                return UserJavascriptInterfaceBase.t(this.value);
            case 6:
                return UserJavascriptInterfaceBase.e(this.value);
            case 7:
                return UserJavascriptInterfaceBase.g(this.value);
            case 8:
                return UserJavascriptInterfaceBase.E(this.value);
            case 9:
                return UserJavascriptInterfaceBase.y(this.value);
            case 10:
                return UserJavascriptInterfaceBase.a(this.value);
            case 11:
                return UserJavascriptInterfaceBase.H(this.value);
            case 12:
                return UserJavascriptInterfaceBase.A(this.value);
            case 13:
                return UserJavascriptInterfaceBase.p(this.value);
            // Modes 14 to 16 go to UriAction.
            case 14:
                return UriAction.f(this.value);
            case 15:
                return UriAction.a(this.value);
            case 16:
                return UriAction.j(this.value);
            // Modes 17 and 18 go to BrazeActionParser.
            case 17:
                return BrazeActionParser.h(this.value);
            case 18:
                return BrazeActionParser.d(this.value);
            case 19:
                return BrazeInAppMessageManager.X(this.value);
            // Modes 20 to 22 go to DefaultInAppMessageWebViewClientListener.
            case 20:
                return DefaultInAppMessageWebViewClientListener.d(this.value);
            case 21:
                return DefaultInAppMessageWebViewClientListener.j(this.value);
            case 22:
                return DefaultInAppMessageWebViewClientListener.b(this.value);
            // Modes 23 to 27 go to BackgroundInAppMessagePreparer.
            case 23:
                return BackgroundInAppMessagePreparer.d(this.value);
            case 24:
                return BackgroundInAppMessagePreparer.r(this.value);
            case 25:
                return BackgroundInAppMessagePreparer.i(this.value);
            case 26:
                return BackgroundInAppMessagePreparer.p(this.value);
            case 27:
                return BackgroundInAppMessagePreparer.l(this.value);
            case 28:
                return ((InAppMessageBaseView.Companion) null).a(this.value);
            // This is the fallback for every unmatched mode.
            default:
                return UriUtils.a(this.value);
        }
    }
}
