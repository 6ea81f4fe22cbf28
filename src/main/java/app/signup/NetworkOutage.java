/*
 * Stateless account-creation status with a shared INSTANCE. Any instance equals any other by type,
 * and hashCode returns one constant to stay consistent with that.
 */
package app.signup;

public final class NetworkOutage extends AccountCreationStatus {
    public static final NetworkOutage INSTANCE = new NetworkOutage();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NetworkOutage)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -1068186959;
    }

    @Override
    public final String toString() {
        return "NetworkOutage";
    }
}
