/*
 * Field-free singleton marker extending ContextDrawableUtils; equality depends only on the runtime
 * class, so a newly built instance still equals INSTANCE.
 */
package app.onboarding;

import app.ui.screens.ContextDrawableUtils;

public final class OnNavigateToStudentLandingPageAction extends ContextDrawableUtils {
    public static final OnNavigateToStudentLandingPageAction INSTANCE = new OnNavigateToStudentLandingPageAction();

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof OnNavigateToStudentLandingPageAction)) {
            return false;
        }
        return true;
    }

    /**
     * Fixed hash is required for consistency with that class-only equals.
     */
    public int hashCode() {
        return 1626262459;
    }

    public String toString() {
        return "OnNavigateToStudentLandingPage";
    }
}
