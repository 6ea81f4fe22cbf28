/*
 * Stateless account-creation status held in INSTANCE. All instances compare equal by type and
 * share one fixed hash code, which keeps equals and hashCode consistent.
 */
package app.signup;

public final class GoToLogin extends AccountCreationStatus {
    public static final GoToLogin INSTANCE = new GoToLogin();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GoToLogin)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 668712088;
    }

    @Override
    public final String toString() {
        return "GoToLogin";
    }
}
