/*
 * A static helper that passes the error straight to the layout; the private constructor stops
 * instances.
 */
package app.ui2;

import com.google.android.material.textfield.TextInputLayout;

/**
 * The binding adapter for a TextInputLayout's error text.
 */
public final class ComposeUtils {
    private ComposeUtils() {
    }

    /**
     * Shows the error under the field; null clears it.
     */
    public static void showError(TextInputLayout layout, String error) {
        layout.setError(error);
    }
}
