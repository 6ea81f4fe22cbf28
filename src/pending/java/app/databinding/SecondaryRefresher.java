/*
 * Callback for a TwoButtonBinding; run reads firstButton's text when index is 0 and secondButton's
 * otherwise.
 */
package app.databinding;

import app.onboarding.child.OnboardingUi;

import bindingcore.BindingCallback;

public final class SecondaryRefresher implements BindingCallback {
    /**
     * Any non-zero index falls through to secondButton.
     */
    public final int index;
    public final TwoButtonBinding binding;

    public SecondaryRefresher(TwoButtonBinding twoButtonBinding, int n) {
        this.index = n;
        this.binding = twoButtonBinding;
    }

    @Override
    public final void run() {
        // Reads the edited text back; the result is not stored
        switch (this.index) {
            case 0: {
                OnboardingUi.getTextString(this.binding.firstButton);
                return;
            }
            default: {
                OnboardingUi.getTextString(this.binding.secondButton);
                return;
            }
        }
    }
}
