/*
 * Drives a single Button's enabled state from one observed LiveData slot through androidx data
 * binding. Changes reach the view only through dirtyFlags: onFieldChange and invalidateAll set
 * bits, and executeBindings snapshots and clears them under the lock, then sets the button's
 * enabled state whenever any of the low three bits was set. Because of that snapshot, a change
 * that arrives during a pass leaves hasPendingBindings true for the next one.
 */
package app.databinding;

import com.velnevo.readingeggs.android.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

public final class SingleButtonBinding extends ButtonBindingBase {
    public static final SparseIntArray viewIdMap;
    public long dirtyFlags;

    @Override
    public final void executeBindings() {
        boolean bl;
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        bl = false;
        if ((dirtyFlags & 7L) != 0L) {
            this.updateLiveDataRegistration(0, null);
            // A null Boolean unboxes to false through safeUnbox, so bl becomes true and the button
            // is enabled.
            bl = (true ^ ViewDataBinding.safeUnbox((Boolean) null));
        }
        if ((dirtyFlags & 7L) != 0L) {
            Button button = this.button;
            button.setEnabled(bl);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags == 0L)
                return false;
        }
        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 4L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int n, Object o, int n2) {
        switch (n) {
            default: {
                return false;
            }
            case 0: {
                final androidx.lifecycle.LiveData data = (androidx.lifecycle.LiveData) o;
                // A change with field id 0 sets bit 1 and returns true to request a rebind; any
                // other id or slot leaves the flags alone.
                if (n2 == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 1L;
                    }
                    n = 1;
                } else {
                    n = 0;
                }
                return n != 0;
            }
        }
    }

    static {
        (viewIdMap = new SparseIntArray()).put(R.id.add_child_view_10, 2);
        SingleButtonBinding.viewIdMap.put(R.id.non_commitment_text_view_3, 3);
        viewIdMap.put(R.id.add_child_view_8, 4);
        SingleButtonBinding.viewIdMap.put(R.id.non_commitment_text_view_5, 5);
        viewIdMap.put(R.id.create_account_text_view_15, 6);
    }

    public SingleButtonBinding(DataBindingComponent component, View view, Button singleButton) {
        super(component, view, singleButton);
    }

}
