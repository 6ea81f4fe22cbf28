package app.databinding;

import android.view.View;

import bindingcore.BindingUtils;

/**
 * Passes its arguments straight to BindingUtils and adds no state.
 */
public abstract class BindingBase extends BindingUtils {
    public BindingBase(final int n, final View view, final Object headerView) {
        super(n, view, headerView);
    }
}
