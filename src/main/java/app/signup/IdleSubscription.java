/*
 * Stateless purchase status kept in INSTANCE. Equality is decided by type, and the hash is a fixed
 * constant.
 */
package app.signup;

import app.status.PurchaseStatus;

public final class IdleSubscription extends PurchaseStatus {
    public static final IdleSubscription INSTANCE = new IdleSubscription();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof IdleSubscription)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -20285882;
    }

    /**
     * IdleAccount returns the same text, so the string alone does not tell the two types apart.
     */
    @Override
    public final String toString() {
        return "Idle";
    }

    public IdleSubscription() {
        super();
    }
}
