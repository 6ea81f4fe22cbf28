/*
 * Field-free singleton marker extending ContextDrawableUtils; every instance equals INSTANCE, and
 * the constant hashCode keeps that consistent.
 */
package app.onboarding;

import app.ui.screens.ContextDrawableUtils;

public final class IsLoadingAction extends ContextDrawableUtils {
    public static final IsLoadingAction INSTANCE = new IsLoadingAction();

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof IsLoadingAction)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return 1955902029;
    }

    /**
     * IsLoadingEvent prints the same label, so the two look alike in logs.
     */
    public String toString() {
        return "IsLoading";
    }
}
