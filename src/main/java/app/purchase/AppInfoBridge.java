/*
 * Exposes fixed build identifiers and the device's platform API level to JavaScript running in a
 * WebView, through methods that page scripts can call because of the @JavascriptInterface
 * annotation.
 */
package app.purchase;

import android.os.Build;
import android.webkit.JavascriptInterface;

import org.jetbrains.annotations.NotNull;

public final class AppInfoBridge {
    @JavascriptInterface
    public final int getAppVersionCode() {
        return 133;
    }

    @JavascriptInterface
    @NotNull
    public final String getAppVersionName() {
        return "v2.20.2+133";
    }

    @JavascriptInterface
    @NotNull
    public final String getApplicationID() {
        return "com.example.learningapp";
    }

    @JavascriptInterface
    public final int getOSVersion() {
        // Read when called, so it reports the running device rather than a build-time value.
        return Build.VERSION.SDK_INT;
    }
}
