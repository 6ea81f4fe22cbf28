/*
 * Stateless purchase status kept in INSTANCE. equals checks only the type and hashCode returns a
 * fixed constant, so a newly constructed instance can replace INSTANCE as a map key or set
 * element.
 */
package app.signup;

import app.status.PurchaseStatus;

public final class NoActiveSubscriptions extends PurchaseStatus {
    public static final NoActiveSubscriptions INSTANCE = new NoActiveSubscriptions();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NoActiveSubscriptions)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -1975055907;
    }

    @Override
    public final String toString() {
        return "NoActiveSubscriptions";
    }

    public NoActiveSubscriptions() {
        super();
    }
}
