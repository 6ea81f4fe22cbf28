/*
 * Stateless purchase status held in INSTANCE. Equality is decided by the runtime type alone and
 * hashing by one fixed constant, so every instance behaves the same in collections.
 */
package app.signup;

import app.status.PurchaseStatus;

public final class NoCommitment extends PurchaseStatus {
    public static final NoCommitment INSTANCE = new NoCommitment();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NoCommitment)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 1552538664;
    }

    @Override
    public final String toString() {
        return "NoCommitment";
    }

    public NoCommitment() {
        super();
    }
}
