package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Only ever writes null to labelText; no field supplies a value for it.
 */
public final class LabelBinding extends T2.j_2 {
  public long mDirtyFlags;

  public final LinearLayout container;

  public final TextView labelText;

  /**
   * The constructor does not call S(), so mDirtyFlags starts at 0 and R() reports false until S()
   * is called.
   */
  public LabelBinding(T2.c_2 bindingComponent, View root, LinearLayout container,
      TextView labelText) {
    super(0, root, bindingComponent);
    this.container = container;
    this.labelText = labelText;
  }

  @Override
  public final void O() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Either bit 1 or bit 2 (set by S()) triggers the write.
    if ((dirtyFlags & 3) != 0) {
      p3.g_2.L(this.labelText, null);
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
      mDirtyFlags = 2L;
    }
    X();
  }

  @Override
  public final boolean V(int localFieldId, int fieldId, Object object) {
    return false;
  }
}
