/*
 * Binds an included layout of two cards to a ManageSubscriptionScreenModel and a
 * PurchaseViewModel. Both cards show the model's title and description, and two Boolean LiveData
 * from the view model decide whether each card is visible or gone. The class maps its seven tagged
 * views itself, watches the LiveData in two local slots and schedules its first pass from the
 * constructor through invalidateAll. Bit 1 marks an info change, bit 2 an error change and bit 16
 * a full rebind. executeBindings takes and clears these bits under the object's lock and updates
 * only the views their masks select.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.purchase.PurchaseViewModel;
import app.subscription2.ManageSubscriptionScreenModel;

public final class PairItemBinding extends androidx.databinding.ViewDataBinding {
  public final CardView primaryCard;

  public final TextView mboundView1;

  public final TextView mboundView2;

  public final CardView secondaryCard;

  public final TextView mboundView4;

  public final TextView mboundView5;

  public long mDirtyFlags;

  /**
   * Read only when a pass runs; assigning it sets no dirty bit, so new text shows only after a
   * rebind is requested.
   */
  public ManageSubscriptionScreenModel itemData;

  public PurchaseViewModel itemViewModel;

  public PairItemBinding(View rootView) {
    // Seven slots, all found by layout tag because no id map is passed: slot 0 is the root
    // LinearLayout, slots 1 and 4 are the cards, and slots 2, 3, 5 and 6 are the texts.
    this(rootView, mapBindings((androidx.databinding.DataBindingComponent) null, rootView, 7, null, null));
  }

  private PairItemBinding(View rootView, Object[] bindings) {
    // Two local observable slots, used for the info LiveData (0) and the error LiveData (1).
    super((androidx.databinding.DataBindingComponent) null, rootView, 2);
    this.primaryCard = (CardView) bindings[4];
    // primaryCard (slot 4) follows the info LiveData and secondaryCard (slot 1) follows the error
    // LiveData, the reverse of the pairing in ActionCardsBinding.
    this.secondaryCard = (CardView) bindings[1];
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
    // Taking and clearing the bits together means a change arriving mid-pass sets new bits and
    // triggers another pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String itemDataMessageTitleString = null;
    String itemDataMessageDescriptionString = null;
    int itemViewModelInfoVisibleViewVISIBLEViewGONE = 0;
    int itemViewModelErrorVisibleViewVISIBLEViewGONE = 0;
    ManageSubscriptionScreenModel itemData = this.itemData;
    PurchaseViewModel itemViewModel = this.itemViewModel;
    // Mask 20 covers bits 16 and 4; with itemData null, both strings stay null and all four texts
    // are cleared.
    if ((dirtyFlags & 20) != 0 && itemData != null) {
      itemDataMessageTitleString = itemData.getMessageTitle();
      itemDataMessageDescriptionString = itemData.getMessageDescription();
    }
    // With flags 2 from an error change, 2 & 27 = 2 enters this block, 2 & 25 = 0 skips the info
    // branch and 2 & 26 = 2 reads the error LiveData, so only secondaryCard changes.
    if (((dirtyFlags & 27) != 0)) {
      if ((dirtyFlags & 25) != 0) {
        androidx.lifecycle.LiveData itemViewModelInfoVisible = null;
        if (itemViewModel != null) {
          itemViewModelInfoVisible = itemViewModel.getInfoVisible();
        }
        // Registering on every pass keeps slot 0 on whichever LiveData the current itemViewModel
        // returns; null stops the observation.
        updateLiveDataRegistration(0, itemViewModelInfoVisible);
        // A null LiveData, a null value and false all give false and therefore View.GONE.
        boolean itemViewModelInfoVisibleSafeUnbox = safeUnbox(itemViewModelInfoVisible != null ? (Boolean) itemViewModelInfoVisible.getValue() : null);
        if ((dirtyFlags & 25) != 0) {
          if (itemViewModelInfoVisibleSafeUnbox) {
            dirtyFlags |= 64L;
          }
          else {
            dirtyFlags |= 32L;
          }
        }
        itemViewModelInfoVisibleViewVISIBLEViewGONE = itemViewModelInfoVisibleSafeUnbox ? View.VISIBLE : View.GONE;
      }
      if ((dirtyFlags & 26) != 0) {
        androidx.lifecycle.LiveData itemViewModelErrorVisible = null;
        if (itemViewModel != null) {
          itemViewModelErrorVisible = itemViewModel.getErrorVisible();
        }
        updateLiveDataRegistration(1, itemViewModelErrorVisible);
        boolean itemViewModelErrorVisibleSafeUnbox = safeUnbox(itemViewModelErrorVisible != null ? (Boolean) itemViewModelErrorVisible.getValue() : null);
        if ((dirtyFlags & 26) != 0) {
          if (itemViewModelErrorVisibleSafeUnbox) {
            dirtyFlags |= 256L;
          }
          else {
            dirtyFlags |= 128L;
          }
        }
        itemViewModelErrorVisibleViewVISIBLEViewGONE = itemViewModelErrorVisibleSafeUnbox ? View.VISIBLE : View.GONE;
      }
    }
    if ((dirtyFlags & 25) != 0) {
      this.primaryCard.setVisibility(itemViewModelInfoVisibleViewVISIBLEViewGONE);
    }
    if ((dirtyFlags & 26) != 0) {
      this.secondaryCard.setVisibility(itemViewModelErrorVisibleViewVISIBLEViewGONE);
    }
    if ((dirtyFlags & 20) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, itemDataMessageTitleString);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, itemDataMessageDescriptionString);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, itemDataMessageTitleString);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, itemDataMessageDescriptionString);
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
      // Assigned, not ORed; bit 16 alone passes every mask in executeBindings.
      mDirtyFlags = 16L;
    }
    requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Dispatches by the slot given to updateLiveDataRegistration; unknown slots return false,
    // which asks for no rebind.
    switch (localFieldId) {
      case 0 :
        return onChangeInfoVisible((androidx.lifecycle.LiveData) object, fieldId);
      case 1 :
        return onChangeErrorVisible((androidx.lifecycle.LiveData) object, fieldId);
    }
    return false;
  }

  private boolean onChangeInfoVisible(androidx.lifecycle.LiveData infoVisible,
      int fieldId) {
    // LiveData changes are reported with fieldId 0; returning true asks the runtime to schedule a
    // rebind.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }

    return false;
  }

  private boolean onChangeErrorVisible(androidx.lifecycle.LiveData errorVisible,
      int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }

    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }
}
