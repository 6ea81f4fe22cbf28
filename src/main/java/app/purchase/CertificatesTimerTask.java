/*
 * Timer task that checks once whether the web client's current URL contains "certificates". If the
 * page matches, the redirect is not skipped and no request was made yet, it marks the client and
 * asks the review helper for an in-app review tagged with the certificates contact channel.
 */
package app.purchase;

import java.util.TimerTask;

import androidx.fragment.app.FragmentActivity;

import app.notify.ContactChannel;
import kotlin.text.StringsKt;

public final class CertificatesTimerTask extends TimerTask {
    public final AppWebViewClient host;
    public final boolean skipRedirect;

    public CertificatesTimerTask(AppWebViewClient client, boolean skipped) {
        this.host = client;
        this.skipRedirect = skipped;
    }

    @Override
    public final void run() {
        // Cancels itself first, so even a repeating schedule runs this body at most once.
        cancel();
        AppWebViewClient appWebViewClient = this.host;
        String str = appWebViewClient.getCurrentUrl();
        if (str != null && StringsKt.contains(str, "certificates", false) && !this.skipRedirect && !appWebViewClient.getCertificatesScheduled()) {
            // The flag is set before the owner check, so later tasks on this client skip the
            // request even when no activity is available.
            appWebViewClient.setCertificatesScheduled(true);
            FragmentActivity owner = appWebViewClient.getFragmentActivity();
            if (owner != null) {
                ContactChannel contactChannel = ContactChannel.CERTIFICATES;
                appWebViewClient.getInAppReviewHelper().requestReview(owner, contactChannel);
            }
        }
    }
}
