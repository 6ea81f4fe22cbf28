/*
 * Stateless purchase status shared through INSTANCE.
 */
package app.signup;

import app.status.PurchaseStatus;

public final class NoInternetConnection extends PurchaseStatus {
    public static final NoInternetConnection INSTANCE = new NoInternetConnection();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NoInternetConnection)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 1545278226;
    }

    @Override
    public final String toString() {
        return "NoInternetConnection";
    }

    /**
     * Because this constructor is public, more instances can exist, but they still equal INSTANCE
     * because equals checks only the type and hashCode is constant.
     */
    public NoInternetConnection() {
        super();
    }
}
