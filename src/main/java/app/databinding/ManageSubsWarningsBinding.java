/*
 * Binds the manage-subscription warnings screen to a PurchaseViewModel. Each of its six LiveData
 * values is observed under its own slot, and dirtyFlags keeps one bit per slot to record what
 * changed. executeBindings snapshots and clears those bits, then re-reads only the LiveData whose
 * sections are dirty. It turns the booleans into visibilities or a warning label and pushes the
 * screen model and view model into the included item binding before running it. onFieldChange sets
 * the bits from observer callbacks, invalidateAll sets the bit that forces every section, and
 * hasPendingBindings and setLifecycleOwner also forward to the include.
 */
package app.databinding;

import com.velnevo.readingeggs.android.R;
import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import app.purchase.PurchaseViewModel;
import app.subscription2.ManageSubscriptionScreenModel;

public final class ManageSubsWarningsBinding extends MainScreenBaseBinding {
   /**
    * Room for 25 bound views; the static block records that the included warnings layout hangs
    * under view 1 and takes binding slot 10.
    */
   public static final androidx.databinding.ViewDataBinding.IncludedLayouts INCLUDES = new androidx.databinding.ViewDataBinding.IncludedLayouts(25);
   /**
    * Maps each child view id to its slot in the bound-view array, covering slots 11 to 24.
    */
   public static final SparseIntArray VIEW_INDEX_MAP;
   /**
    * Bits 1 through 64 track LiveData slots 0 through 6, and 256 is the full-rebind bit that
    * invalidateAll sets; every access is synchronized on this.
    */
   public long dirtyFlags;

   static {
      String[] layouts = new String[]{"layout_manage_subs_warnings"};
      int[] indexes = new int[]{10};
      int[] layoutIds = new int[]{R.layout.layout_manage_subs_warnings};
      INCLUDES.setIncludes(1, layouts, indexes, layoutIds);
      VIEW_INDEX_MAP = new SparseIntArray();
      VIEW_INDEX_MAP.put(R.id.manage_subs_linear_layout_11, 11);
      VIEW_INDEX_MAP.put(R.id.manage_subs_image_view_12, 12);
      VIEW_INDEX_MAP.put(R.id.manage_subs_text_view_13, 13);
      VIEW_INDEX_MAP.put(R.id.manage_subs_view_14, 14);
      VIEW_INDEX_MAP.put(R.id.manage_subs_content_loading_progress_bar_15, 15);
      VIEW_INDEX_MAP.put(R.id.manage_subs_nested_scroll_view_16, 16);
      VIEW_INDEX_MAP.put(R.id.manage_subs_button_17, 17);
      VIEW_INDEX_MAP.put(R.id.manage_subs_card_view_18, 18);
      VIEW_INDEX_MAP.put(R.id.manage_subs_button_19, 19);
      VIEW_INDEX_MAP.put(R.id.manage_subs_button_20, 20);
      VIEW_INDEX_MAP.put(R.id.manage_subs_button_21, 21);
      VIEW_INDEX_MAP.put(R.id.manage_subs_constraint_layout_22, 22);
      VIEW_INDEX_MAP.put(R.id.manage_subs_text_view_23, 23);
      VIEW_INDEX_MAP.put(R.id.manage_subs_image_view_24, 24);
   }

   @Override
   public final void executeBindings()
   {
      long flags;
      // The snapshot and the clear happen under one lock, so a change reported during the pass
      // sets fresh bits that are kept for the next pass.
      synchronized (this)
      {
         flags = dirtyFlags;
         dirtyFlags = 0L;
      }

      PurchaseViewModel viewModel = this.viewModel;
      int secondListVisibility;
      int buttonVisibility;
      ManageSubscriptionScreenModel screenModel;
      String buttonText;
      int gridVisibility;
      int listVisibility;
      // 0x1EF covers every bit a section below reads; when none of them is set, all locals take
      // their defaults and only the include is re-run.
      if ((0x1EFL & flags) != 0L) {
         // Each mask joins one LiveData bit with 128 and the full-rebind bit 256. For example, a
         // hasMonthly change sets only bit 2, so 2 & 0x181 is 0 and this section is skipped, while
         // 2 & 0x182 is 2 and the monthly section runs.
         long hasYearlyFlags = flags & 0x181L;
         if (hasYearlyFlags != 0L) {
            androidx.lifecycle.LiveData hasYearly;
            if (viewModel != null) {
               hasYearly = viewModel.getHasYearly();
            } else {
               hasYearly = null;
            }

            // The LiveData is registered before it is read, so slot 0 observes the current
            // instance and its next change comes back through onFieldChange as bit 1.
            this.updateLiveDataRegistration(0, hasYearly);
            // safeUnbox turns a missing view model, LiveData or value into false, so with no view
            // model the grid and its two texts end up GONE.
            boolean yearly = safeUnbox(hasYearly != null ? (Boolean) hasYearly.getValue() : null);
            if (hasYearlyFlags != 0L) {
               flags |= yearly ? 65536L : 32768L;
            }

            // 0 and 8 are View.VISIBLE and View.GONE.
            gridVisibility = yearly ? 0 : 8;
         } else {
            gridVisibility = 0;
         }

         long hasMonthlyFlags = flags & 0x182L;
         if (hasMonthlyFlags != 0L) {
            androidx.lifecycle.LiveData hasMonthly;
            if (viewModel != null) {
               hasMonthly = viewModel.getHasMonthly();
            } else {
               hasMonthly = null;
            }

            this.updateLiveDataRegistration(1, hasMonthly);
            boolean monthly = safeUnbox(hasMonthly != null ? (Boolean) hasMonthly.getValue() : null);
            if (hasMonthlyFlags != 0L) {
               flags |= monthly ? 1024L : 512L;
            }

            secondListVisibility = monthly ? 0 : 8;
         } else {
            secondListVisibility = 0;
         }

         long cancelFlags = flags & 0x184L;
         if (cancelFlags != 0L) {
            androidx.lifecycle.LiveData showCancelButton;
            if (viewModel != null) {
               showCancelButton = viewModel.getShowCancelButton();
            } else {
               showCancelButton = null;
            }

            this.updateLiveDataRegistration(2, showCancelButton);
            boolean showCancel = safeUnbox(showCancelButton != null ? (Boolean) showCancelButton.getValue() : null);
            if (cancelFlags != 0L) {
               flags |= showCancel ? 4096L : 2048L;
            }

            Resources resources;
            int index;
            // True selects the payment warning text and false selects the expiring text; both are
            // read from the fifth button's resources.
            if (showCancel) {
               resources = this.fifthButton.getResources();
               index = R.string.manage_subs_warning_payment;
            } else {
               resources = this.fifthButton.getResources();
               index = R.string.manage_subs_warning_expiring;
            }

            buttonText = resources.getString(index);
         } else {
            buttonText = null;
         }

         long hiddenFlags = flags & 0x188L;
         if (hiddenFlags != 0L) {
            androidx.lifecycle.LiveData contentHidden;
            if (viewModel != null) {
               contentHidden = viewModel.getContentHidden();
            } else {
               contentHidden = null;
            }

            this.updateLiveDataRegistration(3, contentHidden);
            boolean hidden = safeUnbox(contentHidden != null ? (Boolean) contentHidden.getValue() : null);
            if (hiddenFlags != 0L) {
               flags |= hidden ? 16384L : 8192L;
            }

            // This is inverted compared with the other sections: a true contentHidden hides the
            // fifth button.
            buttonVisibility = hidden ? 8 : 0;
         } else {
            buttonVisibility = 0;
         }

         // A null view model or LiveData leaves screenModel null, and that null is what the
         // include receives.
         if ((flags & 0x1A0L) != 0L) {
            androidx.lifecycle.LiveData purchaseResult;
            if (viewModel != null) {
               purchaseResult = viewModel.getPurchaseResult();
            } else {
               purchaseResult = null;
            }

            this.updateLiveDataRegistration(5, purchaseResult);
            if (purchaseResult != null) {
               screenModel = (ManageSubscriptionScreenModel) purchaseResult.getValue();
            } else {
               screenModel = null;
            }
         } else {
            screenModel = null;
         }

         long yearlyFlags = flags & 0x1C0L;
         if (yearlyFlags != 0L) {
            androidx.lifecycle.LiveData yearlyAvailable;
            if (viewModel != null) {
               yearlyAvailable = viewModel.getYearlyAvailable();
            } else {
               yearlyAvailable = null;
            }

            this.updateLiveDataRegistration(6, yearlyAvailable);
            boolean available = safeUnbox(yearlyAvailable != null ? (Boolean) yearlyAvailable.getValue() : null);
            if (yearlyFlags != 0L) {
               flags |= available ? 262144L : 131072L;
            }

            // One value drives both the list and its empty text, so the two always show or hide
            // together.
            listVisibility = available ? 0 : 8;
         } else {
            listVisibility = 0;
         }
      } else {
         // These defaults never reach a view, because every apply step below is gated by the same
         // masks that were all clear here.
         buttonText = null;
         screenModel = null;
         listVisibility = 0;
         gridVisibility = 0;
         buttonVisibility = 0;
         secondListVisibility = 0;
      }

      // The apply steps reuse the section masks, so a view is touched only when its source or a
      // full rebind changed.
      if ((flags & 0x184L) != 0L) {
         androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fifthButton, buttonText);
      }

      if ((flags & 0x188L) != 0L) {
         this.fifthButton.setVisibility(buttonVisibility);
      }

      if ((flags & 0x1C0L) != 0L) {
         this.listView.setVisibility(listVisibility);
         this.emptyText.setVisibility(listVisibility);
      }

      if ((flags & 0x182L) != 0L) {
         this.secondListView.setVisibility(secondListVisibility);
         this.titleText.setVisibility(secondListVisibility);
      }

      if ((flags & 0x181L) != 0L) {
         this.gridView.setVisibility(gridVisibility);
         this.headerText.setVisibility(gridVisibility);
         this.footerText.setVisibility(gridVisibility);
      }

      // Hands the screen model to the include, marks its bit 4 dirty under the include's lock,
      // notifies property 1 and invalidates the include so its next pass rebinds fully.
      if ((0x1A0L & flags) != 0L) {
         PairItemBinding include = this.itemBinding;
         include.itemData = screenModel;
         synchronized (include) {
            include.mDirtyFlags |= 4L;
         }
         include.notifyPropertyChanged(1);
         include.invalidateAll();
      }

      // Only bit 128 or the full-rebind bit re-sends the view model to the include; a LiveData
      // change alone never does.
      if ((flags & 0x180L) != 0L) {
         PairItemBinding include = this.itemBinding;
         include.itemViewModel = viewModel;
         synchronized (include) {
            include.mDirtyFlags |= 8L;
         }
         include.notifyPropertyChanged(3);
         include.invalidateAll();
      }

      // Runs the include's pending bindings now, so it is updated within this same pass.
      executeBindingsOn(this.itemBinding);
   }

   @Override
   public final boolean hasPendingBindings()
   {
      synchronized (this)
      {
         // Own dirty bits decide first; otherwise the include's pending state decides.
         if (dirtyFlags != 0L) {
            return true;
         }
      }

      return itemBinding.hasPendingBindings();
   }

   @Override
   public final void invalidateAll()
   {
      synchronized (this)
      {
         // 256 is in every section mask, so assigning this single bit is enough to make the next
         // pass recompute every view.
         dirtyFlags = 256L;
      }

      itemBinding.invalidateAll();
      requestRebind();
   }

   @Override
   public final boolean onFieldChange(int localFieldId, Object object, int fieldId)
   {
      long flag;
      // Slot n maps to bit 1 << n. For example, slot 5 (purchaseResult) maps to 32, which reruns
      // the screen-model section under mask 0x1A0. Unknown slots return false.
      switch(localFieldId) {
      case 0:
         flag = 1L;
         break;
      case 1:
         flag = 2L;
         break;
      case 2:
         flag = 4L;
         break;
      case 3:
         flag = 8L;
         break;
      case 4:
         flag = 16L;
         break;
      case 5:
         flag = 32L;
         break;
      case 6:
         flag = 64L;
         break;
      default:
         return false;
      }

      // Only fieldId 0 marks anything dirty; any other id leaves the flags alone and reports no
      // change.
      if (fieldId != 0) {
         return false;
      }

      synchronized (this) {
         dirtyFlags |= flag;
      }

      return true;
   }

   @Override
   public final void setLifecycleOwner(androidx.lifecycle.LifecycleOwner owner) {
      // The include gets the same owner, so its LiveData observers follow the same lifecycle.
      super.setLifecycleOwner(owner);
      itemBinding.setLifecycleOwner(owner);
   }

   public ManageSubsWarningsBinding(androidx.databinding.DataBindingComponent component, View root, Button button, Button button1, Button button2, Button button3, Button button4, ImageView imageView, RecyclerView recyclerView, TextView textView, RecyclerView recyclerView1, TextView textView1, View view, ConstraintLayout layout, ConstraintLayout layout1, ContentLoadingProgressBar bar, NestedScrollView scrollView, TextView textView2, RecyclerView recyclerView2, TextView textView3, TextView textView4, PairItemBinding itemBinding) {
      // All views and the include binding go straight to the superclass, which declares the fields
      // read above.
      super(component, root, button, button1, button2, button3, button4, imageView, recyclerView, textView, recyclerView1, textView1, view, layout, layout1, bar, scrollView, textView2, recyclerView2, textView3, textView4, itemBinding);
   }
}
