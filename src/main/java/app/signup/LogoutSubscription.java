/*
 * Stateless purchase status kept in INSTANCE. Instances are equal by type and share a fixed hash.
 */
package app.signup;

import app.status.PurchaseStatus;

public final class LogoutSubscription extends PurchaseStatus {
    public static final LogoutSubscription INSTANCE = new LogoutSubscription();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LogoutSubscription)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 2076014460;
    }

    /**
     * The Logout UI event prints the same "Logout" text, so the string alone does not tell them
     * apart.
     */
    @Override
    public final String toString() {
        return "Logout";
    }

    public LogoutSubscription() {
        super();
    }
}
