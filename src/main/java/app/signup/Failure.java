/*
 * Stateless purchase status kept in INSTANCE. equals checks only the type and hashCode returns a
 * fixed constant, so a separately constructed Failure behaves like INSTANCE in maps and sets.
 */
package app.signup;

import app.status.PurchaseStatus;

public final class Failure extends PurchaseStatus {
    public static final Failure INSTANCE = new Failure();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Failure)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -1497166376;
    }

    @Override
    public final String toString() {
        return "Failure";
    }

    public Failure() {
        super();
    }
}
