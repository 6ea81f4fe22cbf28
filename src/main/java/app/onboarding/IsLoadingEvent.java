/*
 * Field-free singleton marker extending LoginScreenUtils; equals tests the class only and hashCode
 * is a matching constant.
 */
package app.onboarding;

import app.login.LoginScreenUtils;

public final class IsLoadingEvent extends LoginScreenUtils {
    public static final IsLoadingEvent INSTANCE = new IsLoadingEvent();

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof IsLoadingEvent)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return 928940571;
    }

    /**
     * Same label as IsLoadingAction, so logs don't separate them.
     */
    public String toString() {
        return "IsLoading";
    }
}
