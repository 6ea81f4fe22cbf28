/*
 * Field-free singleton marker extending ContextDrawableUtils, whose equals and constant hashCode
 * make every instance interchangeable with INSTANCE.
 */
package app.onboarding;

import app.ui.screens.ContextDrawableUtils;

public final class LogoutAction extends ContextDrawableUtils {
    public static final LogoutAction INSTANCE = new LogoutAction();

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LogoutAction)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return 945056207;
    }

    /**
     * LogoutEvent uses this same label.
     */
    public String toString() {
        return "Logout";
    }
}
