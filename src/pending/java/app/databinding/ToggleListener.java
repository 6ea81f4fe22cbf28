package app.databinding;

import android.widget.CheckBox;

import app.onboarding.child.OnboardingUi;
import binding.BindingCallback;

// Two-way binding callback: mode 0 reads the first input, mode 1 the second, any other mode the checkbox.
public final class ToggleListener implements BindingCallback {
  public final int mode;

  public final SettingsRowBinding binding;

  /**
   * mode is final, so one instance always reads the same widget; a binding that needs all three
   * reads holds three separate instances.
   */
  public ToggleListener(SettingsRowBinding paramSettingsRowBinding, int paramInt) {
    this.mode = paramInt;
    this.binding = paramSettingsRowBinding;
  }

  @Override
  public final void onUpdate() {
    int i = this.mode;
    if (i != 0) {
      if (i != 1) {
        ((CheckBox)this.binding.dividerView).isChecked();
        return;
      }
      OnboardingUi.getTextString(this.binding.secondInputField);
      return;
    }
    OnboardingUi.getTextString(this.binding.inputField);
  }
}
