/*
 * Field-free singleton marker extending LoginScreenUtils; equals tests only the class, so every
 * GotoKidSafeEvent matches INSTANCE.
 */
package app.onboarding;

import app.login.LoginScreenUtils;

public final class GotoKidSafeEvent extends LoginScreenUtils {
    public static final GotoKidSafeEvent INSTANCE = new GotoKidSafeEvent();

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof GotoKidSafeEvent)) {
            return false;
        }
        return true;
    }

    /**
     * Constant hash agrees with the class-only equality.
     */
    public int hashCode() {
        return -2047544391;
    }

    public String toString() {
        return "GotoKidSafe";
    }
}
