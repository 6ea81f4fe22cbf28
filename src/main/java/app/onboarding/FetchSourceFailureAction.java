/*
 * Field-free singleton marker extending ContextDrawableUtils; callers share INSTANCE, and equals
 * plus the constant hashCode make any two instances interchangeable.
 */
package app.onboarding;

import app.ui.screens.ContextDrawableUtils;

public final class FetchSourceFailureAction extends ContextDrawableUtils {
    public static final FetchSourceFailureAction INSTANCE = new FetchSourceFailureAction();

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // A null argument fails instanceof, so equals(null) returns false.
        if (!(other instanceof FetchSourceFailureAction)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return -656500454;
    }

    public String toString() {
        return "FetchSourceFailure";
    }
}
