/*
 * Binds no values: a pass only clears the pending flag, so hasPendingBindings reports true from
 * invalidateAll until the next executeBindings.
 */
package app.databinding;

import com.velnevo.readingeggs.android.R;
import android.util.SparseIntArray;
import android.view.View;

public final class PlaceholderBinding extends BindingBase {
  public static final SparseIntArray sViewsWithIds;

  public long mDirtyFlags;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.fallback_text_view_1, 1);
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
      // Bit 1 is the only flag this class uses.
      mDirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  public PlaceholderBinding(int localFieldCount, View rootView, Object bindingComponent) {
    // Passes the slot count, root view and component straight through to BindingBase.
    super(localFieldCount, rootView, bindingComponent);
  }
}
