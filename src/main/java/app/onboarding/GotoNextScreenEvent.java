/*
 * Field-free singleton marker extending LoginScreenUtils; any instance equals any other, and
 * hashCode returns one constant so hashed lookups agree.
 */
package app.onboarding;

import app.login.LoginScreenUtils;

public final class GotoNextScreenEvent extends LoginScreenUtils {
    public static final GotoNextScreenEvent INSTANCE = new GotoNextScreenEvent();

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Null fails instanceof and yields false.
        if (!(other instanceof GotoNextScreenEvent)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return 392123193;
    }

    public String toString() {
        return "GotoNextScreen";
    }
}
