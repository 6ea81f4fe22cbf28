/*
 * Field-free singleton marker extending ContextDrawableUtils whose equality depends only on its
 * class.
 */
package app.onboarding;

import app.ui.screens.ContextDrawableUtils;

public final class BackAction extends ContextDrawableUtils {
    public static final BackAction INSTANCE = new BackAction();

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BackAction)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return -1223907732;
    }

    /**
     * Shares its label with BackEvent, so log output alone does not tell the two apart.
     */
    public String toString() {
        return "Back";
    }
}
