package app.databinding;

import android.widget.CheckBox;

import app.onboarding.child.OnboardingUi;
import binding.BindingCallback;

// Two-way binding callback: mode 0 reads the first input, mode 1 the second, any other mode the checkbox.
public final class ReminderToggleListener implements BindingCallback {
  public final int mode;

  public final ReminderRowBinding binding;

  /**
   * mode is final, so an instance always reads one widget; ReminderRowBinding keeps three separate
   * instances for its three two-way fields.
   */
  public ReminderToggleListener(ReminderRowBinding paramReminderRowBinding, int paramInt) {
    this.mode = paramInt;
    this.binding = paramReminderRowBinding;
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
