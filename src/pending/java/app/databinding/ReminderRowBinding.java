/*
 * Binds a form with two text inputs, a checkbox, an action button and several other views to eight
 * observed slots, tracking pending work in a bit mask. onFieldChange sets bit 1 << n for slot n,
 * invalidateAll sets 0x200, and executeBindings copies and clears the mask under the lock, then
 * redoes only the view updates whose masks it hits. The three listener fields reach their views
 * only during a full rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.velnevo.readingeggs.android.common.views.ButtonWithLoadingIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import T2.c_2;
import adapters.CheckedChangeAdapter;
import app.compose.util.ComposeHelpers;
import app.onboarding.child.OnboardingUi;
import app.repository.UtilityBase;
import app.ui2.ComposeUtils;
import binding.BindingUtils;

public final class ReminderRowBinding extends AbstractProfileFormBinding {
  public static final SparseIntArray sViewsWithIds;

  /**
   * Read only on a full rebind (bit 0x200), when it is attached to inputField.
   */
  public ReminderToggleListener inputFieldListener;

  /**
   * Attached to secondInputField, again only during a full rebind.
   */
  public ReminderToggleListener secondInputFieldListener;

  /**
   * Wrapped in a CheckedChangeAdapter for the checkbox on a full rebind; when null, the checkbox
   * listener is cleared instead.
   */
  public ReminderToggleListener toggleListener;

  /**
   * Bits 0x1 to 0x80 stand for slots 0 to 7 and 0x200 for a full rebind; every update mask below
   * also holds 0x300.
   */
  public long dirtyFlags;

  static {
    // Built once at class load with fifteen entries whose values run from 10 to 24.
    SparseIntArray sparseIntArray = new SparseIntArray();
    sViewsWithIds = sparseIntArray;
    sparseIntArray.put(2131362206, 10);
    sViewsWithIds.put(2131362205, 11);
    sViewsWithIds.put(2131361818, 12);
    sViewsWithIds.put(2131361996, 13);
    sViewsWithIds.put(2131362734, 14);
    sViewsWithIds.put(2131362227, 15);
    sViewsWithIds.put(2131362230, 16);
    sViewsWithIds.put(2131362362, 17);
    sViewsWithIds.put(2131362692, 18);
    sViewsWithIds.put(2131362601, 19);
    sViewsWithIds.put(2131362801, 20);
    sViewsWithIds.put(2131362798, 21);
    sViewsWithIds.put(2131362799, 22);
    sViewsWithIds.put(2131362460, 23);
    sViewsWithIds.put(2131362796, 24);
  }

  public ReminderRowBinding(c_2 paramDataBindingComponent, View paramView,
      ImageView paramImageView1, ImageView paramImageView2, CoordinatorLayout paramCoordinatorLayout,
      TextView paramTextView1, TextView paramTextView2, TextInputEditText paramTextInputEditText1,
      TextInputLayout paramTextInputLayout, ButtonWithLoadingIndicator paramButtonWithLoadingIndicator,
      TextInputEditText paramTextInputEditText2, LinearLayout paramLinearLayout, TextView paramTextView3,
      TextView paramTextView4, CheckBox paramCheckBox, TextView paramTextView5, TextView paramTextView6,
      ConstraintLayout paramConstraintLayout) {
    super(
      paramDataBindingComponent,
      paramView,
      paramImageView1,
      paramImageView2,
      paramCoordinatorLayout,
      paramTextView1,
      paramTextView2,
      paramTextInputEditText1,
      paramTextInputLayout,
      paramButtonWithLoadingIndicator,
      paramTextInputEditText2,
      paramLinearLayout,
      paramTextView3,
      paramTextView4,
      paramCheckBox,
      paramTextView5,
      paramTextView6,
      paramConstraintLayout);
  }

  // Each dirty bit marks one observed field; bit 0x200 requests a full rebind.
  @Override
  public final void executeBindings() {
    long l1;
    synchronized (this) {
      // Copy and clear in one locked step, so changes that arrive while views update set new bits
      // for a later pass.
      l1 = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    CharSequence charSequence;
    boolean bool1;
    boolean bool2;
    int i;
    // 0x3FF spans every bit the masks test, so an empty mask skips all value work and every view
    // update.
    if ((l1 & 0x3FFL) != 0L) {
      long l2 = l1 & 0x301L;
      if (l2 != 0L) {
        updateLiveDataRegistration(0, null);
        boolean bool3 = BindingUtils.safeUnbox(null);
        if (l2 != 0L)
          if (!bool3) {
            l1 |= 8192L;
          } else {
            l1 |= 4096L;
          }
        // Picks the first string when the slot 0 flag is false and the second when it is true.
        charSequence = this.actionButton.getResources().getString(!bool3 ? 2131951786 : 2131951807);
      } else {
        charSequence = null;
      }
      if ((l1 & 0x302L) != 0L)
        updateLiveDataRegistration(1, null);
      if ((l1 & 0x304L) != 0L)
        updateLiveDataRegistration(2, null);
      if ((l1 & 0x308L) != 0L)
        updateLiveDataRegistration(3, null);
      if ((l1 & 0x310L) != 0L) {
        updateLiveDataRegistration(4, null);
        // Negated, so a true slot 4 value leaves the checkbox unchecked.
        bool2 = !BindingUtils.safeUnbox(null);
      } else {
        bool2 = false;
      }
      if ((l1 & 0x320L) != 0L)
        updateLiveDataRegistration(5, null);
      long l3 = l1 & 0x340L;
      if (l3 != 0L) {
        updateLiveDataRegistration(6, null);
        boolean bool3 = BindingUtils.safeUnbox(null);
        if (l3 != 0L)
          if (bool3) {
            l1 |= 2048L;
          } else {
            l1 |= 1024L;
          }
        // A false slot 6 flag gives 8 (View.GONE) and a true one 0 (View.VISIBLE), later applied
        // to both titleView and subtitleView.
        if (!bool3) {
          i = 8;
        } else {
          i = 0;
        }
      } else {
        i = 0;
      }
      if ((l1 & 0x380L) != 0L) {
        updateLiveDataRegistration(7, null);
        bool1 = BindingUtils.safeUnbox(null);
      } else {
        bool1 = false;
      }
    } else {
      // These defaults are never applied: every view update below needs a mask bit, which this
      // branch has ruled out.
      charSequence = null;
      i = 0;
      bool2 = false;
      bool1 = false;
    }
    // Example: only slot 6 changes, l1 = 0x40; only 0x340 matches, so visibility is recomputed and
    // set while the text fields, button and checkbox stay untouched.
    if ((l1 & 0x340L) != 0L) {
      this.titleView.setVisibility(i);
      this.subtitleView.setVisibility(i);
    }
    if ((l1 & 0x302L) != 0L)
      OnboardingUi.setTextIfChanged(this.inputField, null);
    // Listeners are attached on a full rebind only, never on a single slot change.
    if ((l1 & 0x200L) != 0L) {
      OnboardingUi.setTextChangeListener(this.inputField, this.inputFieldListener);
      OnboardingUi.setTextChangeListener(this.secondInputField, this.secondInputFieldListener);
      CompoundButton compoundButton = (CheckBox)this.dividerView;
      ReminderToggleListener listener = this.toggleListener;
      if (listener == null) {
        compoundButton.setOnCheckedChangeListener(null);
      } else {
        compoundButton.setOnCheckedChangeListener(new CheckedChangeAdapter(listener));
      }
    }
    if ((l1 & 0x304L) != 0L)
      ComposeUtils.showError((TextInputLayout)this.avatarView, null);
    // Text and loading state both follow slot 0, so they change together.
    if ((l1 & 0x301L) != 0L) {
      this.actionButton.setText(charSequence);
      ComposeHelpers.applyLoading(this.actionButton, null);
    }
    if ((l1 & 0x380L) != 0L)
      this.actionButton.setEnabled(bool1);
    if ((l1 & 0x308L) != 0L)
      OnboardingUi.setTextIfChanged(this.secondInputField, null);
    if ((l1 & 0x320L) != 0L)
      OnboardingUi.setTextIfChanged(this.errorView, null);
    if ((l1 & 0x310L) != 0L) {
      CompoundButton compoundButton = (CheckBox)this.dividerView;
      // The checkbox is written only when its state differs from the bound value.
      if (compoundButton.isChecked() != bool2)
        compoundButton.setChecked(bool2);
    }
    // Mask 0x300 holds no slot bit, so this runs on a full rebind but on no single slot change.
    if ((l1 & 0x300L) != 0L)
      UtilityBase.setVisibilityForCountry((ConstraintLayout)this.containerView, null);
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      // True while any bit is pending, including the 0x200 from invalidateAll before its rebind.
      if (this.dirtyFlags == 0L)
        return false;
    }
    return true;
  }

  @Override
  public final void invalidateAll() {
    synchronized (this) {
      // Assigned rather than ORed, since 0x200 is in every mask; requestRebind then schedules
      // executeBindings.
      this.dirtyFlags = 512L;
    }
    requestRebind();
  }

  @Override
  public final boolean onFieldChange(int paramInt1, int paramInt2, Object paramObject) {
    // Slot n sets bit 1 << n; a paramInt2 other than 0 leaves the mask alone and returns false, as
    // does any slot outside 0 to 7. Each case casts paramObject, so a non-null object of the wrong
    // type throws ClassCastException.
    boolean bool = true;
    switch (paramInt1) {
      case 0: {
        androidx.lifecycle.G_2 liveData = (androidx.lifecycle.G_2)paramObject;
        if (paramInt2 == 0) {
          synchronized (this) {
            this.dirtyFlags |= 1L;
          }
        } else {
          bool = false;
        }
        return bool;
      }
      case 1: {
        androidx.lifecycle.J_2 liveData = (androidx.lifecycle.J_2)paramObject;
        if (paramInt2 == 0) {
          synchronized (this) {
            this.dirtyFlags |= 2L;
          }
        } else {
          bool = false;
        }
        return bool;
      }
      case 2: {
        androidx.lifecycle.G_2 liveData = (androidx.lifecycle.G_2)paramObject;
        if (paramInt2 == 0) {
          synchronized (this) {
            this.dirtyFlags |= 4L;
          }
        } else {
          bool = false;
        }
        return bool;
      }
      case 3: {
        androidx.lifecycle.J_2 liveData = (androidx.lifecycle.J_2)paramObject;
        if (paramInt2 == 0) {
          synchronized (this) {
            this.dirtyFlags |= 8L;
          }
        } else {
          bool = false;
        }
        return bool;
      }
      case 4: {
        androidx.lifecycle.J_2 liveData = (androidx.lifecycle.J_2)paramObject;
        if (paramInt2 == 0) {
          synchronized (this) {
            this.dirtyFlags |= 0x10L;
          }
        } else {
          bool = false;
        }
        return bool;
      }
      case 5: {
        androidx.lifecycle.G_2 liveData = (androidx.lifecycle.G_2)paramObject;
        if (paramInt2 == 0) {
          synchronized (this) {
            this.dirtyFlags |= 0x20L;
          }
        } else {
          bool = false;
        }
        return bool;
      }
      case 6: {
        androidx.lifecycle.G_2 liveData = (androidx.lifecycle.G_2)paramObject;
        if (paramInt2 == 0) {
          synchronized (this) {
            this.dirtyFlags |= 0x40L;
          }
        } else {
          bool = false;
        }
        return bool;
      }
      case 7: {
        androidx.lifecycle.G_2 liveData = (androidx.lifecycle.G_2)paramObject;
        if (paramInt2 == 0) {
          synchronized (this) {
            this.dirtyFlags |= 0x80L;
          }
        } else {
          bool = false;
        }
        return bool;
      }
      default:
        return false;
    }
  }
}
