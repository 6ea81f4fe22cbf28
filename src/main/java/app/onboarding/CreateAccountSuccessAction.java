/*
 * Field-free singleton marker extending ContextDrawableUtils; equality is by class alone and
 * hashCode returns a constant consistent with it.
 */
package app.onboarding;

import app.ui.screens.ContextDrawableUtils;

public final class CreateAccountSuccessAction extends ContextDrawableUtils {
    public static final CreateAccountSuccessAction INSTANCE = new CreateAccountSuccessAction();

    /**
     * The identity check is a shortcut; the instanceof test that follows gives the same answer.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CreateAccountSuccessAction)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return 1754131639;
    }

    public String toString() {
        return "CreateAccountSuccess";
    }
}
