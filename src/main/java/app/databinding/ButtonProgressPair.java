/*
 * Bundles a Button with its ContentLoadingProgressBar so both can be passed, stored and toggled
 * together as one immutable value.
 */
package app.databinding;

import android.widget.Button;

import androidx.core.widget.ContentLoadingProgressBar;

public final class ButtonProgressPair {
   public final Button button;
   public final ContentLoadingProgressBar progressBar;

   public ButtonProgressPair(final Button button, final ContentLoadingProgressBar progressBar) {
      this.button = button;
      this.progressBar = progressBar;
   }
}
