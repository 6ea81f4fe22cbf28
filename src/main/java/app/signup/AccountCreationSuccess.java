/*
 * Stateless account-creation status kept as a shared INSTANCE. equals tests only the runtime type,
 * and hashCode returns a fixed constant so that equal instances hash alike.
 */
package app.signup;

public final class AccountCreationSuccess extends AccountCreationStatus {
    public static final AccountCreationSuccess INSTANCE = new AccountCreationSuccess();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AccountCreationSuccess)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -502200699;
    }

    @Override
    public final String toString() {
        return "AccountCreationSuccess";
    }
}
