/*
 * Binding with no observed fields: executeBindings only clears the dirty flags, and onFieldChange
 * ignores every change. invalidateAll sets flag 1 and asks for a rebind, so hasPendingBindings
 * reports true until the next pass. The static viewIdMap pairs three layout ids with the indices 1
 * to 3.
 */
package app.databinding;

import com.velnevo.readingeggs.android.R;
import android.view.View;

public final class SimpleBinding extends BindingBase {

    public static final android.util.SparseIntArray viewIdMap;
    public long dirtyFlags;

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int n, Object o, int n2) {
        return false;
    }

    static {
        viewIdMap = new android.util.SparseIntArray();
        viewIdMap.put(R.id.qr_scan_preview_view_1, 1);
        viewIdMap.put(R.id.qr_scan_guideline_2, 2);
        viewIdMap.put(R.id.qr_scan_button_3, 3);
    }

    public SimpleBinding(int n, View view, Object headerView) {
        super(n, view, headerView);
    }
}
