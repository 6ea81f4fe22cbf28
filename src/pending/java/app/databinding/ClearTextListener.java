package app.databinding;

import binding.BindingCallback;
import app.onboarding.child.OnboardingUi;

/**
 * Callback that reads the text of one field of its owner form, chosen by the index given at
 * construction.
 */
public final class ClearTextListener implements BindingCallback {
    public final int mIndex;
    public final PasswordFormBinding mOwner;

    public ClearTextListener(PasswordFormBinding owner, int index) {
        this.mIndex = index;
        this.mOwner = owner;
    }

    @Override
    public final void run() {
        // Index 0 reads the e-mail field, any other index the password field.
        switch (mIndex) {
            case 0:
                OnboardingUi.getTextString(mOwner.emailInput);
                break;
            default:
                OnboardingUi.getTextString(mOwner.passwordInput);
                break;
        }
    }
}
