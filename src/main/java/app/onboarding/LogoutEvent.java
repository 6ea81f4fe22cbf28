/*
 * Field-free singleton marker extending LoginScreenUtils; equality depends only on the class, with
 * a constant hash to match.
 */
package app.onboarding;

import app.login.LoginScreenUtils;

public final class LogoutEvent extends LoginScreenUtils {
    public static final LogoutEvent INSTANCE = new LogoutEvent();

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LogoutEvent)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return -767861567;
    }

    /**
     * LogoutAction prints this same label.
     */
    public String toString() {
        return "Logout";
    }
}
