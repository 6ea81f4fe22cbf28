/*
 * Stateless account-creation status held in INSTANCE. Any two instances are equal by type, and the
 * fixed hash constant keeps hashCode consistent with that equality.
 */
package app.signup;

public final class EmailTakenError extends AccountCreationStatus {
    public static final EmailTakenError INSTANCE = new EmailTakenError();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EmailTakenError)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -1652883025;
    }

    @Override
    public final String toString() {
        return "EmailTakenError";
    }
}
