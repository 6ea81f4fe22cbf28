/*
 * Abstract holder for a purchase screen's views, bound to a PurchaseViewModel field. The views are
 * five buttons, an icon, three RecyclerViews, a scroll view, a progress bar, title, status, header
 * and footer texts, two ConstraintLayouts and an included PairItemBinding. It reserves seven
 * observable slots for a subclass and binds nothing itself.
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

import app.purchase.PurchaseViewModel;

public abstract class MainScreenBaseBinding extends androidx.databinding.ViewDataBinding {
  public static final int NONE = 0x0;

  public final Button firstButton;

  public final Button secondButton;

  public final Button thirdButton;

  public final Button fourthButton;

  public final Button fifthButton;

  public final ImageView iconView;

  public final RecyclerView listView;

  public final TextView emptyText;

  public final RecyclerView secondListView;

  public final TextView titleText;

  public final View divider;

  public final ConstraintLayout contentLayout;

  public final ConstraintLayout footerLayout;

  public final ContentLoadingProgressBar progressBar;

  public final NestedScrollView scrollView;

  public final TextView statusText;

  public final RecyclerView gridView;

  public final TextView headerText;

  public final TextView footerText;

  /**
   * Read by subclasses at binding time; setVariable does not assign it, so callers set the field
   * directly.
   */
  public PurchaseViewModel viewModel;

  /**
   * Binding for an included two-card layout; its own itemViewModel and itemData are separate
   * fields that this class does not fill.
   */
  public final PairItemBinding itemBinding;

  /**
   * Each argument is stored in the field of the same name, so a subclass must pass views in
   * exactly this order.
   */
  public MainScreenBaseBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Button firstButton,
      Button secondButton, Button thirdButton, Button fourthButton, Button fifthButton,
      ImageView iconView, RecyclerView listView, TextView emptyText, RecyclerView secondListView,
      TextView titleText, View divider, ConstraintLayout contentLayout,
      ConstraintLayout footerLayout, ContentLoadingProgressBar progressBar,
      NestedScrollView scrollView, TextView statusText, RecyclerView gridView, TextView headerText,
      TextView footerText, PairItemBinding itemBinding) {
    // Seven local observable slots, numbered 0 to 6, for the LiveData a subclass registers.
    super(bindingComponent, root, 7);
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.fourthButton = fourthButton;
    this.fifthButton = fifthButton;
    this.iconView = iconView;
    this.listView = listView;
    this.emptyText = emptyText;
    this.secondListView = secondListView;
    this.titleText = titleText;
    this.divider = divider;
    this.contentLayout = contentLayout;
    this.footerLayout = footerLayout;
    this.progressBar = progressBar;
    this.scrollView = scrollView;
    this.statusText = statusText;
    this.gridView = gridView;
    this.headerText = headerText;
    this.footerText = footerText;
    this.itemBinding = itemBinding;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }
}
