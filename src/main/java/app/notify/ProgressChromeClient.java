/*
 * Shows a progress bar while a WebView page loads and hides it once the progress reaches 100.
 */
package app.notify;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

public final class ProgressChromeClient extends WebChromeClient {
    public final ProgressBar progressBar;

    public ProgressChromeClient(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override // android.webkit.WebChromeClient
    public final void onProgressChanged(WebView webView, int i) {
        // The values 0 and 8 are View.VISIBLE and View.GONE, and GONE also frees the bar's layout
        // space.
        this.progressBar.setVisibility(i < 100 ? 0 : 8);
    }
}
