/*
 * Stores four of the nine views it is given as public fields: the title, subtitle and detail text
 * views and the action button. statusIcon, badgeView, progressBar, headlineView and supportingView
 * are taken and dropped.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;

import binding.BindingUtils;
import binding.DataBindingComponent;
import com.velnevo.readingeggs.android.common.views.ButtonWithLoadingIndicator;
import app.compat.CompatUtils;

public abstract class AbstractResultItemBinding extends BindingUtils {
    public final TextView titleView;
    public final ButtonWithLoadingIndicator actionButton;
    public final TextView subtitleView;
    public final TextView detailView;

    public AbstractResultItemBinding(DataBindingComponent component, View view,
                                     ComposeView statusIcon, TextView titleView,
                                     ButtonWithLoadingIndicator actionButton,
                                     TextView badgeView, TextView subtitleView,
                                     CompatUtils progressBar, TextView detailView,
                                     TextView headlineView, TextView supportingView) {
        // The 2 equals the number of observation slots, 0 and 1, that ResultDetailBinding and
        // ResultSummaryBinding register.
        super(2, view, component);
        this.titleView = titleView;
        this.actionButton = actionButton;
        this.subtitleView = subtitleView;
        this.detailView = detailView;
    }
}
