/*
 * Abstract holder for a card with title and subtitle texts bound to the SchoolSubscriptionData
 * held in stringData; it observes nothing, so it refreshes only when a rebind is requested.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.subscription2.SchoolSubscriptionData;

public abstract class CardTextBaseBinding extends androidx.databinding.ViewDataBinding {
  public final CardView container;

  public final TextView titleText;

  public final TextView subtitleText;

  public SchoolSubscriptionData stringData;

  public CardTextBaseBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, CardView container,
      TextView titleText, TextView subtitleText) {
    // Zero local observable slots, so no LiveData or observable field is watched.
    super(bindingComponent, root, 0);
    this.container = container;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  /** The row's data is set through its field by the adapter's binder, not by variable id. */
  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }
}
