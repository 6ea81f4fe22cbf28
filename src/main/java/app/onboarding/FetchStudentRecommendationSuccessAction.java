/*
 * Field-free singleton marker extending ContextDrawableUtils; LoadUserStateJob stores INSTANCE in
 * ParentIntroductionState alongside the current user's student recommendations.
 */
package app.onboarding;

import app.ui.screens.ContextDrawableUtils;

public final class FetchStudentRecommendationSuccessAction extends ContextDrawableUtils {
    public static final FetchStudentRecommendationSuccessAction INSTANCE = new FetchStudentRecommendationSuccessAction();

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FetchStudentRecommendationSuccessAction)) {
            return false;
        }
        return true;
    }

    /**
     * Constant hash keeps the class-only equals contract for hashed collections.
     */
    public int hashCode() {
        return -1319796988;
    }

    public String toString() {
        return "FetchStudentRecommendationSuccess";
    }
}
