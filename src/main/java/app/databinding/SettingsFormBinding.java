/*
 * Binds a subscription plan card to a SubscriptionData. The plan's name and description title fill
 * two texts, and whether the subscription is allowed enables or disables the monthly and yearly
 * price buttons. The constructor maps 28 views and hands seventeen of them to PlanGroupBinding in
 * the order its constructor takes. It then clears the layout tags of five views and requests the
 * first pass. Nothing is observed, so updates happen only when invalidateAll sets bit 2 and
 * executeBindings runs.
 */
package app.databinding;

import com.velnevo.readingeggs.android.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.subscription2.SubscriptionData;

public final class SettingsFormBinding extends PlanGroupBinding {
  /**
   * Assigns slots 5 to 27 to views found by id; slots 0 to 4 are found by layout tag.
   */
  public static final SparseIntArray sViewsWithIds;

  public final TextView nameText;

  public final TextView valueText;

  public long mDirtyFlags;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.current_access_constraint_layout_10, 5);
    sViewsWithIds.put(R.id.current_access_text_view_11, 6);
    sViewsWithIds.put(R.id.purchase_item_text_view_7, 7);
    sViewsWithIds.put(R.id.current_access_view_13, 8);
    sViewsWithIds.put(R.id.current_access_constraint_layout_14, 9);
    sViewsWithIds.put(R.id.current_access_text_view_15, 10);
    sViewsWithIds.put(R.id.current_access_image_view_16, 11);
    sViewsWithIds.put(R.id.current_access_view_17, 12);
    sViewsWithIds.put(R.id.current_access_view_18, 13);
    sViewsWithIds.put(R.id.current_access_view_19, 14);
    sViewsWithIds.put(R.id.purchase_item_text_view_15, 15);
    sViewsWithIds.put(R.id.purchase_item_text_view_16, 16);
    sViewsWithIds.put(R.id.current_access_view_23, 17);
    sViewsWithIds.put(R.id.current_access_constraint_layout_24, 18);
    sViewsWithIds.put(R.id.current_access_view_25, 19);
    sViewsWithIds.put(R.id.current_access_text_view_26, 20);
    sViewsWithIds.put(R.id.current_access_image_view_27, 21);
    sViewsWithIds.put(R.id.current_access_view_28, 22);
    sViewsWithIds.put(R.id.current_access_view_29, 23);
    sViewsWithIds.put(R.id.purchase_item_text_view_24, 24);
    sViewsWithIds.put(R.id.purchase_item_text_view_25, 25);
    sViewsWithIds.put(R.id.current_access_view_33, 26);
    sViewsWithIds.put(R.id.purchase_item_text_view_27, 27);
  }

  public SettingsFormBinding(View rootView) {
    this(rootView, mapBindings(null, rootView, 28, null, sViewsWithIds));
  }

  private SettingsFormBinding(View rootView, Object[] bindings) {
    // Views go to PlanGroupBinding by position, so this order must match that constructor's
    // parameters; a slot whose view has a different type fails here with ClassCastException.
    super(null, rootView, (ImageView) bindings[11], (ImageView) bindings[21],
        (Button) bindings[2], (Button) bindings[3],
        (CardView) bindings[0], (ConstraintLayout) bindings[5],
        (ConstraintLayout) bindings[9],
        (ConstraintLayout) bindings[18], (TextView) bindings[7],
        (TextView) bindings[10], (TextView) bindings[20],
        (TextView) bindings[27], (TextView) bindings[16],
        (TextView) bindings[15], (TextView) bindings[25],
        (TextView) bindings[24], (TextView) bindings[6]);
    final LinearLayout infoLayout = (LinearLayout) bindings[8];
    final CardView firstCard = (CardView) bindings[13];
    final CardView secondCard = (CardView) bindings[22];
    final TextView labelView = (TextView) bindings[12];
    final Space firstSpace = (Space) bindings[26];
    final Space secondSpace = (Space) bindings[17];
    final Space thirdSpace = (Space) bindings[14];
    final Space fourthSpace = (Space) bindings[23];
    final TextView statusView = (TextView) bindings[19];
    // Replaced by 2 when invalidateAll runs at the end of the constructor.
    this.mDirtyFlags = -1L;
    // Clears the tags the layout used to locate these views.
    this.monthlyPriceButton.setTag(null);
    this.yearlyPriceButton.setTag(null);
    this.rootCard.setTag(null);
    this.nameText = (TextView) bindings[1];
    this.nameText.setTag(null);
    this.valueText = (TextView) bindings[4];
    this.valueText.setTag(null);
    setRootTag(rootView);
    invalidateAll();
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Taking and clearing the bits in one locked step keeps a concurrent invalidation from being
      // lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String subscriptionSubscriptionDescriptionTitleString = null;
    boolean subscriptionIsSubscriptionAllowed = false;
    String subscriptionSubscriptionNameString = null;
    SubscriptionData subscription = this.subscription;
    // Bit 2 from invalidateAll passes this mask (2 & 3 = 2). With subscription null the defaults
    // stand: both buttons are disabled and both texts are cleared.
    if ((dirtyFlags & 3) != 0 && subscription != null) {
      subscriptionSubscriptionNameString = subscription.getSubscriptionName();
      subscriptionIsSubscriptionAllowed = subscription.isSubscriptionAllowed();
      subscriptionSubscriptionDescriptionTitleString = subscription.getSubscriptionDescriptionTitle();
    }
    if ((dirtyFlags & 3) != 0) {
      // Both price buttons share one enabled state.
      this.monthlyPriceButton.setEnabled(subscriptionIsSubscriptionAllowed);
      this.yearlyPriceButton.setEnabled(subscriptionIsSubscriptionAllowed);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, subscriptionSubscriptionNameString);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueText, subscriptionSubscriptionDescriptionTitleString);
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
      // Assigned, not ORed; the value still lies inside the mask 3 that executeBindings tests.
      mDirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // This class registers no observables, so it never reports a change.
    return false;
  }
}
