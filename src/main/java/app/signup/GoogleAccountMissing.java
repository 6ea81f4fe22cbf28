/*
 * Stateless purchase status with a shared INSTANCE, where equality depends only on the runtime
 * type.
 */
package app.signup;

import app.status.PurchaseStatus;

public final class GoogleAccountMissing extends PurchaseStatus {
    public static final GoogleAccountMissing INSTANCE = new GoogleAccountMissing();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GoogleAccountMissing)) {
            return false;
        }
        return true;
    }

    /**
     * A fixed constant is enough because every instance equals every other, so all of them must
     * hash the same.
     */
    @Override
    public final int hashCode() {
        return 1200854916;
    }

    @Override
    public final String toString() {
        return "GoogleAccountMissing";
    }

    public GoogleAccountMissing() {
        super();
    }
}
