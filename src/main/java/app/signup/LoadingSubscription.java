/*
 * Stateless purchase status held in INSTANCE. The public constructor can make more instances, but
 * equals compares the type alone.
 */
package app.signup;

import app.status.PurchaseStatus;

public final class LoadingSubscription extends PurchaseStatus {
    public static final LoadingSubscription INSTANCE = new LoadingSubscription();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LoadingSubscription)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -73941622;
    }

    /**
     * LoadingAccount returns the same text, so the string does not show which status type this is.
     */
    @Override
    public final String toString() {
        return "Loading";
    }

    public LoadingSubscription() {
        super();
    }
}
