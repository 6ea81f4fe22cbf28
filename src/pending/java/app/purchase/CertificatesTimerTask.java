package app.purchase;

import java.util.TimerTask;

import androidx.fragment.app.H_2;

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
        // Cancelled first, so a repeating schedule runs this body at most once.
        cancel();
        AppWebViewClient appWebViewClient = this.host;
        String str = appWebViewClient.currentUrl;
        if (str != null && StringsKt.B(str, "certificates", false) && !this.skipRedirect && !appWebViewClient.certificatesScheduled) {
            // Set before launching, and set even when no activity is available. This means launch
            // is attempted at most once per client.
            appWebViewClient.certificatesScheduled = true;
            H_2 owner = appWebViewClient.fragmentActivity;
            if (owner != null) {
                ContactChannel contactChannel = ContactChannel.CERTIFICATES;
                appWebViewClient.inAppReviewHelper.launch(owner, contactChannel);
            }
        }
    }
}
