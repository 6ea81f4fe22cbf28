/*
 * Field-free singleton marker extending ContextDrawableUtils, used through INSTANCE; equals
 * accepts any CreateAccountFailureAction, so even a second instance matches.
 */
package app.onboarding;

import app.ui.screens.ContextDrawableUtils;

public final class CreateAccountFailureAction extends ContextDrawableUtils {
    public static final CreateAccountFailureAction INSTANCE = new CreateAccountFailureAction();

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CreateAccountFailureAction)) {
            return false;
        }
        return true;
    }

    /**
     * Must stay constant because all instances are equal.
     */
    public int hashCode() {
        return -1760240066;
    }

    public String toString() {
        return "CreateAccountFailure";
    }
}
