package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

/**
 * Has no observed fields. V() always returns false and O() only clears the flags, so a rebind
 * after S() changes no view.
 */
public final class PlaceholderBinding extends BindingBase {
  public static final SparseIntArray sViewsWithIds;

  public long mDirtyFlags;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131362779, 1);
  }

  @Override
  public final void O() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  @Override
  public final boolean R() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final void S() {
    synchronized(this) {
      mDirtyFlags = 1L;
    }
    X();
  }

  @Override
  public final boolean V(int localFieldId, int fieldId, Object object) {
    return false;
  }

  public PlaceholderBinding(int localFieldCount, View rootView, Object bindingComponent) {
    super(localFieldCount, rootView, bindingComponent);
  }
}
