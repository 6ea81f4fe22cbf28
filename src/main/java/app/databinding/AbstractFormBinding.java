/*
 * Holds the two text inputs and the submit button of a form as public fields for subclasses such
 * as PasswordFormBinding and RegisterFormBindingImpl to bind. Each constructor takes the full set
 * of layout views but stores only those three, so the icons, spinner, titles and scroller it is
 * given are dropped. The two constructors differ in which views they expect and in how many
 * observable slots they reserve.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import com.velnevo.readingeggs.android.common.views.ButtonWithLoadingIndicator;
import com.google.android.material.textfield.TextInputEditText;

public abstract class AbstractFormBinding extends ViewDataBinding {
    public final TextInputEditText emailInput;
    public final TextInputEditText passwordInput;
    public final ButtonWithLoadingIndicator submitButton;

    public AbstractFormBinding(DataBindingComponent component, View view,
                               ImageView emailIcon, TextInputEditText emailInput,
                               TextInputEditText passwordInput, ImageView passwordIcon,
                               CoordinatorLayout scroller,
                               ButtonWithLoadingIndicator submitButton) {
        // The third argument is the number of observable slots the binding may register: three
        // here, ids 0 to 2.
        super(component, view, 3);
        this.emailInput = emailInput;
        this.passwordInput = passwordInput;
        this.submitButton = submitButton;
    }

    public AbstractFormBinding(DataBindingComponent component, View view,
                               TextInputEditText emailInput, TextInputEditText passwordInput,
                               ButtonWithLoadingIndicator submitButton,
                               AppCompatSpinner issuerSpinner, TextView loginTitle,
                               TextView loginSubtitle, ImageView issuerIcon,
                               CoordinatorLayout scroller) {
        // Four slots, ids 0 to 3. This matches the four LiveData registrations that
        // PasswordFormBinding and RegisterFormBindingImpl make, and both reach this constructor.
        super(component, view, 4);
        this.emailInput = emailInput;
        this.passwordInput = passwordInput;
        this.submitButton = submitButton;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
