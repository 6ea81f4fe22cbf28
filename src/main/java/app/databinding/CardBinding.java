/*
 * Binds a form of one text input, its input layout and a submit button to four observed slots,
 * tracking pending work in a bit mask. onFieldChange sets bit 1 << n for slot n and invalidateAll
 * sets 0x20. executeBindings takes and clears that mask under the object's lock, then reruns only
 * the view updates whose masks it hits.
 */
package app.databinding;

import com.velnevo.readingeggs.android.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.velnevo.readingeggs.android.common.views.ButtonWithLoadingIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.DataBindingComponent;
import app.compose.util.ComposeHelpers;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.ui2.ComposeUtils;
import androidx.databinding.ViewDataBinding;

public final class CardBinding extends TextInputFormBindingBase {
  public static final SparseIntArray sViewsWithIds;

  /**
   * Read only when bit 0x20 is set, when it becomes the input field's text-watcher listener.
   */
  public InverseBindingListener listener;

  public long dirtyFlags;

  static {
    // Filled once at class load: eight entries keyed by R.id constants, with values 4 to 11.
    SparseIntArray sparseIntArray = new SparseIntArray();
    sViewsWithIds = sparseIntArray;
    sparseIntArray.put(R.id.forgot_password_coordinator_layout_4, 4);
    sViewsWithIds.put(R.id.forgot_password_image_view_5, 5);
    sViewsWithIds.put(R.id.add_child_view_6, 6);
    sViewsWithIds.put(R.id.create_account_image_view_13, 7);
    sViewsWithIds.put(R.id.forgot_password_text_view_8, 8);
    sViewsWithIds.put(R.id.forgot_password_linear_layout_9, 9);
    sViewsWithIds.put(R.id.forgot_password_linear_layout_10, 10);
    sViewsWithIds.put(R.id.forgot_password_text_view_11, 11);
  }

  public CardBinding(DataBindingComponent paramDataBindingComponent, View paramView,
      ImageView paramImageView1, TextInputEditText paramTextInputEditText,
      TextInputLayout paramTextInputLayout, ImageView paramImageView2,
      CoordinatorLayout paramCoordinatorLayout,
      ButtonWithLoadingIndicator paramButtonWithLoadingIndicator) {
    super(
      paramDataBindingComponent,
      paramView,
      paramImageView1,
      paramTextInputEditText,
      paramTextInputLayout,
      paramImageView2,
      paramCoordinatorLayout,
      paramButtonWithLoadingIndicator);
  }

  // Each dirty bit marks one observed field; bit 0x20 requests a full rebind.
  @Override
  public final void executeBindings() {
    long l1;
    synchronized (this) {
      // Copy and clear under the lock, so a change arriving during the view updates sets a fresh
      // bit for the next pass instead of being wiped.
      l1 = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    CharSequence charSequence;
    boolean bool;
    // Every mask below is one slot bit plus 0x30, so a full rebind hits them all. Example: only
    // slot 2 changes, l1 = 0x4; 0x4 & 0x31 is 0 so no label is built, and 0x4 & 0x34 is non-zero,
    // so only the error on inputLayout is refreshed.
    if ((l1 & 0x3FL) != 0L) {
      long l = l1 & 0x31L;
      if (l != 0L) {
        updateLiveDataRegistration(0, null);
        // ViewDataBinding.safeUnbox turns a null Boolean into false.
        boolean bool1 = ViewDataBinding.safeUnbox((Boolean) null);
        if (l != 0L)
          if (!bool1) {
            l1 |= 128L;
          } else {
            l1 |= 64L;
          }
        // A false flag selects the reset-link label, a true flag the empty-text string.
        charSequence = this.submitButton.getResources().getString(!bool1 ? R.string.button_send_reset_link : R.string.text_empty);
      } else {
        charSequence = null;
      }
      if ((l1 & 0x32L) != 0L)
        updateLiveDataRegistration(1, null);
      if ((l1 & 0x34L) != 0L)
        updateLiveDataRegistration(2, null);
      if ((l1 & 0x38L) != 0L) {
        updateLiveDataRegistration(3, null);
        bool = ViewDataBinding.safeUnbox((Boolean) null);
      } else {
        bool = false;
      }
    } else {
      charSequence = null;
      bool = false;
    }
    if ((0x32L & l1) != 0L)
      TextViewBindingAdapter.setText(this.inputField, null);
    // The watcher is set only on a full rebind, never on a single slot change.
    if ((0x20L & l1) != 0L)
      TextViewBindingAdapter.setTextWatcher(this.inputField, null, null, null, this.listener);
    if ((0x34L & l1) != 0L)
      ComposeUtils.showError((TextInputLayout)this.inputLayout, null);
    if ((0x38L & l1) != 0L)
      this.submitButton.setEnabled(bool);
    if ((l1 & 0x31L) != 0L) {
      ComposeHelpers.applyLoading(this.submitButton, null);
      this.submitButton.setText(charSequence);
    }
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      // True while any bit is pending, including the 0x20 left by invalidateAll until its rebind
      // runs.
      if (this.dirtyFlags == 0L)
        return false;
    }
    return true;
  }

  @Override
  public final void invalidateAll() {
    synchronized (this) {
      // Assigned, not ORed: 0x20 is in every mask, so other pending bits would add nothing;
      // requestRebind then schedules executeBindings.
      this.dirtyFlags = 32L;
    }
    requestRebind();
  }

  @Override
  public final boolean onFieldChange(int paramInt1, Object paramObject, int paramInt2) {
    boolean bool = false;
    // Slot n sets bit 1 << n and returns true only when paramInt2 is 0; any other field id, or a
    // slot other than 0 to 3, returns false with the mask unchanged. Each branch casts
    // paramObject, so a non-null object of the wrong type throws ClassCastException.
    if (paramInt1 != 0) {
      if (paramInt1 != 1) {
        if (paramInt1 != 2) {
          if (paramInt1 != 3)
            return false;
          androidx.lifecycle.LiveData liveData = (androidx.lifecycle.LiveData)paramObject;
          if (paramInt2 == 0) {
            synchronized (this) {
              this.dirtyFlags |= 8L;
              bool = true;
            }
          }
          return bool;
        }
        androidx.lifecycle.LiveData liveData = (androidx.lifecycle.LiveData)paramObject;
        if (paramInt2 == 0) {
          synchronized (this) {
            this.dirtyFlags |= 4L;
            bool = true;
          }
        }
        return bool;
      }
      androidx.lifecycle.MutableLiveData liveData = (androidx.lifecycle.MutableLiveData)paramObject;
      if (paramInt2 == 0) {
        synchronized (this) {
          this.dirtyFlags |= 2L;
          bool = true;
        }
      }
      return bool;
    }
    androidx.lifecycle.LiveData liveData = (androidx.lifecycle.LiveData)paramObject;
    if (paramInt2 == 0) {
      synchronized (this) {
        this.dirtyFlags |= 1L;
        bool = true;
      }
    }
    return bool;
  }
}
