/*
 * Field-free singleton marker extending ContextDrawableUtils; equality is by class, matched by a
 * constant hashCode.
 */
package app.onboarding;

import app.ui.screens.ContextDrawableUtils;

public final class IdleAction extends ContextDrawableUtils {
    public static final IdleAction INSTANCE = new IdleAction();

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof IdleAction)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return -1223696039;
    }

    /**
     * Same label as IdleEvent, so printed output does not tell the two apart.
     */
    public String toString() {
        return "Idle";
    }
}
