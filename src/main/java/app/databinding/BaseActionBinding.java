/*
 * Holds the two buttons, the two cards and the two model fields shared by action-card bindings,
 * and reserves two observable slots for the LiveData a subclass watches.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.cardview.widget.CardView;

import app.purchase.PurchaseSubscriptionsViewModel;
import app.subscription2.PurchaseScreenModel;

public abstract class BaseActionBinding extends androidx.databinding.ViewDataBinding {
  public final Button primaryButton;

  public final Button secondaryButton;

  public final CardView primaryCard;

  public final CardView secondaryCard;

  public PurchaseSubscriptionsViewModel viewModel;

  public PurchaseScreenModel viewData;

  public BaseActionBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Button primaryButton,
      Button secondaryButton, CardView primaryCard, CardView secondaryCard) {
    // The 2 is the number of local observable slots; ActionCardsBinding uses slots 0 and 1.
    super(bindingComponent, root, 2);
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.primaryCard = primaryCard;
    this.secondaryCard = secondaryCard;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Variables are never set by id; executeBindings reads viewModel and viewData from the public
    // fields at the time it runs.
    return false;
  }
}
