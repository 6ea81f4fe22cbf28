/*
 * Touch listener that hands mode 0 events to BrazeFeedFragment.J and reports events in any other
 * mode as consumed.
 */
package alvolia;

import android.view.MotionEvent;
import android.view.View;

import com.braze.ui.BrazeFeedFragment;

public final class BrazeFeedTouchListener implements View.OnTouchListener {
    public final int mode;

    public BrazeFeedTouchListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.mode) {
            case 0:
                return BrazeFeedFragment.J(view, motionEvent);
            default:
                // Returning true marks the event as handled by this listener.
                return true;
        }
    }
}
