/*
 * Field-free singleton marker extending LoginScreenUtils; any instance equals any other, and
 * hashCode is a matching constant.
 */
package app.onboarding;

import app.login.LoginScreenUtils;

public final class BackEvent extends LoginScreenUtils {
    public static final BackEvent INSTANCE = new BackEvent();

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BackEvent)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return 1201122782;
    }

    /**
     * Same label as BackAction, so logs don't show which type it is.
     */
    public String toString() {
        return "Back";
    }
}
