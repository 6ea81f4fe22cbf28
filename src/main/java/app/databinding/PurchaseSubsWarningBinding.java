/*
 * Binds the purchase-subscriptions warning screen to a PurchaseSubscriptionsViewModel by
 * forwarding its products state and the view model itself into an included ActionCardsBinding.
 * onFieldChange records LiveData changes as bits in dirtyFlags. executeBindings snapshots and
 * clears those bits, re-reads the products LiveData when needed, pushes values into the include
 * and then runs the include's bindings in the same pass. invalidateAll sets the bit that forces
 * both hand-offs.
 */
package app.databinding;

import com.velnevo.readingeggs.android.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import app.purchase.PurchaseSubscriptionsViewModel;
import app.subscription2.PurchaseScreenModel;

public final class PurchaseSubsWarningBinding extends ManageSubsBindingBase {
   /**
    * Room for 20 bound views; the included warning layout sits under view 1 and fills binding slot
    * 2.
    */
   public static final androidx.databinding.ViewDataBinding.IncludedLayouts INCLUDES = new androidx.databinding.ViewDataBinding.IncludedLayouts(20);
   public static final SparseIntArray VIEW_INDEX_MAP;
   public long dirtyFlags;

   static {
      String[] layouts = new String[]{"layout_purchase_subs_warning"};
      int[] indexes = new int[]{2};
      int[] layoutIds = new int[]{R.layout.layout_purchase_subs_warning};
      INCLUDES.setIncludes(1, layouts, indexes, layoutIds);
      // Slots 3 to 19 are looked up by view id, and several of those ids are shared with the
      // manage-subscriptions layout.
      VIEW_INDEX_MAP = new SparseIntArray();
      VIEW_INDEX_MAP.put(R.id.purchase_subs_linear_layout_3, 3);
      VIEW_INDEX_MAP.put(R.id.purchase_subs_image_view_4, 4);
      VIEW_INDEX_MAP.put(R.id.manage_subs_text_view_13, 5);
      VIEW_INDEX_MAP.put(R.id.manage_subs_view_14, 6);
      VIEW_INDEX_MAP.put(R.id.purchase_subs_content_loading_progress_bar_7, 7);
      VIEW_INDEX_MAP.put(R.id.purchase_subs_nested_scroll_view_8, 8);
      VIEW_INDEX_MAP.put(R.id.purchase_subs_recycler_view_9, 9);
      VIEW_INDEX_MAP.put(R.id.purchase_subs_button_10, 10);
      VIEW_INDEX_MAP.put(R.id.purchase_subs_text_view_11, 11);
      VIEW_INDEX_MAP.put(R.id.purchase_subs_text_view_12, 12);
      VIEW_INDEX_MAP.put(R.id.manage_subs_card_view_18, 13);
      VIEW_INDEX_MAP.put(R.id.purchase_subs_button_14, 14);
      VIEW_INDEX_MAP.put(R.id.purchase_subs_button_15, 15);
      VIEW_INDEX_MAP.put(R.id.manage_subs_button_21, 16);
      VIEW_INDEX_MAP.put(R.id.purchase_subs_constraint_layout_17, 17);
      VIEW_INDEX_MAP.put(R.id.purchase_subs_text_view_18, 18);
      VIEW_INDEX_MAP.put(R.id.manage_subs_image_view_24, 19);
   }

   @Override
   public final void executeBindings()
   {
      long flags;
      synchronized (this)
      {
         flags = dirtyFlags;
         dirtyFlags = 0L;
      }

      PurchaseSubscriptionsViewModel viewModel = this.viewModel;
      // 13 is bits 1, 4 and 8: a products LiveData change, bit 4, or a full rebind. A products
      // change sets only bit 1, so 1 & 13 re-reads and forwards the screen model, while 1 & 12 is
      // 0 and the view model is not re-sent.
      long productsFlags = flags & 13L;
      // Starts null, so a null view model or LiveData forwards a null screen model to the include.
      PurchaseScreenModel screenModel = null;
      if (productsFlags != 0L) {
         androidx.lifecycle.LiveData productsState;
         if (viewModel != null) {
            productsState = viewModel.getProductsState();
         } else {
            productsState = null;
         }

         // Slot 0 observes the current products LiveData, so its changes return through
         // onFieldChange as bit 1.
         this.updateLiveDataRegistration(0, productsState);
         if (productsState != null) {
            screenModel = (PurchaseScreenModel) productsState.getValue();
         }
      }

      if (productsFlags != 0L) {
         // The included binding must be an ActionCardsBinding, or this cast throws
         // ClassCastException.
         ActionCardsBinding include = (ActionCardsBinding) this.subsModel;
         include.viewData = screenModel;
         synchronized (include) {
            include.mDirtyFlags |= 4L;
         }
         include.notifyPropertyChanged(1);
         include.invalidateAll();
      }

      if ((flags & 12L) != 0L) {
         ActionCardsBinding include = (ActionCardsBinding) this.subsModel;
         include.viewModel = viewModel;
         synchronized (include) {
            include.mDirtyFlags |= 8L;
         }
         include.notifyPropertyChanged(3);
         include.invalidateAll();
      }

      // Runs the include's pending bindings within this pass, after both hand-offs.
      executeBindingsOn(this.subsModel);
   }

   @Override
   public final boolean hasPendingBindings()
   {
      synchronized (this)
      {
         if (dirtyFlags != 0L) {
            return true;
         }
      }

      return subsModel.hasPendingBindings();
   }

   @Override
   public final void invalidateAll()
   {
      synchronized (this)
      {
         // 8 is in both masks, 13 and 12, so the next pass re-sends the screen model and the view
         // model.
         dirtyFlags = 8L;
      }

      subsModel.invalidateAll();
      requestRebind();
   }

   @Override
   public final boolean onFieldChange(int localFieldId, Object object, int fieldId)
   {
      boolean handled = false;
      // Slot 0 sets bit 1 and slot 1 sets bit 2, in each case only for fieldId 0; any other slot
      // returns false.
      if (localFieldId != 0) {
         if (localFieldId != 1) {
            return false;
         }

         if (fieldId == 0) {
            synchronized (this) {
               dirtyFlags |= 2L;
               handled = true;
            }
         }

         return handled;
      } else {
         if (fieldId == 0) {
            synchronized (this) {
               dirtyFlags |= 1L;
               handled = true;
            }
         }

         return handled;
      }
   }

   @Override
   public final void setLifecycleOwner(androidx.lifecycle.LifecycleOwner owner) {
      super.setLifecycleOwner(owner);
      // Passes the owner on, so the include's LiveData observers share this lifecycle.
      subsModel.setLifecycleOwner(owner);
   }

   public PurchaseSubsWarningBinding(androidx.databinding.DataBindingComponent component, View root, Button button, Button button1, Button button2, RecyclerView recyclerView, ImageView imageView, View view, ConstraintLayout layout, ConstraintLayout layout1, ContentLoadingProgressBar bar, Button button3, NestedScrollView scrollView, TextView textView, BaseActionBinding subsModel, TextView textView1) {
      // Views and the included binding are handed straight to ManageSubsBindingBase, which stores
      // them in its final fields.
      super(component, root, button, button1, button2, recyclerView, imageView, view, layout, layout1, bar, button3, scrollView, textView, subsModel, textView1);
   }
}
