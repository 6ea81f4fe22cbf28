/*
 * Inverse-binding listener that a PasswordFormBinding attaches to its inputs on a full rebind.
 * Each text change makes onChange read the current text of the owner's field, selected by mIndex.
 */
package app.databinding;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;

public final class ClearTextListener implements InverseBindingListener {
    /**
     * Fixed per instance, so one listener serves exactly one field.
     */
    public final int mIndex;
    public final PasswordFormBinding mOwner;

    public ClearTextListener(PasswordFormBinding owner, int index) {
        this.mIndex = index;
        this.mOwner = owner;
    }

    @Override
    public final void onChange() {
        // Index 0 reads the e-mail field, any other index the password field.
        switch (mIndex) {
            case 0:
                TextViewBindingAdapter.getTextString(mOwner.emailInput);
                break;
            default:
                TextViewBindingAdapter.getTextString(mOwner.passwordInput);
                break;
        }
    }
}
