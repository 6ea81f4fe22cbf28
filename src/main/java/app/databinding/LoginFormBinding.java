/*
 * Binds a form's text input, input layout and submit button to three LiveData slots through a
 * bitmask of dirty flags. onFieldChange sets bit 1, 2 or 4 when slot 0, 1 or 2 reports a change.
 * invalidateAll sets bit 16 and schedules a pass. executeBindings takes and clears the flags under
 * the object lock, then updates only the views whose mask overlaps them.
 */
package app.databinding;

import com.velnevo.readingeggs.android.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import com.velnevo.readingeggs.android.common.views.ButtonWithLoadingIndicator;
import com.google.android.material.textfield.TextInputEditText;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.compose.util.ComposeHelpers;

public final class LoginFormBinding extends TextInputFormBindingBase {
    /**
     * Maps layout view ids to binding indices 4 to 15. Indices below 4 are not taken from this
     * table.
     */
    public static final SparseIntArray sViewIds;

    /**
     * Bits 1, 2 and 4 stand for slots 0, 1 and 2, and bit 16 for a full rebind. It is only written
     * while holding this object's lock.
     */
    public long dirtyFlags;
    public InverseBindingListener viewModel;

    static {
        SparseIntArray sparse = new SparseIntArray();
        sparse.put(R.id.add_child_coordinator_layout_4, 4);
        sparse.put(R.id.add_child_image_view_5, 5);
        sparse.put(R.id.add_child_view_6, 6);
        sparse.put(R.id.add_child_view_7, 7);
        sparse.put(R.id.add_child_view_8, 8);
        sparse.put(R.id.add_child_view_9, 9);
        sparse.put(R.id.add_child_view_10, 10);
        sparse.put(R.id.add_child_view_11, 11);
        sparse.put(R.id.add_child_app_compat_spinner_12, 12);
        sparse.put(R.id.add_child_view_13, 13);
        sparse.put(R.id.add_child_view_14, 14);
        sparse.put(R.id.add_child_text_view_15, 15);
        sViewIds = sparse;
    }

    public LoginFormBinding(DataBindingComponent component, View view,
                            ImageView inputIcon, ImageView combinationInputIcon,
                            CoordinatorLayout rootLayout, AppCompatSpinner loginSpinner,
                            TextInputEditText inputField, ButtonWithLoadingIndicator loginButton,
                            TextView errorView) {
        super(component, view, inputIcon, combinationInputIcon,
                rootLayout, loginSpinner, inputField, loginButton, errorView);
    }

    @Override
    public final void executeBindings() {
        long flags;
        // Copying and clearing in one locked step means a change reported during the pass sets a
        // fresh bit for a later pass instead of being lost.
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        long bit16 = 16 & flags;
        long bit1F = 31 & flags;

        String loginStateHint = null;
        boolean reduceCombinationLength = false;
        boolean loginButtonEnabled = false;
        if (bit1F != 0) {
            // 25 is 16 + 8 + 1, so this section runs on a full rebind or a change in slot 0.
            // safeUnbox of a null Boolean gives false, so reduceCombinationLength becomes true,
            // bit 64 is set and the hint is R.string.button_add_child.
            long bit19 = 25 & flags;
            if (bit19 != 0) {
                updateLiveDataRegistration(0, null);
                boolean isValid = ViewDataBinding.safeUnbox((Boolean) null);
                reduceCombinationLength = !isValid;
                if (bit19 != 0) {
                    flags |= reduceCombinationLength ? 64L : 32L;
                }
                int hintRes = reduceCombinationLength ? R.string.button_add_child : R.string.text_empty;
                loginStateHint = submitButton.getResources().getString(hintRes);
            }

            // 26 (16 + 8 + 2) covers slot 1 and 28 (16 + 8 + 4) covers slot 2. Both include bit
            // 16, so a full rebind reaches every section.
            long bit1A = 26 & flags;
            long bit1C = 28 & flags;
            if (bit1A != 0) {
                updateLiveDataRegistration(1, null);
            }
            if (bit1C != 0) {
                updateLiveDataRegistration(2, null);
                loginButtonEnabled = ViewDataBinding.safeUnbox((Boolean) null);
            }
        }

        if ((25 & flags) != 0) {
            inputLayout.setEnabled(reduceCombinationLength);
            submitButton.setText(loginStateHint);
            ComposeHelpers.applyLoading(submitButton, null);
        }
        if ((26 & flags) != 0) {
            TextViewBindingAdapter.setText(inputField, null);
        }
        // Only a full rebind reinstalls the text watcher, so slot changes alone (bits 1, 2 and 4)
        // do not replace viewModel's listener.
        if (bit16 != 0) {
            TextViewBindingAdapter.setTextWatcher(inputField, null, null, null, viewModel);
        }
        if ((28 & flags) != 0) {
            submitButton.setEnabled(loginButtonEnabled);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        // Bit 16 marks a full rebind.
        synchronized (this) {
            // Assigning rather than OR-ing drops any pending slot bits. This skips nothing,
            // because every mask in executeBindings includes 16.
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localChangeId, Object object, int fieldId) {
        // localChangeId is the slot index, and only field id 0 marks the slot dirty and returns
        // true. The object must be a LiveData for slots 0 and 2 and a MutableLiveData for slot 1,
        // or the cast throws. Unknown slots return false.
        switch (localChangeId) {
            case 0:
                androidx.lifecycle.LiveData observer0 = (androidx.lifecycle.LiveData) object;
                boolean result0 = false;
                if (fieldId == 0) {
                    synchronized (this) {
                        dirtyFlags |= 0x1L;
                        result0 = true;
                    }
                }
                return result0;
            case 1:
                androidx.lifecycle.MutableLiveData observer1 = (androidx.lifecycle.MutableLiveData) object;
                boolean result1 = false;
                if (fieldId == 0) {
                    synchronized (this) {
                        dirtyFlags |= 0x2L;
                        result1 = true;
                    }
                }
                return result1;
            case 2:
                androidx.lifecycle.LiveData observer2 = (androidx.lifecycle.LiveData) object;
                boolean result2 = false;
                if (fieldId == 0) {
                    synchronized (this) {
                        dirtyFlags |= 0x4L;
                        result2 = true;
                    }
                }
                return result2;
            default:
                return false;
        }
    }
}
