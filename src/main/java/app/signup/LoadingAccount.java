/*
 * Stateless account-creation status held in INSTANCE, equal by type to any other instance.
 */
package app.signup;

public final class LoadingAccount extends AccountCreationStatus {
    public static final LoadingAccount INSTANCE = new LoadingAccount();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LoadingAccount)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 1258862254;
    }

    /**
     * LoadingSubscription also prints "Loading", so only the type tells the two apart, not this
     * string.
     */
    @Override
    public final String toString() {
        return "Loading";
    }
}
