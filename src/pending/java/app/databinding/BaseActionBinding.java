package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.cardview.widget.CardView;

import app.purchase.PurchaseSubscriptionsViewModel;
import app.subscription2.PurchaseScreenModel;

/**
 * Stores the two buttons and two cards the subclass passes in. viewModel and viewData start null
 * and are read in ActionCardsBinding.O().
 */
public abstract class BaseActionBinding extends T2.j_2 {
  public final Button primaryButton;

  public final Button secondaryButton;

  public final CardView primaryCard;

  public final CardView secondaryCard;

  public PurchaseSubscriptionsViewModel viewModel;

  public PurchaseScreenModel viewData;

  public BaseActionBinding(T2.c_2 bindingComponent, View root, Button primaryButton,
      Button secondaryButton, CardView primaryCard, CardView secondaryCard) {
    super(2, root, bindingComponent);
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.primaryCard = primaryCard;
    this.secondaryCard = secondaryCard;
  }
}
