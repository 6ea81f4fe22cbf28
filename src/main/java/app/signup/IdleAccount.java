/*
 * Stateless account-creation status held in INSTANCE, equal to any other instance by type alone.
 */
package app.signup;

public final class IdleAccount extends AccountCreationStatus {
    public static final IdleAccount INSTANCE = new IdleAccount();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof IdleAccount)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -164843614;
    }

    /**
     * IdleSubscription returns the same text "Idle", so this string alone does not tell the two
     * apart.
     */
    @Override
    public final String toString() {
        return "Idle";
    }
}
