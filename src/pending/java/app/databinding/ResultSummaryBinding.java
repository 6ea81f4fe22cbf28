/*
 * Uses the same view table, flag layout and update logic as ResultDetailBinding. Slot 0 drives the
 * action button's text and loading state, slot 1 drives the title, subtitle and detail views, and
 * bit 8 from requestRebind forces both. Each pass takes the pending bits under the object lock and
 * clears them, so a change reported mid-pass is handled by the next pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;

import binding.BindingUtils;
import binding.DataBindingComponent;
import com.velnevo.readingeggs.android.common.views.ButtonWithLoadingIndicator;
import app.compat.CompatUtils;
import app.onboarding.child.OnboardingUi;
import app.compose.util.ComposeHelpers;

public final class ResultSummaryBinding extends AbstractResultItemBinding {
    /**
     * Maps numeric view ids to binding indices 6 to 15. The table is identical to
     * ResultDetailBinding's.
     */
    public static final SparseIntArray sViewIds;

    public long dirtyFlags;

    static {
        SparseIntArray sparse = new SparseIntArray();
        sparse.put(2131362618, 6);
        sparse.put(2131361818, 7);
        sparse.put(2131362734, 8);
        sparse.put(2131362362, 9);
        sparse.put(2131362823, 10);
        sparse.put(2131362038, 11);
        sparse.put(2131362185, 12);
        sparse.put(2131362549, 13);
        sparse.put(2131362800, 14);
        sparse.put(2131362796, 15);
        sViewIds = sparse;
    }

    public ResultSummaryBinding(DataBindingComponent component, View view,
                                ComposeView statusIcon, TextView titleView,
                                ButtonWithLoadingIndicator actionButton,
                                TextView badgeView, TextView subtitleView,
                                CompatUtils progressBar, TextView detailView,
                                TextView descriptionView, TextView supportingView) {
        super(component, view, statusIcon, titleView, actionButton,
                badgeView, subtitleView, progressBar, detailView,
                descriptionView, supportingView);
    }

    @Override
    public final void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }

        String temp2 = null;
        int visibility = 0;

        // 15 combines bits 1, 2, 4 and 8, so with none of them set the pass does nothing.
        if ((flags & 15L) != 0) {
            long bitD = flags & 13L;
            // Runs for slot 0 or a full rebind (13 = 8 + 4 + 1). BindingUtils.isValid picks the
            // branch: true gives result1 false, bit 256 and the second string resource, while
            // false gives bit 512 and the first.
            if (bitD != 0) {
                updateRegistration(0, null);
                boolean result1 = !BindingUtils.isValid(null);
                if (bitD != 0) {
                    if (result1) {
                        flags |= 512L;
                    } else {
                        flags |= 256L;
                    }
                }

                int hintRes1 = result1 ? 2131951759 : 2131951807;
                temp2 = actionButton.getResources().getString(hintRes1);
            }

            long bitE = flags & 14L;
            // Runs for slot 1 or a full rebind (14 = 8 + 4 + 2). The 80 OR-ed in shares no bit
            // with 13 or 14, so later tests are unaffected.
            if (bitE != 0) {
                updateRegistration(1, null);
                if (bitE != 0) {
                    flags |= 80L;
                }
                visibility = 4;
            }
        }

        // Whenever this runs, visibility was already set to 4 under the same test. The title
        // therefore becomes View.VISIBLE (0) and the subtitle View.INVISIBLE (4).
        if ((flags & 14L) != 0) {
            titleView.setVisibility(0);
            subtitleView.setVisibility(visibility);
            OnboardingUi.setTextIfChanged(detailView, null);
        }
        if ((flags & 13L) != 0) {
            actionButton.setText(temp2);
            ComposeHelpers.applyLoading(actionButton, null);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final void requestRebind() {
        // Bit 8 marks a full rebind.
        synchronized (this) {
            // Overwrites pending slot bits. Since 8 is in every mask, both update blocks still
            // run.
            dirtyFlags = 8L;
        }
        scheduleRebind();
    }

    @Override
    public final boolean onFieldChange(int localId, int changeId, Object object) {
        // Takes the slot index first, then the change id. Only changeId 0 sets bit 1 or 2 and
        // returns true, and an object that is not a G_2 makes the cast throw.
        switch (localId) {
            case 0:
                androidx.lifecycle.G_2 nightModeStateViewModel = (androidx.lifecycle.G_2) object;
                boolean result1 = false;
                if (changeId == 0) {
                    synchronized (this) {
                        dirtyFlags |= 1L;
                        result1 = true;
                    }
                }
                return result1;
            case 1:
                androidx.lifecycle.G_2 isNightOnLiveData = (androidx.lifecycle.G_2) object;
                boolean result2 = false;
                if (changeId == 0) {
                    synchronized (this) {
                        dirtyFlags |= 2L;
                        result2 = true;
                    }
                }
                return result2;
            default:
                return false;
        }
    }
}
