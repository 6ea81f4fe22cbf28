/*
 * Abstract holder for a summary card with label, amount, date and note texts, bound to the
 * FutureAccessSubscription in summaryData; it observes nothing and leaves the binding logic to
 * subclasses.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.subscription2.FutureAccessSubscription;

public abstract class SummaryBaseBinding extends androidx.databinding.ViewDataBinding {
  public final TextView labelText;

  public final CardView summaryCard;

  public final TextView amountText;

  public final TextView dateText;

  public final TextView noteText;

  /**
   * Read when a pass runs; assigning it marks nothing dirty.
   */
  public FutureAccessSubscription summaryData;

  public SummaryBaseBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, TextView labelText,
      CardView summaryCard, TextView amountText, TextView dateText, TextView noteText) {
    // Zero local observable slots, so changes to summaryData appear only after a rebind is
    // requested.
    super(bindingComponent, root, 0);
    this.labelText = labelText;
    this.summaryCard = summaryCard;
    this.amountText = amountText;
    this.dateText = dateText;
    this.noteText = noteText;
  }

  /** The row's data is set through its field by the adapter's binder, not by variable id. */
  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }
}
