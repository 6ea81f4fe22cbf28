/*
 * Abstract ViewDataBinding base that holds one Button for subclasses to update and declares one
 * observed local field; setVariable rejects every variable by returning false.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

public abstract class ButtonBindingBase extends ViewDataBinding {
    public final Button button;

    public ButtonBindingBase(DataBindingComponent component, View view, Button b) {
        super(component, view, 1);
        this.button = b;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
