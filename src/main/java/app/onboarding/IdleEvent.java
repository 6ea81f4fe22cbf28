/*
 * Field-free singleton marker extending LoginScreenUtils with class-only equality and a matching
 * constant hash.
 */
package app.onboarding;

import app.login.LoginScreenUtils;

public final class IdleEvent extends LoginScreenUtils {
    public static final IdleEvent INSTANCE = new IdleEvent();

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof IdleEvent)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return 1201334475;
    }

    /**
     * Shares this label with IdleAction, so logs alone don't show which type appeared.
     */
    public String toString() {
        return "Idle";
    }
}
