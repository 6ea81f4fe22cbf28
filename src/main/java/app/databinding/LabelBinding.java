/*
 * Binds a label row that has no model: each pass sets labelText to null, and nothing is observed.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class LabelBinding extends androidx.databinding.ViewDataBinding {
  /**
   * Starts at 0 because the constructor does not call invalidateAll, so nothing is bound until
   * invalidateAll or another caller sets bits.
   */
  public long mDirtyFlags;

  public final LinearLayout container;

  public final TextView labelText;

  public LabelBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, LinearLayout container,
      TextView labelText) {
    super(bindingComponent, root, 0);
    this.container = container;
    this.labelText = labelText;
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // invalidateAll sets 2, and 2 & 3 = 2, so every rebind it requests clears the label's text.
    if ((dirtyFlags & 3) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelText, null);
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
      mDirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The superclass is given zero observable slots, so there is never a change to handle.
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }
}
