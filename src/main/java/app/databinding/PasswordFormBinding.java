/*
 * Binds a form's e-mail input, password input and submit button to four LiveData slots through
 * dirty-flag bits. Slots 0 to 3 map to bits 1, 2, 4 and 8, and bit 32 requests everything.
 * onFieldChange and invalidateAll set bits under the object lock, and executeBindings consumes
 * them in one pass. Each view update runs only when its mask overlaps the consumed flags.
 * RegisterFormBindingImpl repeats the same logic and view table.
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
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.compose.util.ComposeHelpers;

public final class PasswordFormBinding extends AbstractFormBinding {
    /**
     * Maps layout view ids to binding indices 4 to 18. The table is identical to
     * RegisterFormBindingImpl's.
     */
    public static final SparseIntArray sViewIds;

    public long dirtyFlags;

    /**
     * The two ClearTextListener instances handed to the e-mail and password text watchers on a
     * full rebind.
     */
    public ClearTextListener clearEmailListener;
    public ClearTextListener clearPasswordListener;

    static {
        SparseIntArray sxImpllist = new SparseIntArray();
        sxImpllist.put(R.id.complete_parent_coordinator_layout_4, 4);
        sxImpllist.put(R.id.complete_parent_image_view_5, 5);
        sxImpllist.put(R.id.add_child_view_6, 6);
        sxImpllist.put(R.id.complete_parent_image_view_7, 7);
        sxImpllist.put(R.id.complete_parent_text_view_8, 8);
        sxImpllist.put(R.id.complete_parent_text_view_9, 9);
        sxImpllist.put(R.id.complete_parent_text_view_10, 10);
        sxImpllist.put(R.id.complete_parent_text_view_11, 11);
        sxImpllist.put(R.id.complete_parent_linear_layout_12, 12);
        sxImpllist.put(R.id.complete_parent_text_input_layout_13, 13);
        sxImpllist.put(R.id.complete_parent_text_input_layout_14, 14);
        sxImpllist.put(R.id.complete_parent_app_compat_spinner_15, 15);
        sxImpllist.put(R.id.complete_parent_linear_layout_16, 16);
        sxImpllist.put(R.id.complete_parent_text_view_17, 17);
        sxImpllist.put(R.id.complete_parent_text_view_18, 18);
        sViewIds = sxImpllist;
    }

    public PasswordFormBinding(DataBindingComponent component, View view,
                               TextInputEditText emailInput, TextInputEditText passwordInput,
                               ButtonWithLoadingIndicator submitButton,
                               AppCompatSpinner issuerSpinner, TextView loginTitle,
                               TextView loginSubtitle, ImageView issuerIcon,
                               CoordinatorLayout scroller) {
        super(component, view, emailInput, passwordInput,
                submitButton, issuerSpinner, loginTitle, loginSubtitle,
                issuerIcon, scroller);
    }

    @Override
    public final void executeBindings() {
        long flags;
        // The snapshot and reset happen under the lock, so a change arriving mid-pass is kept for
        // the next pass.
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }

        String emailStateHint = null;
        boolean submitEnabled = false;

        // 63 combines bits 1, 2, 4, 8, 16 and 32, so the derivation block is skipped only when
        // nothing is dirty.
        if ((flags & 63L) != 0) {
            // 49 is 32 + 16 + 1, meaning a full rebind or a slot 0 change. safeUnbox of a null
            // Boolean is false, so flag is true, bit 128 is set and the hint becomes
            // R.string.button_continue.
            long bit31 = flags & 49L;
            if (bit31 != 0) {
                updateLiveDataRegistration(0, null);
                boolean flag = !ViewDataBinding.safeUnbox((Boolean) null);
                if (bit31 != 0) {
                    if (flag) {
                        // Bits 64 and 128 lie outside every mask tested later, so they do not
                        // change which updates run.
                        flags |= 128L;
                    } else {
                        flags |= 64L;
                    }
                }
                int hintRes = flag ? R.string.button_continue : R.string.text_empty;
                emailStateHint = submitButton.getResources().getString(hintRes);
            }
            // 50, 52 and 56 each add one slot bit (2, 4 or 8) to 32 + 16. Slot 1 is paired with
            // the e-mail text, slot 2 with the button's enabled state, and slot 3 with the
            // password text.
            if ((flags & 50L) != 0) {
                updateLiveDataRegistration(1, null);
            }
            if ((flags & 52L) != 0) {
                updateLiveDataRegistration(2, null);
                submitEnabled = ViewDataBinding.safeUnbox((Boolean) null);
            }
            if ((flags & 56L) != 0) {
                updateLiveDataRegistration(3, null);
            }
        }

        if ((flags & 50L) != 0) {
            TextViewBindingAdapter.setText(emailInput, null);
        }
        // Watchers are installed only on a full rebind, so slot changes leave the existing
        // listeners in place.
        if ((flags & 32L) != 0) {
            TextViewBindingAdapter.setTextWatcher(emailInput, null, null, null, clearEmailListener);
            TextViewBindingAdapter.setTextWatcher(passwordInput, null, null, null, clearPasswordListener);
        }
        if ((flags & 56L) != 0) {
            TextViewBindingAdapter.setText(passwordInput, null);
        }
        if ((flags & 52L) != 0) {
            submitButton.setEnabled(submitEnabled);
        }
        // The button text and its loading state update together, driven by slot 0 or a full
        // rebind.
        if ((flags & 49L) != 0) {
            submitButton.setText(emailStateHint);
            ComposeHelpers.applyLoading(submitButton, null);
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
        // Bit 32 marks a full rebind.
        synchronized (this) {
            // Assigned, not OR-ed, so pending slot bits are dropped. Nothing is lost, because 32
            // is in every mask.
            dirtyFlags = 32L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localId, Object object, int changeId) {
        // localId is the slot, and a change with changeId 0 sets that slot's bit and returns true.
        // Slots 0 and 2 must carry a LiveData and slots 1 and 3 a MutableLiveData, or the cast
        // throws. Other slots and other change ids return false.
        switch (localId) {
            case 0:
                androidx.lifecycle.LiveData observer0 = (androidx.lifecycle.LiveData) object;
                boolean result0 = false;
                if (changeId == 0) {
                    synchronized (this) {
                        dirtyFlags = dirtyFlags | 0x1L;
                        result0 = true;
                    }
                }
                return result0;
            case 1:
                androidx.lifecycle.MutableLiveData observer1 = (androidx.lifecycle.MutableLiveData) object;
                boolean result1 = false;
                if (changeId == 0) {
                    synchronized (this) {
                        dirtyFlags = dirtyFlags | 0x2L;
                        result1 = true;
                    }
                }
                return result1;
            case 2:
                androidx.lifecycle.LiveData observer2 = (androidx.lifecycle.LiveData) object;
                boolean result2 = false;
                if (changeId == 0) {
                    synchronized (this) {
                        dirtyFlags = dirtyFlags | 0x4L;
                        result2 = true;
                    }
                }
                return result2;
            case 3:
                androidx.lifecycle.MutableLiveData observer3 = (androidx.lifecycle.MutableLiveData) object;
                boolean result3 = false;
                if (changeId == 0) {
                    synchronized (this) {
                        dirtyFlags = dirtyFlags | 0x8L;
                        result3 = true;
                    }
                }
                return result3;
            default:
                return false;
        }
    }
}
