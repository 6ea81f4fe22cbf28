/*
 * Stateless account-creation status held in a shared INSTANCE. Equality depends only on the type,
 * so any instance equals any other, and hashCode returns one fixed constant to match.
 */
package app.signup;

public final class AccountCreationGenericFailure extends AccountCreationStatus {
    public static final AccountCreationGenericFailure INSTANCE = new AccountCreationGenericFailure();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AccountCreationGenericFailure)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 1495175921;
    }

    @Override
    public final String toString() {
        return "AccountCreationGenericFailure";
    }
}
