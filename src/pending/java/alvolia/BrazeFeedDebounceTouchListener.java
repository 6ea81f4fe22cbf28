/*
 * Touch listener whose mode picks the handler. Mode 0 passes the event to BrazeFeedFragment.L,
 * with the target cast to that fragment. Any other mode treats the target as a ConsentManager and
 * tracks the gap between touch-ups, so that handleTouchUp can read repeatedTouch.
 */
package alvolia;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.braze.ui.BrazeFeedFragment;

import consent.ConsentManager;

public final class BrazeFeedDebounceTouchListener implements View.OnTouchListener {
    public final int mode;
    public final Object target;

    public BrazeFeedDebounceTouchListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.mode) {
            case 0:
                return BrazeFeedFragment.L((BrazeFeedFragment) this.target, view, motionEvent);
            default:
                ConsentManager consentManager = (ConsentManager) this.target;
                consentManager.getClass();
                // Action 1 is MotionEvent.ACTION_UP. The flag is set true after each
                // handleTouchUp, so the next one still sees true only within 300 ms: a last up at
                // 1000 and a new up at 1200 give a gap of 200, which keeps it. A negative gap also
                // clears it.
                if (motionEvent.getAction() == 1) {
                    long uptimeMillis = SystemClock.uptimeMillis() - consentManager.lastTouchUpMillis;
                    // Touch-ups more than 300 ms apart clear the repeat flag.
                    if (uptimeMillis < 0 || uptimeMillis > 300) {
                        consentManager.repeatedTouch = false;
                    }
                    consentManager.handleTouchUp();
                    consentManager.repeatedTouch = true;
                    consentManager.lastTouchUpMillis = SystemClock.uptimeMillis();
                }
                // Every event in this branch returns false, so the listener never consumes it.
                return false;
        }
    }
}
