package app.databinding;

import android.view.View;
import android.widget.Button;

import bindingcore.BindingUtils;
import bindingcore.DataBindingComponent;

/**
 * Holds the one bound button, which subclasses enable or disable.
 */
public abstract class ButtonBindingBase extends BindingUtils {
    public final Button button;

    public ButtonBindingBase(DataBindingComponent component, View view, Button b) {
        super(1, view, component);
        this.button = b;
    }
}
