/*
 * Turns an inflated view and a layout resource id into the binding object for that layout, or null
 * when the id is not one of the twenty layouts in INTERNAL_LAYOUT_ID_LOOKUP. The lookup first
 * turns the resource id into a local number from 1 to 20. getDataBinder then requires the root
 * view to carry a plain tag and, for each layout with a case, compares that tag with the one
 * expected string, either building the binding or throwing IllegalArgumentException. Each build
 * follows the same order: map child views by index with BindingUtils.mapBindings, construct the
 * binding, set its dirty flags, clear child tags, link any included binding, record the binding on
 * the root and call invalidateAll. collectDependencies supplies one further mapper, the base
 * adapters mapper from the androidx data binding library.
 */
package com.velnevo.readingeggs.android;

import app.handlers.HashUtil;



import app.databinding.ActionCardsBinding;
import app.databinding.BaseActionBinding;
import app.databinding.ItemDetailBinding;
import app.databinding.ItemSummaryBinding;
import app.databinding.LabelBinding;
import app.databinding.ManageSubsWarningsBinding;
import app.databinding.PairItemBinding;
import app.databinding.PlaceholderBinding;
import app.databinding.PurchaseSubsWarningBinding;
import app.databinding.SettingsFormBinding;
import app.databinding.StringFormatBinding;

import androidx.databinding.BindingUtils;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;


import java.util.ArrayList;
import java.util.List;

/**
 * The class has no instance fields; its only state is the static lookup table, so every instance
 * answers the same way.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local layout numbers start at 1, not 0, because SparseIntArray.get returns 0 for a missing key
   * and getDataBinder reads 0 as "not ours". A constant set to 0 would make its layout
   * unreachable, and two constants sharing a value would not compile as switch labels.
   */
  private static final int LAYOUT_BOTTOMSHEETMANAGESUBSCRIPTIONS = 1;

  private static final int LAYOUT_BOTTOMSHEETPURCHASESUBSCRIPTIONS = 2;

  private static final int LAYOUT_FRAGMENTADDCHILD = 3;

  private static final int LAYOUT_FRAGMENTCOMPLETEPARENTACCOUNT = 4;

  private static final int LAYOUT_FRAGMENTCONFIRMPURCHASE = 5;

  private static final int LAYOUT_FRAGMENTCREATEACCOUNT = 6;

  private static final int LAYOUT_FRAGMENTFORGOTPASSWORD = 7;

  private static final int LAYOUT_FRAGMENTFORGOTPASSWORDRESULT = 8;

  private static final int LAYOUT_FRAGMENTLOGIN = 9;

  private static final int LAYOUT_FRAGMENTNONCOMMITMENT = 10;

  private static final int LAYOUT_FRAGMENTQRSCAN = 11;

  private static final int LAYOUT_FRAGMENTRESETPASSWORD = 12;

  private static final int LAYOUT_LAYOUTMANAGESUBSWARNINGS = 13;

  private static final int LAYOUT_LAYOUTPURCHASESUBSWARNING = 14;

  private static final int LAYOUT_LISTITEMFALLBACKLAYOUT = 15;

  private static final int LAYOUT_LISTMANAGESUBSCURRENTACCESSITEM = 16;

  private static final int LAYOUT_LISTMANAGESUBSFUTUREACCESSITEM = 17;

  private static final int LAYOUT_LISTMANAGESUBSSCHOOLACCESSITEM = 18;

  private static final int LAYOUT_LISTPURCHASESUBSCRIPTIONSITEM = 19;

  private static final int LAYOUT_LISTSUBSCRIPTIONITEM = 20;

  /**
   * The initial capacity of 20 matches the twenty put calls in the static block, so filling the
   * table does not make the SparseIntArray grow.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(20);

  static {
    // Runs once, when the class loads. Each key is an R.layout id and each value is a LAYOUT_
    // constant. A layout left out here is never bound by this mapper, even if the switch has a
    // case for it, because its lookup yields 0.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velnevo.readingeggs.android.R.layout.bottomsheet_manage_subscriptions, LAYOUT_BOTTOMSHEETMANAGESUBSCRIPTIONS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.velnevo.readingeggs.android.R.layout.bottomsheet_purchase_subscriptions, LAYOUT_BOTTOMSHEETPURCHASESUBSCRIPTIONS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.velnevo.readingeggs.android.R.layout.fragment_add_child, LAYOUT_FRAGMENTADDCHILD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.velnevo.readingeggs.android.R.layout.fragment_complete_parent_account, LAYOUT_FRAGMENTCOMPLETEPARENTACCOUNT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.velnevo.readingeggs.android.R.layout.fragment_confirm_purchase, LAYOUT_FRAGMENTCONFIRMPURCHASE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.velnevo.readingeggs.android.R.layout.fragment_create_account, LAYOUT_FRAGMENTCREATEACCOUNT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.velnevo.readingeggs.android.R.layout.fragment_forgot_password, LAYOUT_FRAGMENTFORGOTPASSWORD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.velnevo.readingeggs.android.R.layout.fragment_forgot_password_result, LAYOUT_FRAGMENTFORGOTPASSWORDRESULT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.velnevo.readingeggs.android.R.layout.fragment_login, LAYOUT_FRAGMENTLOGIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.velnevo.readingeggs.android.R.layout.fragment_non_commitment, LAYOUT_FRAGMENTNONCOMMITMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.velnevo.readingeggs.android.R.layout.fragment_qr_scan, LAYOUT_FRAGMENTQRSCAN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.velnevo.readingeggs.android.R.layout.fragment_reset_password, LAYOUT_FRAGMENTRESETPASSWORD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.velnevo.readingeggs.android.R.layout.layout_manage_subs_warnings, LAYOUT_LAYOUTMANAGESUBSWARNINGS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.velnevo.readingeggs.android.R.layout.layout_purchase_subs_warning, LAYOUT_LAYOUTPURCHASESUBSWARNING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.velnevo.readingeggs.android.R.layout.list_item_fallback_layout, LAYOUT_LISTITEMFALLBACKLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.velnevo.readingeggs.android.R.layout.list_manage_subs_current_access_item, LAYOUT_LISTMANAGESUBSCURRENTACCESSITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.velnevo.readingeggs.android.R.layout.list_manage_subs_future_access_item, LAYOUT_LISTMANAGESUBSFUTUREACCESSITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.velnevo.readingeggs.android.R.layout.list_manage_subs_school_access_item, LAYOUT_LISTMANAGESUBSSCHOOLACCESSITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.velnevo.readingeggs.android.R.layout.list_purchase_subscriptions_item, LAYOUT_LISTPURCHASESUBSCRIPTIONSITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.velnevo.readingeggs.android.R.layout.list_subscription_item, LAYOUT_LISTSUBSCRIPTIONITEM);
  }

  /**
   * Builds a new one-element list on each call; the capacity of 1 fits the single base adapters
   * mapper that is added.
   */
  @Override
  public final List<DataBinderMapper> collectDependencies(
      ) {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Example: R.layout.list_subscription_item looks up to 20, so the LAYOUT_LISTSUBSCRIPTIONITEM
   * case runs. An id missing from the table looks up to 0, skips all view access and returns null
   * at the end.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view,
      int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only a positive local number leads to reading the view, so an unknown layout never throws
    // here, even when its view has no tag.
    if(localizedLayoutId > 0) {
      // This is the plain tag set with setTag(Object). It is separate from the keyed tags set with
      // setTag(int, Object), so the keyed binding tag stored later does not affect this check.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Ten of the twenty local numbers have a case: 1, 2 and 13 to 20. A mapped layout without
      // one, such as fragment_login (9), passes the tag check and then leaves the switch to reach
      // the final return null.
      switch(localizedLayoutId) {
        case  LAYOUT_BOTTOMSHEETMANAGESUBSCRIPTIONS: {
          // equals is called on the string literal, so a tag that is not a String, or that names
          // another resource folder or suffix, fails the match and ends in the exception below
          // rather than in a ClassCastException.
          if ("layout/bottomsheet_manage_subscriptions_0".equals(tag)) {
            Object includes = ManageSubsWarningsBinding.INCLUDES;
            // The count of 25 is one more than the highest index read below, which is 24. Each
            // cast expects a particular view type at its index and throws ClassCastException if
            // the inflated layout has another type there. Slot 10 holds the included layout's
            // PairItemBinding, not a View.
            Object[] bindings = BindingUtils.mapBindings(view, 25, ManageSubsWarningsBinding.INCLUDES, ManageSubsWarningsBinding.VIEW_INDEX_MAP);
            Button button17 = (Button) bindings[17];
            Button button20 = (Button) bindings[20];
            Button button19 = (Button) bindings[19];
            Button button21 = (Button) bindings[21];
            Button button6 = (Button) bindings[6];
            CardView cardView18 = (CardView) bindings[18];
            ImageView imageView12 = (ImageView) bindings[12];
            RecyclerView recyclerView3 = (RecyclerView) bindings[3];
            TextView textView2 = (TextView) bindings[2];
            RecyclerView recyclerView5 = (RecyclerView) bindings[5];
            TextView textView4 = (TextView) bindings[4];
            LinearLayout linearLayout11 = (LinearLayout) bindings[11];
            ImageView imageView24 = (ImageView) bindings[24];
            View view14 = (View) bindings[14];
            ConstraintLayout constraintLayout22 = (ConstraintLayout) bindings[22];
            ConstraintLayout constraintLayout1 = (ConstraintLayout) bindings[1];
            ContentLoadingProgressBar progressBar15 = (ContentLoadingProgressBar) bindings[15];
            NestedScrollView scrollView16 = (NestedScrollView) bindings[16];
            TextView textView23 = (TextView) bindings[23];
            TextView textView13 = (TextView) bindings[13];
            RecyclerView recyclerView9 = (RecyclerView) bindings[9];
            TextView textView8 = (TextView) bindings[8];
            TextView textView7 = (TextView) bindings[7];
            PairItemBinding warnings10 = (PairItemBinding) bindings[10];
            // Arguments follow the constructor's parameter order, not index order. Swapping two
            // arguments of the same type would still compile but would wire the wrong views.
            ManageSubsWarningsBinding binding = new ManageSubsWarningsBinding(null, view, button17, button20, button19,
                button21, button6, imageView12, recyclerView3, textView2, recyclerView5, textView4, view14,
                constraintLayout22, constraintLayout1, progressBar15, scrollView16, textView23, recyclerView9,
                textView8, textView7, warnings10);
            // -1L sets all 64 bits of dirtyFlags, so no flag is still clear when the binding is
            // first evaluated after invalidateAll.
            binding.dirtyFlags = -1L;
            // These calls clear the plain tags that the mapped views carried, now that the binding
            // holds them in fields. bindings[0] is cleared in the same run, so it no longer has a
            // plain tag afterward.
            binding.footerLayout.setTag(null);
            binding.emptyText.setTag(null);
            binding.listView.setTag(null);
            binding.titleText.setTag(null);
            binding.secondListView.setTag(null);
            binding.fifthButton.setTag(null);
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.footerText.setTag(null);
            binding.headerText.setTag(null);
            binding.gridView.setTag(null);
            // The included binding is linked to its outer binding only when present; a null
            // itemBinding is skipped rather than passed to setContainedBinding.
            ViewDataBinding included = binding.itemBinding;
            if (included != null) {
              BindingUtils.setContainedBinding(binding, included);
            }
            // Stores the binding on the passed root view. This comes after the plain-tag clears,
            // which do not touch keyed tags, and before invalidateAll.
            BindingUtils.setRootTag(binding, view);
            binding.invalidateAll();
            return binding;
          }
          // Reached when the layout id is known but the tag does not match. The received tag is
          // handed to HashUtil.concat along with the message, so it appears in the exception text.
          throw new IllegalArgumentException(HashUtil.concat(tag, "The tag for bottomsheet_manage_subscriptions is invalid. Received: "));
        }
        case  LAYOUT_BOTTOMSHEETPURCHASESUBSCRIPTIONS: {
          if ("layout/bottomsheet_purchase_subscriptions_0".equals(tag)) {
            Object includes = PurchaseSubsWarningBinding.INCLUDES;
            // 20 slots cover indices 0 to 19, the highest read being imageView19. Slot 2 holds the
            // included BaseActionBinding.
            Object[] bindings = BindingUtils.mapBindings(view, 20, PurchaseSubsWarningBinding.INCLUDES, PurchaseSubsWarningBinding.VIEW_INDEX_MAP);
            Button button15 = (Button) bindings[15];
            Button button14 = (Button) bindings[14];
            Button button16 = (Button) bindings[16];
            CardView cardView13 = (CardView) bindings[13];
            RecyclerView recyclerView9 = (RecyclerView) bindings[9];
            ImageView imageView4 = (ImageView) bindings[4];
            LinearLayout linearLayout3 = (LinearLayout) bindings[3];
            ImageView imageView19 = (ImageView) bindings[19];
            View view6 = (View) bindings[6];
            TextView textView5 = (TextView) bindings[5];
            ConstraintLayout constraintLayout17 = (ConstraintLayout) bindings[17];
            ConstraintLayout constraintLayout1 = (ConstraintLayout) bindings[1];
            ContentLoadingProgressBar progressBar7 = (ContentLoadingProgressBar) bindings[7];
            Button button10 = (Button) bindings[10];
            NestedScrollView scrollView8 = (NestedScrollView) bindings[8];
            TextView textView18 = (TextView) bindings[18];
            BaseActionBinding warning2 = (BaseActionBinding) bindings[2];
            TextView textView12 = (TextView) bindings[12];
            TextView textView11 = (TextView) bindings[11];
            PurchaseSubsWarningBinding binding = new PurchaseSubsWarningBinding(null, view, button15, button14,
                button16, recyclerView9, imageView4, view6, constraintLayout17, constraintLayout1, progressBar7,
                button10, scrollView8, textView18, warning2, textView12);
            // Gives this binding the same all-bits-set start before the two tag clears and
            // invalidateAll.
            binding.dirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.actionsLayout.setTag(null);
            // subsModel is the field that holds the included binding in this class; it is linked
            // only when not null.
            ViewDataBinding included = binding.subsModel;
            if (included != null) {
              BindingUtils.setContainedBinding(binding, included);
            }
            BindingUtils.setRootTag(binding, view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(HashUtil.concat(tag, "The tag for bottomsheet_purchase_subscriptions is invalid. Received: "));
        }
        case  LAYOUT_LAYOUTMANAGESUBSWARNINGS: {
          if ("layout/layout_manage_subs_warnings_0".equals(tag)) {
            // The binding is built by its own single-view constructor, so any view lookup happens
            // there and not in this method.
            return new PairItemBinding(view);
          }
          throw new IllegalArgumentException(HashUtil.concat(tag, "The tag for layout_manage_subs_warnings is invalid. Received: "));
        }
        case  LAYOUT_LAYOUTPURCHASESUBSWARNING: {
          if ("layout/layout_purchase_subs_warning_0".equals(tag)) {
            return new ActionCardsBinding(view);
          }
          throw new IllegalArgumentException(HashUtil.concat(tag, "The tag for layout_purchase_subs_warning is invalid. Received: "));
        }
        case  LAYOUT_LISTITEMFALLBACKLAYOUT: {
          if ("layout/list_item_fallback_layout_0".equals(tag)) {
            Object viewsWithIds = PlaceholderBinding.sViewsWithIds;
            // Two slots, 0 and 1, with null passed for includes. The binding is built from the
            // root view, and its dirty field here is mDirtyFlags.
            Object[] bindings = BindingUtils.mapBindings(view, 2, null, PlaceholderBinding.sViewsWithIds);
            TextView textView1 = (TextView) bindings[1];
            PlaceholderBinding binding = new PlaceholderBinding(0, view, null);
            binding.mDirtyFlags = -1L;
            ((FrameLayout) bindings[0]).setTag(null);
            BindingUtils.setRootTag(binding, view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(HashUtil.concat(tag, "The tag for list_item_fallback_layout is invalid. Received: "));
        }
        case  LAYOUT_LISTMANAGESUBSCURRENTACCESSITEM: {
          if ("layout/list_manage_subs_current_access_item_0".equals(tag)) {
            return new ItemDetailBinding(view);
          }
          throw new IllegalArgumentException(HashUtil.concat(tag, "The tag for list_manage_subs_current_access_item is invalid. Received: "));
        }
        case  LAYOUT_LISTMANAGESUBSFUTUREACCESSITEM: {
          if ("layout/list_manage_subs_future_access_item_0".equals(tag)) {
            return new ItemSummaryBinding(view);
          }
          throw new IllegalArgumentException(HashUtil.concat(tag, "The tag for list_manage_subs_future_access_item is invalid. Received: "));
        }
        case  LAYOUT_LISTMANAGESUBSSCHOOLACCESSITEM: {
          if ("layout/list_manage_subs_school_access_item_0".equals(tag)) {
            return new StringFormatBinding(view);
          }
          throw new IllegalArgumentException(HashUtil.concat(tag, "The tag for list_manage_subs_school_access_item is invalid. Received: "));
        }
        case  LAYOUT_LISTPURCHASESUBSCRIPTIONSITEM: {
          if ("layout/list_purchase_subscriptions_item_0".equals(tag)) {
            return new SettingsFormBinding(view);
          }
          throw new IllegalArgumentException(HashUtil.concat(tag, "The tag for list_purchase_subscriptions_item is invalid. Received: "));
        }
        case  LAYOUT_LISTSUBSCRIPTIONITEM: {
          if ("layout/list_subscription_item_0".equals(tag)) {
            // Null is passed for both tables. Slot 0 is the LinearLayout container and slot 1 the
            // label TextView, and both go into the constructor.
            Object[] bindings = BindingUtils.mapBindings(view, 2, null, null);
            LinearLayout linearLayout0 = (LinearLayout) bindings[0];
            TextView textView1 = (TextView) bindings[1];
            LabelBinding binding = new LabelBinding(null, view, linearLayout0, textView1);
            // Sets every bit of the binding's mDirtyFlags before its two views have their tags
            // cleared.
            binding.mDirtyFlags = -1L;
            binding.container.setTag(null);
            binding.labelText.setTag(null);
            // keeps the binding on the root view under its binding tag id
            view.setTag(R.id.dataBinding, binding);
            // Called after the keyed tag is stored, so the root already refers to this binding
            // when the refresh is requested.
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(HashUtil.concat(tag, "The tag for list_subscription_item is invalid. Received: "));
        }
      }
    }
    // Reached for ids missing from the table and for mapped ids whose local number has no case.
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // An empty array returns null before views[0] is read, which would otherwise throw
    // ArrayIndexOutOfBoundsException.
    if(views.length == 0) {
      return null;
    }
    // Only the first view's tag is checked. For a mapped layout, a null tag throws; every path
    // that does not throw returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * The layout tags are resolved through INTERNAL_LAYOUT_ID_LOOKUP by layout id only; this mapper
   * answers no tag on its own (DataBindingUtil.bind(View) is not among the app's calls).
   */
  @Override
  public int getLayoutId(String tag) {
    return 0;
  }

  /**
   * The app's layouts declare no observable BR fields by name.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }
}
