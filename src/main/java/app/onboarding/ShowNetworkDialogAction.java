/*
 * Field-free singleton marker extending ContextDrawableUtils; equals checks the class alone and
 * hashCode returns a fixed constant to agree with it.
 */
package app.onboarding;

import app.ui.screens.ContextDrawableUtils;

public final class ShowNetworkDialogAction extends ContextDrawableUtils {
    public static final ShowNetworkDialogAction INSTANCE = new ShowNetworkDialogAction();

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ShowNetworkDialogAction)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return 1722286004;
    }

    /**
     * ShowNetworkDialogEvent prints the same label.
     */
    public String toString() {
        return "ShowNetworkDialog";
    }
}
