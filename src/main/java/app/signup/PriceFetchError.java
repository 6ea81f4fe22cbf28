/*
 * Stateless purchase status kept in INSTANCE. equals compares only the runtime type, so every
 * instance, including ones built through the public constructor, equals every other and shares the
 * fixed hash.
 */
package app.signup;

import app.status.PurchaseStatus;

public final class PriceFetchError extends PurchaseStatus {
    public static final PriceFetchError INSTANCE = new PriceFetchError();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PriceFetchError)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -170789915;
    }

    @Override
    public final String toString() {
        return "PriceFetchError";
    }

    public PriceFetchError() {
        super();
    }
}
