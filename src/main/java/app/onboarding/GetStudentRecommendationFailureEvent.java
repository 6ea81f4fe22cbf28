/*
 * Field-free singleton marker extending LoginScreenUtils; equality depends only on the class, with
 * a constant hashCode to match.
 */
package app.onboarding;

import app.login.LoginScreenUtils;

public final class GetStudentRecommendationFailureEvent extends LoginScreenUtils {
    public static final GetStudentRecommendationFailureEvent INSTANCE = new GetStudentRecommendationFailureEvent();

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Null and objects of any other class fail this test.
        if (!(other instanceof GetStudentRecommendationFailureEvent)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return -132545739;
    }

    public String toString() {
        return "GetStudentRecommendationFailure";
    }
}
