/*
 * Stateless purchase status held in INSTANCE, where instances are interchangeable because equals
 * checks the type alone.
 */
package app.signup;

import app.status.PurchaseStatus;

public final class PurchaseFailure extends PurchaseStatus {
    public static final PurchaseFailure INSTANCE = new PurchaseFailure();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PurchaseFailure)) {
            return false;
        }
        return true;
    }

    /**
     * A single constant keeps hashCode consistent with this type-only equality.
     */
    @Override
    public final int hashCode() {
        return 2113011607;
    }

    @Override
    public final String toString() {
        return "PurchaseFailure";
    }

    public PurchaseFailure() {
        super();
    }
}
