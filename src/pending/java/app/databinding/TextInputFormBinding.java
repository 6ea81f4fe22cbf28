/*
 * Binds a text-input form. Three observable sources set bits 1, 2 and 4 in dirtyFlags through V
 * and its helpers. O snapshots and clears the bits, then enables or disables views, sets the
 * submit label and wires the text-change callback. The constructor calls S last, which sets bit 16
 * so the first O pass runs every section.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.velnevo.readingeggs.android.common.views.ButtonWithLoadingIndicator;
import com.google.android.material.textfield.TextInputEditText;

import app.bindings.ButtonAdapters;
import app.callbacks.BindingCallback;
import app.onboarding.child.OnboardingUi;

public final class TextInputFormBinding extends TextInputFormBindingBase {
   public static final SparseIntArray VIEW_INDEX_MAP = new SparseIntArray();
   /**
    * A shared listener that is handed to the input field only on passes where bit 16 is set.
    */
   public final BindingCallback clickCallback = new BindingCallback(this, 22);
   /**
    * Starts with every bit set, but the constructor's call to S replaces it with 16 before any
    * pass.
    */
   public long dirtyFlags = -1L;

   static {
      VIEW_INDEX_MAP.put(2131361963, 4);
      VIEW_INDEX_MAP.put(2131361962, 5);
      VIEW_INDEX_MAP.put(2131361818, 6);
      VIEW_INDEX_MAP.put(2131362734, 7);
      VIEW_INDEX_MAP.put(2131362792, 8);
      VIEW_INDEX_MAP.put(2131362226, 9);
      VIEW_INDEX_MAP.put(2131362362, 10);
      VIEW_INDEX_MAP.put(2131362342, 11);
      VIEW_INDEX_MAP.put(2131362248, 12);
      VIEW_INDEX_MAP.put(2131362799, 13);
      VIEW_INDEX_MAP.put(2131362460, 14);
      VIEW_INDEX_MAP.put(2131362796, 15);
   }

   public TextInputFormBinding(View view) {
      this(view, T2.j_2.U(view, 16, null, VIEW_INDEX_MAP));
   }

   private TextInputFormBinding(View view, Object[] views) {
      super(null, view, (ImageView)views[3], (ImageView)views[5], (CoordinatorLayout)views[4], (AppCompatSpinner)views[12], (TextInputEditText)views[1], (ButtonWithLoadingIndicator)views[2], (TextView)views[15]);
      ((ImageView)this.inputLayout).setTag((Object)null);
      this.inputField.setTag((Object)null);
      ((ScrollView)views[0]).setTag((Object)null);
      this.submitButton.setTag((Object)null);
      this.a0(view);
      // Sets the dirty mask to 16, so the first pass applies every section below.
      this.S();
   }

   /**
    * Marks bit 1 for a slot-0 change with fieldId 0; any other field id is ignored.
    */
   private boolean onChangeProductModelLoaded(androidx.lifecycle.G_2 value, int fieldId) {
      if (fieldId != 0) {
         return false;
      } else {
         synchronized(this) {
            this.dirtyFlags |= 1L;
            return true;
         }
      }
   }

   /**
    * The same rule for slot 1, setting bit 2.
    */
   private boolean onChangeProductModelProductLoadingStatus(androidx.lifecycle.J_2 value, int fieldId) {
      if (fieldId != 0) {
         return false;
      } else {
         synchronized(this) {
            this.dirtyFlags |= 2L;
            return true;
         }
      }
   }

   /**
    * The same rule for slot 2, setting bit 4.
    */
   private boolean onChangeProductModelProductName(androidx.lifecycle.G_2 value, int fieldId) {
      if (fieldId != 0) {
         return false;
      } else {
         synchronized(this) {
            this.dirtyFlags |= 4L;
            return true;
         }
      }
   }

   @Override
   public final void O() {
      long flags;
      synchronized(this) {
         flags = this.dirtyFlags;
         this.dirtyFlags = 0L;
      }

      boolean layoutEnabled = false;
      boolean submitEnabled = false;
      String submitText = null;
      // 31 is every bit this pass reads; 25, 26 and 28 pair bit 1, 2 or 4 with bits 8 and 16. A
      // slot-1 change alone (bit 2) gives 2 & 25 = 0 and 2 & 28 = 0, so only the input-text
      // section runs.
      if ((31L & flags) != 0L) {
         long textFlags = flags & 25L;
         if (textFlags != 0L) {
            this.b0(0, null);
            boolean loaded = T2.j_2.Y((Boolean)null);
            // The input view is enabled only while loaded is false, and the label switches between
            // two string resources on the same value.
            layoutEnabled = !loaded;
            if (textFlags != 0L) {
               flags |= !loaded ? 64L : 32L;
            }

            submitText = this.submitButton.getResources().getString(!loaded ? 2131951645 : 2131951807);
         }

         if ((flags & 26L) != 0L) {
            this.b0(1, null);
         }

         if ((flags & 28L) != 0L) {
            this.b0(2, null);
            submitEnabled = T2.j_2.Y((Boolean)null);
         }
      }

      if ((25L & flags) != 0L) {
         ((ImageView)this.inputLayout).setEnabled(layoutEnabled);
         this.submitButton.setText(submitText);
         ButtonAdapters.bindButton(this.submitButton, null);
      }

      if ((26L & flags) != 0L) {
         OnboardingUi.setTextIfChanged(this.inputField, null);
      }

      // The text-change callback is attached only when bit 16 (the bit S sets) is present, not on
      // ordinary field changes.
      if ((16L & flags) != 0L) {
         OnboardingUi.setOnTextChanged(this.inputField, this.clickCallback);
      }

      if ((28L & flags) != 0L) {
         this.submitButton.setEnabled(submitEnabled);
      }
   }

   @Override
   public final boolean R() {
      synchronized(this) {
         if (this.dirtyFlags == 0L) {
            return false;
         }
      }

      return true;
   }

   @Override
   public final void S() {
      synchronized(this) {
         // 16 is in every mask O checks, so the next pass refreshes all views and reattaches the
         // text listener.
         this.dirtyFlags = 16L;
      }

      this.X();
   }

   @Override
   public final boolean V(int localFieldId, int fieldId, Object object) {
      switch(localFieldId) {
      case 0:
         return this.onChangeProductModelLoaded((androidx.lifecycle.G_2)object, fieldId);
      case 1:
         return this.onChangeProductModelProductLoadingStatus((androidx.lifecycle.J_2)object, fieldId);
      case 2:
         return this.onChangeProductModelProductName((androidx.lifecycle.G_2)object, fieldId);
      default:
         return false;
      }
   }
}
