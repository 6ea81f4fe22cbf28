/*
 * Stateless UI event held in INSTANCE. Any two instances are equal by type and share one fixed
 * hash code, so equals and hashCode agree.
 */
package app.signup;

public final class Logout extends UiEvent {
    public static final Logout INSTANCE = new Logout();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Logout)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -1269051399;
    }

    @Override
    public final String toString() {
        return "Logout";
    }
}
