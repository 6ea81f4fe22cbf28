/*
 * Field-free singleton marker extending LoginScreenUtils, meant to be used through INSTANCE; any
 * two instances compare equal and share one fixed hash.
 */
package app.onboarding;

import app.login.LoginScreenUtils;

public final class GetStudentRecommendationSuccessEvent extends LoginScreenUtils {
    public static final GetStudentRecommendationSuccessEvent INSTANCE = new GetStudentRecommendationSuccessEvent();

    public boolean equals(Object other) {
        // Reference check short-circuits the common case of comparing INSTANCE with itself.
        if (this == other) {
            return true;
        }
        if (!(other instanceof GetStudentRecommendationSuccessEvent)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return -913141330;
    }

    public String toString() {
        return "GetStudentRecommendationSuccess";
    }
}
