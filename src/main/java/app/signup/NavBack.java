/*
 * Stateless account-creation status held in INSTANCE. equals compares only the runtime type, and
 * the fixed hash code makes every instance hash alike.
 */
package app.signup;

public final class NavBack extends AccountCreationStatus {
    public static final NavBack INSTANCE = new NavBack();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NavBack)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -1643532772;
    }

    @Override
    public final String toString() {
        return "NavBack";
    }
}
