/*
 * Stateless singleton marker extending LoginScreenUtils, with value-style equality so any
 * instance, not just INSTANCE, compares equal.
 */
package app.onboarding;

import app.login.LoginScreenUtils;

public final class AddChildFailureEvent extends LoginScreenUtils {
    public static final AddChildFailureEvent INSTANCE = new AddChildFailureEvent();

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AddChildFailureEvent)) {
            return false;
        }
        return true;
    }

    /**
     * Fixed constant keeps hashCode consistent with the type-only equals.
     */
    public int hashCode() {
        return -1784158536;
    }

    public String toString() {
        return "AddChildFailure";
    }
}
