/*
 * Binds five observed slots to a profile-style form with the same bit layout as
 * ActivityButtonsAltBinding, but its listeners are ButtonStateRefresherA instances. A slot change
 * sets one bit (slot n gives 1<<n), and a full invalidation sets 0x40. executeBindings copies and
 * clears the bits under the lock, derives values only for dirty slots, then applies each group of
 * views under the mask it was computed with. The two text fields get their change listeners only
 * when 0x40 is set.
 */
package app.databinding;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.login.LoginScreenUtils;
import app.compose.util.ComposeHelpers;
import app.onboarding.child.OnboardingUi;

import bindingcore.BindingUtils;
import bindingcore.DataBindingComponent;

import com.velnevo.readingeggs.android.common.views.ButtonWithLoadingIndicator;
import com.google.android.material.textfield.TextInputEditText;

public final class ActivityButtonsBinding extends AbstractProfileFormBinding {
    /**
     * Attached to inputField and secondInputField only during a full rebind.
     */
    public ButtonStateRefresherA callbackA;
    public ButtonStateRefresherA callbackB;

    public static final SparseIntArray viewIdMap;
    /**
     * Slot bits 0x1 to 0x10 plus 0x40 for a full rebind; read and cleared only while holding this
     * object's lock.
     */
    public long dirtyFlags;

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Snapshot and clear together, so changes arriving mid-pass raise new bits and
        // hasPendingBindings stays true for the next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        String actionText;
        String containerText;
        String errorText;
        String dividerText;
        boolean containerEnabled;
        boolean enabled;
        int dividerVisibility;

        // invalidateAll() sets 0x40, onFieldChange() sets the bits 0x1 to 0x10
        if ((0x7fL & dirtyFlags) != 0L) {
            // Slot 0 or a full rebind recomputes the button texts and enabled state. Example: a
            // slot-1 change alone gives 0x2 & 0x61 = 0 and skips this branch.
            long maskedFlags = dirtyFlags & 0x61L;
            if (maskedFlags != 0L) {
                updateRegistration(0, null);
                boolean disabled = BindingUtils.safeUnbox(null);
                enabled = !disabled;
                if (maskedFlags != 0L) {
                    // These constants set bits above 0x7f in the local copy only; the stored field
                    // is already zero.
                    dirtyFlags |= !disabled ? 20736L : 10368L;
                }
                // disabled picks between two strings for each of the three buttons, looked up
                // through each view's Resources.
                Resources resources = ((ButtonWithLoadingIndicator) this.dividerView).getResources();
                if (!disabled) {
                    dividerText = resources.getString(2131952190);
                } else {
                    dividerText = resources.getString(2131951807);
                }
                Resources resources1 = ((ButtonWithLoadingIndicator) this.containerView).getResources();
                if (!disabled) {
                    containerText = resources1.getString(2131951931);
                } else {
                    containerText = resources1.getString(2131951807);
                }
                actionText = !disabled ? this.actionButton.getResources().getString(2131952077) : this.actionButton.getResources().getString(2131951807);
            } else {
                actionText = null;
                dividerText = null;
                containerText = null;
                enabled = false;
            }
            // Slot 1 (0x2) and full rebinds decide the container's enabled state.
            if ((dirtyFlags & 0x62L) != 0L) {
                updateRegistration(1, null);
                containerEnabled = BindingUtils.safeUnbox(null);
            } else {
                containerEnabled = false;
            }
            // Slot 2 needs only its registration refreshed here; its view update is the
            // secondInputField text below.
            if ((dirtyFlags & 0x64L) != 0L) {
                updateRegistration(2, null);
            }
            // Slot 3 picks between 0 (View.VISIBLE) and 8 (View.GONE). The default 0 is not
            // applied, because the apply step checks the same 0x68 mask.
            long visibilityFlags = dirtyFlags & 0x68L;
            if (visibilityFlags != 0L) {
                updateRegistration(3, null);
                boolean visible = BindingUtils.safeUnbox(null);
                if (visibilityFlags != 0L) {
                    dirtyFlags |= visible ? 1024L : 512L;
                }
                if (visible) {
                    dividerVisibility = 0;
                } else {
                    dividerVisibility = 8;
                }
            } else {
                dividerVisibility = 0;
            }
            if ((dirtyFlags & 0x70L) != 0L) {
                updateRegistration(4, null);
            }
            // Only 0x20 or 0x40 rebuild the error text; no single slot bit is in 0x60.
            if ((dirtyFlags & 0x60L) != 0L) {
                errorText = this.errorView.getResources().getString(2131951654, new Object[]{null});
            } else {
                errorText = null;
            }
        } else {
            actionText = null;
            dividerText = null;
            containerText = null;
            errorText = null;
            enabled = false;
            dividerVisibility = 0;
            containerEnabled = false;
        }
        // Guarded by the mask that computed the values, so null texts from the skipped branch are
        // not written.
        if ((dirtyFlags & 0x61L) != 0L) {
            ((ImageView) this.avatarView).setEnabled(enabled);
            this.titleView.setEnabled(enabled);
            this.actionButton.setText(actionText);
            ComposeHelpers.applyLoading(this.actionButton, null);
            ((ButtonWithLoadingIndicator) this.dividerView).setText(dividerText);
            ComposeHelpers.applyLoading((ButtonWithLoadingIndicator) this.dividerView, null);
            this.subtitleView.setEnabled(enabled);
            ((ButtonWithLoadingIndicator) this.containerView).setText(containerText);
            ComposeHelpers.applyLoading((ButtonWithLoadingIndicator) this.containerView, null);
        }
        // Slot 4 or a full rebind refreshes inputField's text.
        if ((0x70L & dirtyFlags) != 0L) {
            OnboardingUi.setTextIfChanged(this.inputField, null);
        }
        // Listener wiring happens only on full rebinds, so callbacks assigned later need an
        // invalidateAll.
        if ((0x40L & dirtyFlags) != 0L) {
            OnboardingUi.setTextChangeListener(this.inputField, this.callbackA);
            OnboardingUi.setTextChangeListener(this.secondInputField, this.callbackB);
        }
        if ((0x68L & dirtyFlags) != 0L) {
            ((ButtonWithLoadingIndicator) this.dividerView).setVisibility(dividerVisibility);
        }
        if ((0x62L & dirtyFlags) != 0L) {
            ((ButtonWithLoadingIndicator) this.containerView).setEnabled(containerEnabled);
        }
        // Slot 2 or a full rebind refreshes secondInputField's text.
        if ((0x64L & dirtyFlags) != 0L) {
            OnboardingUi.setTextIfChanged(this.secondInputField, null);
        }
        // errorText is non-null here, because it was computed under the same 0x60 mask.
        if ((dirtyFlags & 0x60L) != 0L) {
            LoginScreenUtils.setHtmlText(this.errorView, errorText);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags == 0L)
                return false;
        }
        return true;
    }

    @Override
    public final void invalidateAll() {

        synchronized (this) {
            // 0x40 alone is enough: every mask tested in executeBindings includes it, so all views
            // are refreshed.
            this.dirtyFlags = 64L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int n, final int n2, final Object o) {
        boolean b = false;
        // Each slot from 0 to 4 sets bit 1<<n only when the field id n2 is 0, and returns true to
        // request a rebind. A wrong observed type throws ClassCastException at the cast, and
        // unknown slots return false.
        switch (n) {
            case 0: {
                final androidx.lifecycle.G_2 data = (androidx.lifecycle.G_2) o;
                if (n2 == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 0x1L;
                        b = true;
                    }
                }
                return b;
            }
            case 1: {
                final androidx.lifecycle.G_2 data = (androidx.lifecycle.G_2) o;
                if (n2 == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 0x2L;
                        b = true;
                    }
                }
                return b;
            }
            case 2: {
                final androidx.lifecycle.J_2 data = (androidx.lifecycle.J_2) o;
                if (n2 == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 0x4L;
                        b = true;
                    }
                }
                return b;
            }
            case 3: {
                final androidx.lifecycle.G_2 data = (androidx.lifecycle.G_2) o;
                if (n2 == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 0x8L;
                        b = true;
                    }
                }
                return b;
            }
            case 4: {
                final androidx.lifecycle.J_2 data = (androidx.lifecycle.J_2) o;
                if (n2 == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 0x10L;
                        b = true;
                    }
                }
                return b;
            }
            default: {
                return false;
            }
        }
    }

    static {
        (viewIdMap = new SparseIntArray()).put(2131362445, 10);
        // With the entry added when the map was created, nine view ids are paired with the indices
        // 10 to 18.
        ActivityButtonsBinding.viewIdMap.put(2131362444, 11);
        ActivityButtonsBinding.viewIdMap.put(2131361818, 12);
        ActivityButtonsBinding.viewIdMap.put(2131362794, 13);
        ActivityButtonsBinding.viewIdMap.put(2131362593, 14);
        viewIdMap.put(2131362594, 15);
        ActivityButtonsBinding.viewIdMap.put(2131362911, 16);
        ActivityButtonsBinding.viewIdMap.put(2131362601, 17);
        viewIdMap.put(2131362692, 18);
    }

    /**
     * Hands the root view and eleven child views unchanged to the superclass, which declares the
     * view fields used above.
     */
    public ActivityButtonsBinding(
            final DataBindingComponent dataBindingComponent,
            final View view,
            final ImageView imageView,
            final TextView textView,
            final ImageView imageView2,
            final CoordinatorLayout coordinatorLayout,
            final ButtonWithLoadingIndicator buttonWithLoadingIndicator,
            final TextInputEditText textInputEditText,
            final ButtonWithLoadingIndicator buttonWithLoadingIndicator2,
            final TextView textView2,
            final ButtonWithLoadingIndicator buttonWithLoadingIndicator3,
            final TextInputEditText textInputEditText2,
            final TextView mboundView0) {
        super(dataBindingComponent, view, imageView, textView, imageView2, coordinatorLayout, buttonWithLoadingIndicator, textInputEditText, buttonWithLoadingIndicator2, textView2, buttonWithLoadingIndicator3, textInputEditText2, mboundView0);
    }
}
