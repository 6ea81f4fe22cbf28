/*
 * Inverse-binding listener that RegisterFormBindingImpl installs on its two inputs. When the text
 * changes, onChange reads the current text of the owning binding's field, chosen by mIndex.
 */
package app.databinding;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;

public final class ClearTextHandler implements InverseBindingListener {
    public final int mIndex;
    /**
     * The binding whose emailInput or passwordInput is read. It is fixed at construction.
     */
    public final RegisterFormBindingImpl mOwner;

    public ClearTextHandler(RegisterFormBindingImpl owner, int index) {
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
