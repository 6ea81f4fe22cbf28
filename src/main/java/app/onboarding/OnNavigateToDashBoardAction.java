/*
 * Field-free singleton marker extending ContextDrawableUtils; callers share INSTANCE, and any two
 * instances compare equal under the class-only equals.
 */
package app.onboarding;

import app.ui.screens.ContextDrawableUtils;

public final class OnNavigateToDashBoardAction extends ContextDrawableUtils {
    public static final OnNavigateToDashBoardAction INSTANCE = new OnNavigateToDashBoardAction();

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof OnNavigateToDashBoardAction)) {
            return false;
        }
        return true;
    }

    /**
     * Constant hash keeps equal instances in the same hash bucket.
     */
    public int hashCode() {
        return -1393395516;
    }

    public String toString() {
        return "OnNavigateToDashBoard";
    }
}
