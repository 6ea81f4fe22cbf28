/*
 * Field-free singleton marker extending ContextDrawableUtils; LoadUserStateJob puts INSTANCE into
 * ParentIntroductionState when no current user is found or the request throws HttpException.
 */
package app.onboarding;

import app.ui.screens.ContextDrawableUtils;

public final class FetchStudentRecommendationFailureAction extends ContextDrawableUtils {
    public static final FetchStudentRecommendationFailureAction INSTANCE = new FetchStudentRecommendationFailureAction();

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Any instance of this class matches; null does not.
        if (!(other instanceof FetchStudentRecommendationFailureAction)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return -539201397;
    }

    public String toString() {
        return "FetchStudentRecommendationFailure";
    }
}
