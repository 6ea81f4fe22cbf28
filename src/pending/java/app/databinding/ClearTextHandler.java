package app.databinding;

import binding.BindingCallback;
import app.onboarding.child.OnboardingUi;

public final class ClearTextHandler implements BindingCallback {
    public final int mIndex;
    public final RegisterFormBindingImpl mOwner;

    public ClearTextHandler(RegisterFormBindingImpl owner, int index) {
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
