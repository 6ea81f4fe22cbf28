/*
 * Stateless purchase status with a shared INSTANCE.
 */
package app.signup;

import app.status.PurchaseStatus;

public final class ExistingActiveSubscriptions extends PurchaseStatus {
    public static final ExistingActiveSubscriptions INSTANCE = new ExistingActiveSubscriptions();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ExistingActiveSubscriptions)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -53209261;
    }

    @Override
    public final String toString() {
        return "ExistingActiveSubscriptions";
    }

    /**
     * The public constructor allows extra instances, but equals compares only the type, so each of
     * them still equals INSTANCE and hashes identically.
     */
    public ExistingActiveSubscriptions() {
        super();
    }
}
