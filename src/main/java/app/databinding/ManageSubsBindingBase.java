/*
 * Abstract data-binding base for the subscription-management screen. It holds final references to
 * the screen's views and an included action binding, plus a mutable view model that subclasses
 * read during their binding pass. Subclasses supply the view instances through the constructor and
 * implement the pass itself. This base accepts no bindable variables by name, so values reach it
 * only through the viewModel field.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import app.purchase.PurchaseSubscriptionsViewModel;

public abstract class ManageSubsBindingBase extends androidx.databinding.ViewDataBinding {
   public static final int DEFAULT_VALUE;
   public final Button firstButton;
   public final Button secondButton;
   public final Button thirdButton;
   public final RecyclerView warningsList;
   public final ImageView warningIcon;
   public final View divider;
   public final ConstraintLayout warningsLayout;
   public final ConstraintLayout actionsLayout;
   public final ContentLoadingProgressBar loadingBar;
   public final Button dismissButton;
   public final NestedScrollView contentScroll;
   public final TextView titleText;
   public final BaseActionBinding subsModel;
   public final TextView bodyText;
   /**
    * Left non-final and unset here; the subclass binding pass reads it on each run, and when it is
    * null every LiveData read in that pass yields null.
    */
   public PurchaseSubscriptionsViewModel viewModel;

   static {
      DEFAULT_VALUE = 0;
   }

   public ManageSubsBindingBase(final androidx.databinding.DataBindingComponent component, final View root, final Button firstButton, final Button secondButton, final Button thirdButton, final RecyclerView warningsList, final ImageView warningIcon, final View divider, final ConstraintLayout warningsLayout, final ConstraintLayout actionsLayout, final ContentLoadingProgressBar loadingBar, final Button dismissButton, final NestedScrollView contentScroll, final TextView titleText, final BaseActionBinding subsModel, final TextView bodyText) {
      // The 2 is the number of local observable slots the binding library reserves; the subclass
      // registers its LiveData under slot ids 0 and 1.
      super(component, root, 2);
      this.firstButton = firstButton;
      this.secondButton = secondButton;
      this.thirdButton = thirdButton;
      this.warningsList = warningsList;
      this.warningIcon = warningIcon;
      this.divider = divider;
      this.warningsLayout = warningsLayout;
      this.actionsLayout = actionsLayout;
      this.loadingBar = loadingBar;
      this.dismissButton = dismissButton;
      this.contentScroll = contentScroll;
      this.titleText = titleText;
      this.subsModel = subsModel;
      this.bodyText = bodyText;
   }

   @Override
   public boolean setVariable(int variableId, Object variable) {
      return false;
   }
}
