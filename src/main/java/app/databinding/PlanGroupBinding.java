/*
 * Holds the views of a subscription plan row and the SubscriptionData shown in it; the monthly and
 * yearly cards mirror each other field for field. A concrete binding passes the inflated views to
 * the constructor in a fixed order. The row's adapter then assigns subscription and calls
 * requestRebind.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.subscription2.SubscriptionData;

/**
 * Base of SettingsFormBinding, the purchase-subscriptions plan row: the views in the order
 * SettingsFormBinding passes them, and the SubscriptionData it binds. The row's adapter sets
 * subscription and asks for a rebind itself, so requestRebind is public here.
 */
public abstract class PlanGroupBinding extends androidx.databinding.ViewDataBinding {
  /**
   * All view fields are final: a binding keeps the views it was built with for its whole life.
   */
  public final ImageView monthlyBadgeIcon;

  public final ImageView yearlyBadgeIcon;

  public final Button monthlyPriceButton;

  public final Button yearlyPriceButton;

  public final CardView rootCard;

  public final ConstraintLayout currentPlanMarker;

  public final ConstraintLayout monthlyCard;

  public final ConstraintLayout yearlyCard;

  public final TextView featureList;

  public final TextView monthlyBadge;

  public final TextView yearlyBadge;

  public final TextView freeTrialLabel;

  public final TextView monthlyDescription;

  public final TextView monthlyDetails;

  public final TextView yearlyDescription;

  public final TextView yearlyDetails;

  public final TextView offerTitle;

  /**
   * Plain field, not observable: assigning it does not change the views until a rebind.
   */
  public SubscriptionData subscription;

  public PlanGroupBinding(androidx.databinding.DataBindingComponent component, View root,
      ImageView monthlyBadgeIcon, ImageView yearlyBadgeIcon, Button monthlyPriceButton,
      Button yearlyPriceButton, CardView rootCard, ConstraintLayout currentPlanMarker,
      ConstraintLayout monthlyCard, ConstraintLayout yearlyCard, TextView featureList,
      TextView monthlyBadge, TextView yearlyBadge, TextView freeTrialLabel,
      TextView monthlyDescription, TextView monthlyDetails, TextView yearlyDescription,
      TextView yearlyDetails, TextView offerTitle) {
    // Zero local fields: the binding observes no observable objects, so only explicit rebinds
    // refresh the row.
    super(component, root, 0);
    // Assignments follow the parameter order. With nine TextView parameters in a row, a caller
    // that swaps two of them still compiles but binds the wrong views.
    this.monthlyBadgeIcon = monthlyBadgeIcon;
    this.yearlyBadgeIcon = yearlyBadgeIcon;
    this.monthlyPriceButton = monthlyPriceButton;
    this.yearlyPriceButton = yearlyPriceButton;
    this.rootCard = rootCard;
    this.currentPlanMarker = currentPlanMarker;
    this.monthlyCard = monthlyCard;
    this.yearlyCard = yearlyCard;
    this.featureList = featureList;
    this.monthlyBadge = monthlyBadge;
    this.yearlyBadge = yearlyBadge;
    this.freeTrialLabel = freeTrialLabel;
    this.monthlyDescription = monthlyDescription;
    this.monthlyDetails = monthlyDetails;
    this.yearlyDescription = yearlyDescription;
    this.yearlyDetails = yearlyDetails;
    this.offerTitle = offerTitle;
  }

  @Override
  public void requestRebind() {
    super.requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Every variable id is rejected, so generic setVariable callers cannot set subscription; only
    // the field works.
    return false;
  }
}
