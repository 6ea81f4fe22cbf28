/*
 * Abstract holder for a subscription detail layout bound to the CurrentSubscription in detailData.
 * The layout has monthly and yearly offers with badges, price buttons and details, a current-plan
 * card, a crossgrade button and a billing date. It watches no observables and leaves
 * executeBindings to subclasses. The constructor's parameter names describe layout positions,
 * while the fields carry the screen meanings.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.subscription2.CurrentSubscription;

public abstract class DetailBaseBinding extends androidx.databinding.ViewDataBinding {
  public final ImageView monthlyBadgeIcon;

  public final ImageView yearlyBadgeIcon;

  public final TextView infoText;

  public final TextView featureList;

  public final Button monthlyPriceButton;

  public final Button yearlyPriceButton;

  public final TextView currentPlanLabel;

  public final CardView subscriptionCard;

  public final TextView crossgradeText;

  public final Button crossgradeView;

  public final TextView billingDateText;

  public final ConstraintLayout offerSection;

  public final ConstraintLayout monthlyOffer;

  public final ConstraintLayout yearlyOffer;

  public final TextView monthlyOfferDetails;

  public final TextView yearlyOfferDetails;

  public final TextView offerDescription;

  public final TextView freeTrialLabel;

  public final TextView monthlyBadge;

  public final TextView yearlyBadge;

  public final TextView monthlyOfferTitle;

  public CurrentSubscription detailData;

  /**
   * Parameters are assigned to fields strictly by position, so a subclass must pass views in this
   * order; for example, leftButton becomes monthlyPriceButton and headerLayout becomes
   * offerSection.
   */
  public DetailBaseBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, ImageView leftIcon,
      ImageView rightIcon, TextView titleText, TextView subtitleText, Button leftButton,
      Button rightButton, TextView statusText, CardView infoCard, TextView footerText,
      Button footerButton, TextView footerLabel, ConstraintLayout headerLayout,
      ConstraintLayout bodyLayout, ConstraintLayout footerLayout, TextView valueText,
      TextView valueLabel, TextView detailText, TextView detailLabel, TextView extraText,
      TextView extraLabel, TextView extraValue) {
    // Zero local observable slots, so changes to detailData are not observed and show only after a
    // rebind is requested.
    super(bindingComponent, root, 0);
    this.monthlyBadgeIcon = leftIcon;
    this.yearlyBadgeIcon = rightIcon;
    this.infoText = titleText;
    this.featureList = subtitleText;
    this.monthlyPriceButton = leftButton;
    this.yearlyPriceButton = rightButton;
    this.currentPlanLabel = statusText;
    this.subscriptionCard = infoCard;
    this.crossgradeText = footerText;
    this.crossgradeView = footerButton;
    this.billingDateText = footerLabel;
    this.offerSection = headerLayout;
    this.monthlyOffer = bodyLayout;
    this.yearlyOffer = footerLayout;
    this.monthlyOfferDetails = valueText;
    this.yearlyOfferDetails = valueLabel;
    this.offerDescription = detailText;
    this.freeTrialLabel = detailLabel;
    this.monthlyBadge = extraText;
    this.yearlyBadge = extraLabel;
    this.monthlyOfferTitle = extraValue;
  }

  /** Public so that the row's adapter can ask for a rebind after setting detailData. */
  @Override
  public void requestRebind() {
    super.requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Returns false for every id; detailData is assigned directly as a field.
    return false;
  }
}
