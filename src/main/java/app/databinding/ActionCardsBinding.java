/*
 * Binds a layout with two cards to a PurchaseScreenModel and a PurchaseSubscriptionsViewModel.
 * Both cards show the model's message title and description, and two Boolean LiveData from the
 * view model decide whether each card is visible or gone. The constructor maps the views, clears
 * their layout tags and calls invalidateAll, which schedules the first executeBindings pass.
 * LiveData changes arrive through onFieldChange, which sets a dirty bit so the next pass updates
 * only the affected card. Bit 1 marks the info LiveData, bit 2 the error LiveData and bit 16 a
 * full rebind, and each pass reads and clears mDirtyFlags under the object's lock.
 */
package app.databinding;

import com.velnevo.readingeggs.android.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.purchase.PurchaseSubscriptionsViewModel;
import app.subscription2.PurchaseScreenModel;

public final class ActionCardsBinding extends BaseActionBinding {
  /**
   * Maps the two buttons' view ids to slots 7 and 8 of the bindings array, because these views are
   * found by id rather than by binding tag.
   */
  public static final SparseIntArray sViewsWithIds;

  public final TextView mboundView1;

  public final TextView mboundView2;

  public final TextView mboundView4;

  public final TextView mboundView5;

  /**
   * Pending-update bits, read and written only inside synchronized blocks; executeBindings turns
   * them into view updates.
   */
  public long mDirtyFlags;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.purchase_subs_warning_button_7, 7);
    sViewsWithIds.put(R.id.purchase_subs_warning_button_8, 8);
  }

  public ActionCardsBinding(View rootView) {
    // Nine slots, 0 to 8: slot 0 is the root LinearLayout, slots 1 to 6 are the tagged cards and
    // texts, and slots 7 and 8 come from sViewsWithIds.
    this(rootView, mapBindings((androidx.databinding.DataBindingComponent) null, rootView, 9, null, sViewsWithIds));
  }

  private ActionCardsBinding(View rootView, Object[] bindings) {
    super(null, rootView, (android.widget.Button) bindings[8],
        (android.widget.Button) bindings[7], (androidx.cardview.widget.CardView) bindings[4], (androidx.cardview.widget.CardView) bindings[1]);
    // Replaced by 16 when invalidateAll runs at the end of the constructor.
    this.mDirtyFlags = -1L;
    this.primaryCard.setTag(null);
    this.secondaryCard.setTag(null);
    ((LinearLayout) bindings[0]).setTag(null);
    this.mboundView1 = (TextView) bindings[2];
    this.mboundView1.setTag(null);
    this.mboundView2 = (TextView) bindings[3];
    this.mboundView2.setTag(null);
    this.mboundView4 = (TextView) bindings[5];
    this.mboundView4.setTag(null);
    this.mboundView5 = (TextView) bindings[6];
    this.mboundView5.setTag(null);
    setRootTag(rootView);
    invalidateAll();
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    // Copying and clearing the bits in one locked step means a change that arrives mid-pass sets
    // fresh bits and leads to another pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String viewDataMessageTitleString = null;
    String viewDataMessageDescriptionString = null;
    int viewModelInfoVisibleViewVISIBLEViewGONE = 0;
    int viewModelErrorVisibleViewVISIBLEViewGONE = 0;
    PurchaseSubscriptionsViewModel viewModel = this.viewModel;
    PurchaseScreenModel viewData = this.viewData;
    // Mask 20 is bits 16 and 4. A null viewData leaves both strings null, which clears all four
    // texts.
    if ((dirtyFlags & 20) != 0 && viewData != null) {
      viewDataMessageTitleString = viewData.getMessageTitle();
      viewDataMessageDescriptionString = viewData.getMessageDescription();
    }
    // Every mask includes bit 16, so after invalidateAll (flags 16) all branches run, because 16 &
    // 20, 16 & 25 and 16 & 26 are all nonzero. A lone info change (flags 1) gives 1 & 25 = 1 but 1
    // & 26 = 0 and 1 & 20 = 0, so only secondaryCard is updated.
    if (((dirtyFlags & 27) != 0)) {
      if ((dirtyFlags & 25) != 0) {
        androidx.lifecycle.LiveData viewModelInfoVisible = null;
        if (viewModel != null) {
          viewModelInfoVisible = viewModel.getInfoMessageVisible();
        }
        // Observes this LiveData in local slot 0, so its changes reach onFieldChange with id 0;
        // passing null drops any earlier observation in that slot.
        updateLiveDataRegistration(0, viewModelInfoVisible);
        // safeUnbox turns a null LiveData or a null value into false, which hides the card.
        boolean viewModelInfoVisibleSafeUnbox = safeUnbox(viewModelInfoVisible != null ? (Boolean) viewModelInfoVisible.getValue() : null);
        if ((dirtyFlags & 25) != 0) {
          if (viewModelInfoVisibleSafeUnbox) {
            dirtyFlags |= 256L;
          }
          else {
            dirtyFlags |= 128L;
          }
        }
        viewModelInfoVisibleViewVISIBLEViewGONE = viewModelInfoVisibleSafeUnbox ? View.VISIBLE : View.GONE;
      }
      if ((dirtyFlags & 26) != 0) {
        androidx.lifecycle.LiveData viewModelErrorVisible = null;
        if (viewModel != null) {
          viewModelErrorVisible = viewModel.getErrorMessageVisible();
        }
        updateLiveDataRegistration(1, viewModelErrorVisible);
        boolean viewModelErrorVisibleSafeUnbox = safeUnbox(viewModelErrorVisible != null ? (Boolean) viewModelErrorVisible.getValue() : null);
        if ((dirtyFlags & 26) != 0) {
          if (viewModelErrorVisibleSafeUnbox) {
            dirtyFlags |= 64L;
          }
          else {
            dirtyFlags |= 32L;
          }
        }
        viewModelErrorVisibleViewVISIBLEViewGONE = viewModelErrorVisibleSafeUnbox ? View.VISIBLE : View.GONE;
      }
    }
    if ((dirtyFlags & 26) != 0) {
      // primaryCard follows the error LiveData, while secondaryCard follows the info LiveData.
      this.primaryCard.setVisibility(viewModelErrorVisibleViewVISIBLEViewGONE);
    }
    if ((dirtyFlags & 25) != 0) {
      this.secondaryCard.setVisibility(viewModelInfoVisibleViewVISIBLEViewGONE);
    }
    if ((dirtyFlags & 20) != 0) {
      // Both cards get the same title and description.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewDataMessageTitleString);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewDataMessageDescriptionString);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewDataMessageTitleString);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, viewDataMessageDescriptionString);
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
      // Assigns rather than ORs, so earlier bits are replaced; bit 16 alone still passes every
      // mask in executeBindings.
      mDirtyFlags = 16L;
    }
    requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot numbers match the updateLiveDataRegistration calls, 0 for info and 1 for error; any
    // other slot reports no change.
    switch (localFieldId) {
      case 0 :
        return onChangeInfoVisible((androidx.lifecycle.LiveData) object, fieldId);
      case 1 :
        return onChangeErrorVisible((androidx.lifecycle.LiveData) object, fieldId);
    }
    return false;
  }

  private boolean onChangeInfoVisible(androidx.lifecycle.LiveData purchaseSubscriptionsViewModelInfoVisible,
      int fieldId) {
    // LiveData changes are reported with fieldId 0. Returning true tells the data binding runtime
    // to schedule a rebind, and bit 1 selects the info branch.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }

    return false;
  }

  private boolean onChangeErrorVisible(androidx.lifecycle.LiveData purchaseSubscriptionsViewModelErrorVisible,
      int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }

    return false;
  }
}
