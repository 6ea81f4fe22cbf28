/*
 * Text-change callback for ActivityButtonsAltBinding: when run, it reads inputField for index 0
 * and secondInputField for any other index, via OnboardingUi.getTextString.
 */
package app.databinding;

import app.onboarding.child.OnboardingUi;

import bindingcore.BindingCallback;

public final class ButtonStateRefresherB implements BindingCallback {
    /**
     * Set once; any non-zero value chooses secondInputField.
     */
    public final int index;
    public final ActivityButtonsAltBinding binding;

    public ButtonStateRefresherB(ActivityButtonsAltBinding activityButtonsAltBinding, int n) {
        this.index = n;
        this.binding = activityButtonsAltBinding;
    }

    @Override
    public final void run() {
        // Reads the edited text back; the result is not stored
        switch (this.index) {
            case 0: {
                OnboardingUi.getTextString(this.binding.inputField);
                return;
            }
            default: {
                OnboardingUi.getTextString(this.binding.secondInputField);
                return;
            }
        }
    }
}
