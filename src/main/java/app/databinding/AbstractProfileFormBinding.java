/*
 * Exposes nine views of a form as public fields, filled by position from one of two constructor
 * shapes. The two constructors expect different layouts and reserve different numbers of
 * observable slots. They also store different parameters into the same fields, so a field's name
 * does not always match the parameter it holds. Parameters that are not stored are dropped.
 */
package app.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import com.velnevo.readingeggs.android.common.views.ButtonWithLoadingIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class AbstractProfileFormBinding extends ViewDataBinding {
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextInputEditText inputField;
    /**
     * Typed as View because the two constructors put different kinds of view here: an ImageView in
     * one and a TextInputLayout in the other.
     */
    public final View avatarView;
    public final ButtonWithLoadingIndicator actionButton;
    public final TextInputEditText secondInputField;
    public final TextView errorView;
    public final View dividerView;
    public final ViewGroup containerView;

    public AbstractProfileFormBinding(DataBindingComponent component, View view,
                                      ImageView profileImage, TextView titleView,
                                      ImageView backgroundImage, CoordinatorLayout scroller,
                                      ButtonWithLoadingIndicator actionButton,
                                      TextInputEditText inputField, ButtonWithLoadingIndicator backButton,
                                      TextView profileImageOverlay, ButtonWithLoadingIndicator container,
                                      TextInputEditText emailInput, TextView formTitle) {
        // Reserves five observable slots. backgroundImage and scroller are taken but not stored.
        super(component, view, 5);
        this.avatarView = profileImage;
        this.titleView = titleView;
        this.actionButton = actionButton;
        this.inputField = inputField;
        // dividerView, subtitleView, containerView, secondInputField and errorView receive
        // parameters with other names here (backButton, profileImageOverlay, container, emailInput
        // and formTitle), so code reading these fields gets those views.
        this.dividerView = backButton;
        this.subtitleView = profileImageOverlay;
        this.containerView = container;
        this.secondInputField = emailInput;
        this.errorView = formTitle;
    }

    public AbstractProfileFormBinding(DataBindingComponent component, View view,
                                      ImageView profileImageView, ImageView profileImageOverlay,
                                      CoordinatorLayout scroller, TextView titleView, TextView subtitleView,
                                      TextInputEditText emailInput, TextInputLayout emailInputLayout,
                                      ButtonWithLoadingIndicator actionButton, TextInputEditText secondInputField,
                                      LinearLayout backButton, TextView profileImageOverlay2,
                                      TextView formTitle, CheckBox emailSection,
                                      TextView emailHint, TextView emailLabel,
                                      ConstraintLayout inputContainer) {
        // Reserves eight observable slots. profileImageView, profileImageOverlay, scroller,
        // backButton, formTitle, emailHint and emailLabel are taken but not stored.
        super(component, view, 8);
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.inputField = emailInput;
        // Unlike the other constructor, avatarView holds the e-mail input layout here, and
        // dividerView below holds the CheckBox.
        this.avatarView = emailInputLayout;
        this.actionButton = actionButton;
        this.secondInputField = secondInputField;
        this.errorView = profileImageOverlay2;
        this.dividerView = emailSection;
        this.containerView = inputContainer;
    }
}
