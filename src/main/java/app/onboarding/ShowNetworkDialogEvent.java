/*
 * Field-free singleton marker extending LoginScreenUtils with class-only equality and a constant
 * hash.
 */
package app.onboarding;

import app.login.LoginScreenUtils;

public final class ShowNetworkDialogEvent extends LoginScreenUtils {
    public static final ShowNetworkDialogEvent INSTANCE = new ShowNetworkDialogEvent();

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Null and other classes, including ShowNetworkDialogAction, fail here.
        if (!(other instanceof ShowNetworkDialogEvent)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return -180084350;
    }

    /**
     * Same label as ShowNetworkDialogAction.
     */
    public String toString() {
        return "ShowNetworkDialog";
    }
}
