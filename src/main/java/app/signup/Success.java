/*
 * Stateless purchase status kept in INSTANCE. equals tests only the runtime type and hashCode
 * returns a fixed constant, so separately constructed instances still equal INSTANCE.
 */
package app.signup;

import app.status.PurchaseStatus;

public final class Success extends PurchaseStatus {
    public static final Success INSTANCE = new Success();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Success)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 2017205329;
    }

    @Override
    public final String toString() {
        return "Success";
    }

    public Success() {
        super();
    }
}
