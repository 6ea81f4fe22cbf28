package app.bindings;

import com.velnevo.readingeggs.android.common.views.ButtonWithLoadingIndicator;

/**
 * The binding adapter for a ButtonWithLoadingIndicator's loading flag.
 */
public final class ButtonAdapters {
    private ButtonAdapters() {
    }

    /**
     * Shows or hides the button's loading indicator. null counts as not loading.
     */
    public static void bindButton(ButtonWithLoadingIndicator indicator, Boolean loading) {
        indicator.setLoading(Boolean.TRUE.equals(loading));
    }
}
