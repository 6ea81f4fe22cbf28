/*
 * Abstract data-binding base for a row layout that keeps its title text view and loading-indicator
 * action button as public final fields for subclasses and callers to use.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnevo.readingeggs.android.common.views.ButtonWithLoadingIndicator;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class BaseRowBinding extends ViewDataBinding {
  public final TextView titleView;

  public final ButtonWithLoadingIndicator actionButton;

  public BaseRowBinding(DataBindingComponent paramDataBindingComponent, View paramView,
      ImageView paramImageView, FrameLayout paramFrameLayout, TextView paramTextView,
      ButtonWithLoadingIndicator paramButtonWithLoadingIndicator) {
    // The 1 passed to ViewDataBinding reserves one observable-field slot for this binding.
    super(paramDataBindingComponent, paramView, 1);
    this.titleView = paramTextView;
    this.actionButton = paramButtonWithLoadingIndicator;
  }
}
