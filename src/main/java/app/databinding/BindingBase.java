/*
 * Abstract ViewDataBinding base; the constructor reorders its arguments for the superclass, and
 * setVariable accepts every variable by returning true.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class BindingBase extends ViewDataBinding {
    public BindingBase(final int n, final View view, final Object headerView) {
        super(headerView, view, n);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
