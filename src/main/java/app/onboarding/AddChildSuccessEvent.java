/*
 * Field-free singleton marker extending LoginScreenUtils; equality depends only on the class, so
 * separately built instances still match INSTANCE.
 */
package app.onboarding;

import app.login.LoginScreenUtils;

public final class AddChildSuccessEvent extends LoginScreenUtils {
    public static final AddChildSuccessEvent INSTANCE = new AddChildSuccessEvent();

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AddChildSuccessEvent)) {
            return false;
        }
        return true;
    }

    /**
     * Constant hash agrees with equals, since every instance is equal.
     */
    public int hashCode() {
        return 1730213169;
    }

    public String toString() {
        return "AddChildSuccess";
    }
}
