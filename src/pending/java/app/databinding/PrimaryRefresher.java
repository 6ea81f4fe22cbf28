/*
 * Callback tied to a TwoButtonAltBinding; when run, it reads the text of firstButton for index 0
 * and of secondButton for any other index.
 */
package app.databinding;

import app.onboarding.child.OnboardingUi;

import bindingcore.BindingCallback;

public final class PrimaryRefresher implements BindingCallback {
    /**
     * Fixed at construction; values other than 0 all select secondButton.
     */
    public final int index;
    public final TwoButtonAltBinding binding;

    public PrimaryRefresher(TwoButtonAltBinding twoButtonAltBinding, int n) {
        this.index = n;
        this.binding = twoButtonAltBinding;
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
