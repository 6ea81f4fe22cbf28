/*
 * Abstract base for a form binding with a text input and a submit button that shows loading. Its
 * two constructors fit two layouts and reserve 3 or 4 local observable slots. Each stores the
 * input field, the submit button and one view as inputLayout.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.velnevo.readingeggs.android.common.views.ButtonWithLoadingIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class TextInputFormBindingBase extends androidx.databinding.ViewDataBinding {
   public final TextInputEditText inputField;
   /**
    * Typed as View so the first constructor can store an ImageView and the second a
    * TextInputLayout; the subclass casts it back to the type it built with.
    */
   public final View inputLayout;
   public final ButtonWithLoadingIndicator submitButton;

   public TextInputFormBindingBase(final androidx.databinding.DataBindingComponent dataBindingComponent, final View view, final ImageView iconView, final ImageView secondIconView, final CoordinatorLayout coordinatorLayout, final AppCompatSpinner spinner, final TextInputEditText inputField, final ButtonWithLoadingIndicator button, final TextView footerText) {
      super(dataBindingComponent, view, 3);
      this.inputLayout = iconView;
      this.inputField = inputField;
      this.submitButton = button;
   }

   public TextInputFormBindingBase(final androidx.databinding.DataBindingComponent dataBindingComponent, final View view, final ImageView imageView, final TextInputEditText textInputEditText, final TextInputLayout textInputLayout, final ImageView imageView2, final CoordinatorLayout coordinatorLayout, final ButtonWithLoadingIndicator button) {
      super(dataBindingComponent, view, 4);
      this.inputLayout = textInputLayout;
      this.inputField = textInputEditText;
      this.submitButton = button;
   }

   @Override
   public boolean setVariable(int variableId, Object variable) {
      return false;
   }
}
