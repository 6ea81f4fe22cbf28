package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnevo.readingeggs.android.common.views.ButtonWithLoadingIndicator;

import T2.c_2;
import binding.BindingUtils;

public abstract class BaseRowBinding extends BindingUtils {
  public final TextView titleView;

  public final ButtonWithLoadingIndicator actionButton;

  /**
   * Only the title text view and the action button are stored here; the image and frame layout
   * arguments are accepted but not kept.
   */
  public BaseRowBinding(c_2 paramDataBindingComponent, View paramView,
      ImageView paramImageView, FrameLayout paramFrameLayout, TextView paramTextView,
      ButtonWithLoadingIndicator paramButtonWithLoadingIndicator) {
    super(1, paramView, paramDataBindingComponent);
    this.titleView = paramTextView;
    this.actionButton = paramButtonWithLoadingIndicator;
  }
}
