/*
 * Builds a binding straight from an inflated root view, then keeps the form's e-mail input,
 * password input and submit button in step with four LiveData slots. The public constructor
 * collects the layout's views into a 19-entry array. The private constructor hands them to the
 * AbstractFormBinding constructor, tags the root, and calls invalidateAll so the first
 * executeBindings pass runs with the full-rebind bit set. From then on, onFieldChange marks slot
 * bits and executeBindings consumes them. The two ClearTextHandler fields serve as the inputs'
 * inverse-binding listeners.
 */
package app.databinding;

import com.velnevo.readingeggs.android.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.databinding.ViewDataBinding;
import com.velnevo.readingeggs.android.common.views.ButtonWithLoadingIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.compose.util.ComposeHelpers;

public final class RegisterFormBindingImpl extends AbstractFormBinding {
    public static final SparseIntArray sViewIds;

    /**
     * During the superclass constructor this is still 0. Once field initializers run it has every
     * bit set, and the constructor's invalidateAll then replaces that with 32.
     */
    public long dirtyFlags = -1L;

    /**
     * Created as fields, so both exist before the constructor's invalidateAll and are ready when
     * the first pass installs them as watchers.
     */
    public final ClearTextHandler clearEmailListener = new ClearTextHandler(this, 0);
    public final ClearTextHandler clearPasswordListener = new ClearTextHandler(this, 1);

    static {
        // Indices 4 to 18 are found by view id. Indices 0 to 3 have no entry here.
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

    public RegisterFormBindingImpl(View rootView) {
        // The count of 19 is the highest index, 18, plus one.
        this(rootView, ViewDataBinding.mapBindings(null, rootView, 19, null, sViewIds));
    }

    // The views of the layout, found once and indexed as in sViewIds.
    private RegisterFormBindingImpl(View rootView, Object[] bindings) {
        // Each cast fixes the view type the layout must have at that index. A mismatch throws
        // ClassCastException while the binding is built.
        super(null, rootView,
                (TextInputEditText) bindings[1],
                (TextInputEditText) bindings[2],
                (ButtonWithLoadingIndicator) bindings[3],
                (AppCompatSpinner) bindings[15],
                (TextView) bindings[8],
                (TextView) bindings[18],
                (ImageView) bindings[5],
                (CoordinatorLayout) bindings[4]);
        ImageView logoImage = (ImageView) bindings[6];
        TextView issuerTitle = (TextView) bindings[10];
        TextView issuerSubtitle = (TextView) bindings[11];
        TextInputLayout emailInputLayout = (TextInputLayout) bindings[13];
        LinearLayout emailSection = (LinearLayout) bindings[12];
        TextInputLayout passwordInputLayout = (TextInputLayout) bindings[14];
        TextView forgotPassword = (TextView) bindings[17];
        ImageView headerImage = (ImageView) bindings[7];
        TextView headerText = (TextView) bindings[9];
        LinearLayout issuerSection = (LinearLayout) bindings[16];
        // Indices 0 to 3, the views without an entry in sViewIds, have their tags cleared after
        // mapping.
        this.emailInput.setTag(null);
        this.passwordInput.setTag(null);
        this.submitButton.setTag(null);
        ((ScrollView) bindings[0]).setTag(null);
        // Stores this binding on the root view, so it can be looked up from that view later.
        this.setRootTag(rootView);
        // This must come last: it sets bit 32 and requests the first pass, which needs every field
        // above in place.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long flags;
        synchronized (this) {
            // Taking and clearing the flags under one lock means any bit set during the pass
            // survives for the next pass.
            flags = dirtyFlags;
            dirtyFlags = 0;
        }

        String emailStateHint = null;
        boolean submitEnabled = false;

        if ((flags & 63L) != 0) {
            // Runs for slot 0 or a full rebind (49 = 32 + 16 + 1). A null Boolean unboxes to
            // false, so flag is true, bit 128 is set and the text resolves from
            // R.string.button_continue.
            long bit31 = flags & 49L;
            if (bit31 != 0) {
                updateLiveDataRegistration(0, null);
                boolean flag = !ViewDataBinding.safeUnbox((Boolean) null);
                if (bit31 != 0) {
                    if (flag) {
                        flags |= 128L;
                    } else {
                        flags |= 64L;
                    }
                }
                int hintRes = flag ? R.string.button_continue : R.string.text_empty;
                emailStateHint = submitButton.getResources().getString(hintRes);
            }
            // Slot 1 drives the e-mail text (mask 50) and slot 3 the password text (mask 56). Slot
            // 2 drives the button's enabled state (mask 52), which comes from a null Boolean and
            // is therefore false.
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
        // Only a full rebind installs the two ClearTextHandler watchers, one per input.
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
            // Overwrites any slot bits. Nothing is skipped, since every mask in executeBindings
            // contains 32.
            dirtyFlags = 32L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localId, Object object, int changeId) {
        // Slots 0 and 2 expect a LiveData and slots 1 and 3 a MutableLiveData, or the cast throws.
        // Only changeId 0 sets the slot's bit (1, 2, 4 or 8) and returns true; everything else
        // returns false.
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
