/*
 * Turns an inflated view and a layout resource id into the binding object for that layout, or null
 * when the id is missing from INTERNAL_LAYOUT_ID_LOOKUP. The lookup maps the resource id to a
 * local number from 1 to 20, and every one of those numbers has a case in getDataBinder. Each case
 * compares the root view's plain tag with its expected strings; nine fragment layouts accept both
 * a "layout/" and a "layout-xlarge/" tag, and each of those tags selects its own binding class. A
 * match builds the binding by mapping child views by index, constructing the binding, attaching
 * listeners where the layout has them, setting the dirty flags, clearing tags, linking any
 * include, recording the root tag and calling invalidateAll; a mismatch throws
 * IllegalArgumentException. collectDependencies supplies the base adapters mapper as a single
 * extra dependency.
 */
package com.velnevo.readingeggs.android;

import app.handlers.HashUtil;

import listeners.BindingListener;

import app.compat.CompatUtils;

import app.databinding.ActionCardsBinding;
import app.databinding.ActivityButtonsAltBinding;
import databinding.ActivityButtonsAltListener;
import app.databinding.ActivityButtonsBinding;
import databinding.ActivityButtonsListener;
import app.databinding.AltSingleButtonBinding;
import app.databinding.BaseActionBinding;
import app.databinding.CardBinding;
import app.databinding.CardSectionBinding;
import databinding.ForgotPasswordResultBinding;
import databinding.ForgotPasswordResultXlargeBinding;
import app.databinding.ItemDetailBinding;
import app.databinding.ItemSummaryBinding;
import app.databinding.LabelBinding;
import app.databinding.LoginFormBinding;
import app.databinding.ManageSubsWarningsBinding;
import app.databinding.PairItemBinding;
import app.databinding.PasswordFormBinding;
import databinding.PasswordFormListener;
import app.databinding.PlaceholderBinding;
import app.databinding.PurchaseSubsWarningBinding;
import app.databinding.RegisterFormBindingImpl;
import app.databinding.ReminderRowBinding;
import databinding.ReminderRowListener;
import databinding.ResetPasswordBinding;
import databinding.ResetPasswordListener;
import databinding.ResetPasswordXlargeBinding;
import databinding.ResetPasswordXlargeListener;
import app.databinding.ResultDetailBinding;
import app.databinding.ResultSummaryBinding;
import app.databinding.SettingsFormBinding;
import app.databinding.SettingsRowBinding;
import databinding.SettingsRowListener;
import app.databinding.SimpleBinding;
import app.databinding.SingleButtonBinding;
import app.databinding.StringFormatBinding;
import app.databinding.TextInputFormBinding;

import binder.BindingUtils;
import binder.BuildServicesContinuation;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.camera.view.PreviewView;
import androidx.cardview.widget.CardView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.velnevo.readingeggs.android.common.views.ButtonWithLoadingIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The class holds no instance fields, only static constants and the lookup table. Both
 * getDataBinder overloads return their results typed as BindingUtils, so each binding class built
 * below must be assignable to that type.
 */
public class DataBinderMapperImpl extends BuildServicesContinuation {

  /**
   * Numbering starts at 1 because SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder treats 0 as an id this mapper does not handle. Giving a constant the value 0
   * would make its layout unreachable, and two equal values would fail to compile as switch
   * labels.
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
   * Sized for the twenty entries put in the static block, so filling it needs no growth.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(20);

  static {
    // Runs once, at class load. A layout id left out of this table is never bound here, even
    // though its case exists below, because the lookup yields 0 and the switch is skipped.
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
   * Returns a new list on every call. Adding the androidx base adapters mapper to a List of
   * BuildServicesContinuation compiles only if that class is a BuildServicesContinuation.
   */
  @Override
  public final List<BuildServicesContinuation> collectDependencies(
      ) {
    ArrayList<BuildServicesContinuation> result = new ArrayList<BuildServicesContinuation>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Example: R.layout.fragment_login looks up to 9. A root tag of "layout/fragment_login_0" then
   * yields ActivityButtonsBinding, "layout-xlarge/fragment_login_0" yields
   * ActivityButtonsAltBinding, and any other tag throws IllegalArgumentException. An id missing
   * from the table returns null without reading the view.
   */
  @Override
  public final BindingUtils getDataBinder(View view,
      int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only a positive local number leads to reading the view's tag, so unknown layouts never throw
    // here.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The tag read is the plain one from getTag(), not a keyed tag. A root without it cannot be
      // matched to a folder variant, so the method stops rather than choosing one.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every local number from 1 to 20 has a case, and each case either returns a binding or
      // throws. The return null after the switch is therefore reached only for unmapped ids.
      switch(localizedLayoutId) {
        case  LAYOUT_BOTTOMSHEETMANAGESUBSCRIPTIONS: {
          // equals is called on the string literal, so a tag that is not a String simply fails the
          // match and reaches the IllegalArgumentException instead of a ClassCastException.
          if ("layout/bottomsheet_manage_subscriptions_0".equals(tag)) {
            Object includes = ManageSubsWarningsBinding.INCLUDES;
            // 25 slots cover indices 0 to 24, the highest read being imageView24. Slot 10 holds
            // the included PairItemBinding rather than a View. A cast throws ClassCastException if
            // the inflated layout has another view type at that index.
            Object[] bindings = BindingUtils.mapBindings(view, 25, ManageSubsWarningsBinding.INCLUDES, ManageSubsWarningsBinding.VIEWS_WITH_IDS);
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
            // Arguments follow the constructor's parameter order, not index order. Two same-typed
            // arguments swapped would still compile but would bind the wrong views.
            ManageSubsWarningsBinding binding = new ManageSubsWarningsBinding(null, view, button17, button20, button19,
                button21, button6, imageView12, recyclerView3, textView2, recyclerView5, textView4, view14,
                constraintLayout22, constraintLayout1, progressBar15, scrollView16, textView23, recyclerView9,
                textView8, textView7, warnings10);
            // -1L sets all 64 bits of dirtyFlags, so no flag is still clear when invalidateAll
            // triggers the first evaluation.
            binding.dirtyFlags = -1L;
            // These calls clear the plain tags that the mapped views carried, now that the binding
            // holds them as fields; bindings[0] is cleared in the same run. Keyed tags are
            // separate from the plain tag and are not affected.
            binding.firstView.setTag(null);
            binding.secondView.setTag(null);
            binding.thirdView.setTag(null);
            binding.fourthView.setTag(null);
            binding.fifthView.setTag(null);
            binding.sixthView.setTag(null);
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.seventhView.setTag(null);
            binding.eighthView.setTag(null);
            binding.ninthView.setTag(null);
            // warningsBinding is null when the include is absent, so the back link to the outer
            // binding is set only when an included binding exists.
            BindingUtils included = binding.warningsBinding;
            if (included != null) {
              // The back link is written straight into the included binding's containingBinding
              // field.
              included.containingBinding = binding;
            }
            // Records the binding on the root view after all plain tags are cleared and before
            // invalidateAll.
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          // Reached when the id maps to this layout but the tag matches no expected string. The
          // received tag is passed to HashUtil.concat with the message, so it appears in the
          // error.
          throw new IllegalArgumentException(HashUtil.concat(tag, "The tag for bottomsheet_manage_subscriptions is invalid. Received: "));
        }
        case  LAYOUT_BOTTOMSHEETPURCHASESUBSCRIPTIONS: {
          if ("layout/bottomsheet_purchase_subscriptions_0".equals(tag)) {
            Object includes = PurchaseSubsWarningBinding.INCLUDES;
            // 20 slots cover indices 0 to 19, the highest read being imageView19. Slot 2 holds the
            // included BaseActionBinding.
            Object[] bindings = BindingUtils.mapBindings(view, 20, PurchaseSubsWarningBinding.INCLUDES, PurchaseSubsWarningBinding.VIEWS_WITH_IDS);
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
            // The constructor takes only some of the mapped values, in its own parameter order;
            // warning2 goes in as the included binding.
            PurchaseSubsWarningBinding binding = new PurchaseSubsWarningBinding(null, view, button15, button14,
                button16, recyclerView9, imageView4, view6, constraintLayout17, constraintLayout1, progressBar7,
                button10, scrollView8, textView18, warning2, textView12);
            binding.dirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.firstView.setTag(null);
            // warningBinding holds the include here; it is linked back to this binding only when
            // not null.
            BindingUtils included = binding.warningBinding;
            if (included != null) {
              included.containingBinding = binding;
            }
            // Same closing order as the other cases: record the root tag, then invalidate.
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(HashUtil.concat(tag, "The tag for bottomsheet_purchase_subscriptions is invalid. Received: "));
        }
        case  LAYOUT_FRAGMENTADDCHILD: {
          // The xlarge tag is checked first, but both tags are exact strings, so the order of the
          // two checks does not change which branch matches.
          if ("layout-xlarge/fragment_add_child_0".equals(tag)) {
            Object viewsWithIds = LoginFormBinding.VIEWS_WITH_IDS;
            // 16 slots cover indices 0 to 15, the highest read being textView15. Null is passed
            // for includes, since this layout links no included binding.
            Object[] bindings = BindingUtils.mapBindings(view, 16, null, LoginFormBinding.VIEWS_WITH_IDS);
            ImageView imageView3 = (ImageView) bindings[3];
            ImageView imageView6 = (ImageView) bindings[6];
            ImageView imageView5 = (ImageView) bindings[5];
            CoordinatorLayout coordinatorLayout4 = (CoordinatorLayout) bindings[4];
            TextView textView9 = (TextView) bindings[9];
            AppCompatSpinner spinner12 = (AppCompatSpinner) bindings[12];
            TextInputEditText editText1 = (TextInputEditText) bindings[1];
            TextInputLayout inputLayout11 = (TextInputLayout) bindings[11];
            LinearLayout linearLayout10 = (LinearLayout) bindings[10];
            TextView textView14 = (TextView) bindings[14];
            ButtonWithLoadingIndicator loadingButton2 = (ButtonWithLoadingIndicator) bindings[2];
            ImageView imageView7 = (ImageView) bindings[7];
            TextView textView8 = (TextView) bindings[8];
            TextView textView15 = (TextView) bindings[15];
            LinearLayout linearLayout13 = (LinearLayout) bindings[13];
            // Nine of the mapped values go into the constructor, in parameter order rather than
            // index order.
            LoginFormBinding binding = new LoginFormBinding(null, view, imageView3, imageView5, coordinatorLayout4,
                spinner12, editText1, loadingButton2, textView15);
            // The listener is given the binding and the int 23. It is assigned before dirtyFlags
            // and invalidateAll, so it is already in place when the binding is first evaluated.
            binding.listener = new BindingListener(binding, 23);
            binding.dirtyFlags = -1L;
            ((ImageView) binding.thirdView).setTag(null);
            binding.firstView.setTag(null);
            ((ScrollView) bindings[0]).setTag(null);
            binding.secondView.setTag(null);
            // The root tag is recorded only after every plain tag in this branch has been cleared.
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          if ("layout/fragment_add_child_0".equals(tag)) {
            // The default-folder variant is built by the binding's own single-view constructor,
            // with no index mapping here.
            return new TextInputFormBinding(view);
          }
          throw new IllegalArgumentException(HashUtil.concat(tag, "The tag for fragment_add_child is invalid. Received: "));
        }
        case  LAYOUT_FRAGMENTCOMPLETEPARENTACCOUNT: {
          // For this layout the default-folder tag gets the index-mapped build and the xlarge tag
          // gets a single-view constructor, the reverse of fragment_add_child.
          if ("layout/fragment_complete_parent_account_0".equals(tag)) {
            Object viewsWithIds = PasswordFormBinding.VIEWS_WITH_IDS;
            // 19 slots cover indices 0 to 18, the highest read being textView18.
            Object[] bindings = BindingUtils.mapBindings(view, 19, null, PasswordFormBinding.VIEWS_WITH_IDS);
            ImageView imageView6 = (ImageView) bindings[6];
            TextView textView10 = (TextView) bindings[10];
            TextView textView11 = (TextView) bindings[11];
            TextInputEditText editText1 = (TextInputEditText) bindings[1];
            TextInputLayout inputLayout13 = (TextInputLayout) bindings[13];
            LinearLayout linearLayout12 = (LinearLayout) bindings[12];
            TextInputEditText editText2 = (TextInputEditText) bindings[2];
            TextInputLayout inputLayout14 = (TextInputLayout) bindings[14];
            TextView textView17 = (TextView) bindings[17];
            ButtonWithLoadingIndicator loadingButton3 = (ButtonWithLoadingIndicator) bindings[3];
            ImageView imageView7 = (ImageView) bindings[7];
            TextView textView9 = (TextView) bindings[9];
            AppCompatSpinner spinner15 = (AppCompatSpinner) bindings[15];
            TextView textView8 = (TextView) bindings[8];
            TextView textView18 = (TextView) bindings[18];
            LinearLayout linearLayout16 = (LinearLayout) bindings[16];
            ImageView imageView5 = (ImageView) bindings[5];
            CoordinatorLayout coordinatorLayout4 = (CoordinatorLayout) bindings[4];
            // Ten of the mapped values go into the constructor in parameter order: two edit texts,
            // the loading button, the spinner, two text views, the image view and the coordinator
            // layout.
            PasswordFormBinding binding = new PasswordFormBinding(null, view, editText1, editText2, loadingButton3,
                spinner15, textView8, textView18, imageView5, coordinatorLayout4);
            // Two PasswordFormListener instances share the same binding and differ only in the int
            // passed, 0 and 1. Both are assigned before invalidateAll.
            binding.firstListener = new PasswordFormListener(binding, 0);
            binding.secondListener = new PasswordFormListener(binding, 1);
            binding.dirtyFlags = -1L;
            binding.firstView.setTag(null);
            binding.secondView.setTag(null);
            binding.thirdView.setTag(null);
            ((NestedScrollView) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          if ("layout-xlarge/fragment_complete_parent_account_0".equals(tag)) {
            // The xlarge variant is built by its own single-view constructor.
            return new RegisterFormBindingImpl(view);
          }
          throw new IllegalArgumentException(HashUtil.concat(tag, "The tag for fragment_complete_parent_account is invalid. Received: "));
        }
        case  LAYOUT_FRAGMENTCONFIRMPURCHASE: {
          // Both variants of this layout map the same indices and build bindings with the same
          // argument list; only the class and its VIEWS_WITH_IDS table differ.
          if ("layout-xlarge/fragment_confirm_purchase_0".equals(tag)) {
            Object viewsWithIds = ResultSummaryBinding.VIEWS_WITH_IDS;
            // 16 slots cover indices 0 to 15, the highest read being textView15. Slot 12 is a
            // ComposeView.
            Object[] bindings = BindingUtils.mapBindings(view, 16, null, ResultSummaryBinding.VIEWS_WITH_IDS);
            ImageView imageView7 = (ImageView) bindings[7];
            LinearLayout linearLayout11 = (LinearLayout) bindings[11];
            ComposeView composeView12 = (ComposeView) bindings[12];
            TextView textView3 = (TextView) bindings[3];
            LinearLayout linearLayout9 = (LinearLayout) bindings[9];
            ButtonWithLoadingIndicator loadingButton4 = (ButtonWithLoadingIndicator) bindings[4];
            TextView textView13 = (TextView) bindings[13];
            TextView textView5 = (TextView) bindings[5];
            // Slot 6 may be empty. When it is, card stays null and the binding is built with a
            // null card; when it is not, the slot is cast to CardView, which throws
            // ClassCastException for any other type, and a new CompatUtils is passed.
            Object cardObject = bindings[6];
            CompatUtils card;
            if (cardObject != null) {
              CardView cardView6 = (CardView) cardObject;
              card = new CompatUtils();
            } else {
              card = null;
            }
            ImageView imageView8 = (ImageView) bindings[8];
            TextView textView2 = (TextView) bindings[2];
            TextView textView15 = (TextView) bindings[15];
            LinearLayout linearLayout14 = (LinearLayout) bindings[14];
            TextView textView10 = (TextView) bindings[10];
            // The constructor takes eleven values, with card in the eighth position between
            // textView5 and textView2.
            ResultSummaryBinding binding = new ResultSummaryBinding(null, view, composeView12, textView3,
                loadingButton4, textView13, textView5, card, textView2, textView15, textView10);
            // Sets all bits before the four field views and the two index views at 0 and 1 have
            // their plain tags cleared.
            binding.dirtyFlags = -1L;
            binding.firstView.setTag(null);
            ((ScrollView) bindings[0]).setTag(null);
            ((ConstraintLayout) bindings[1]).setTag(null);
            binding.secondView.setTag(null);
            binding.thirdView.setTag(null);
            binding.fourthView.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          // The default-folder branch repeats the xlarge steps with ResultDetailBinding and its
          // VIEWS_WITH_IDS table.
          if ("layout/fragment_confirm_purchase_0".equals(tag)) {
            Object viewsWithIds = ResultDetailBinding.VIEWS_WITH_IDS;
            Object[] bindings = BindingUtils.mapBindings(view, 16, null, ResultDetailBinding.VIEWS_WITH_IDS);
            ImageView imageView7 = (ImageView) bindings[7];
            LinearLayout linearLayout11 = (LinearLayout) bindings[11];
            ComposeView composeView12 = (ComposeView) bindings[12];
            TextView textView3 = (TextView) bindings[3];
            LinearLayout linearLayout9 = (LinearLayout) bindings[9];
            ButtonWithLoadingIndicator loadingButton4 = (ButtonWithLoadingIndicator) bindings[4];
            TextView textView13 = (TextView) bindings[13];
            TextView textView5 = (TextView) bindings[5];
            // Same optional slot 6 handling as the xlarge branch: null stays null, and a present
            // view must be a CardView.
            Object cardObject = bindings[6];
            CompatUtils card;
            if (cardObject != null) {
              CardView cardView6 = (CardView) cardObject;
              card = new CompatUtils();
            } else {
              card = null;
            }
            ImageView imageView8 = (ImageView) bindings[8];
            TextView textView2 = (TextView) bindings[2];
            TextView textView15 = (TextView) bindings[15];
            LinearLayout linearLayout14 = (LinearLayout) bindings[14];
            TextView textView10 = (TextView) bindings[10];
            // Arguments are in the same order as the xlarge branch, so both classes are expected
            // to take the same parameter list.
            ResultDetailBinding binding = new ResultDetailBinding(null, view, composeView12, textView3,
                loadingButton4, textView13, textView5, card, textView2, textView15, textView10);
            // Same all-bits-set start, followed by the same tag clears on four fields and indices
            // 0 and 1.
            binding.dirtyFlags = -1L;
            binding.firstView.setTag(null);
            ((ScrollView) bindings[0]).setTag(null);
            ((ConstraintLayout) bindings[1]).setTag(null);
            binding.secondView.setTag(null);
            binding.thirdView.setTag(null);
            binding.fourthView.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(HashUtil.concat(tag, "The tag for fragment_confirm_purchase is invalid. Received: "));
        }
        case  LAYOUT_FRAGMENTCREATEACCOUNT: {
          // The default and xlarge branches of this layout map the same 25 indices and pass the
          // same seventeen views; they differ in binding class, listener class and VIEWS_WITH_IDS
          // table.
          if ("layout/fragment_create_account_0".equals(tag)) {
            Object viewsWithIds = SettingsRowBinding.VIEWS_WITH_IDS;
            // 25 slots cover indices 0 to 24, the highest read being textView24. Slot 8 is a
            // CheckBox and slot 7 a ConstraintLayout.
            Object[] bindings = BindingUtils.mapBindings(view, 25, null, SettingsRowBinding.VIEWS_WITH_IDS);
            ImageView imageView12 = (ImageView) bindings[12];
            ImageView imageView13 = (ImageView) bindings[13];
            ImageView imageView11 = (ImageView) bindings[11];
            CoordinatorLayout coordinatorLayout10 = (CoordinatorLayout) bindings[10];
            TextView textView15 = (TextView) bindings[15];
            TextView textView2 = (TextView) bindings[2];
            TextView textView3 = (TextView) bindings[3];
            TextView textView16 = (TextView) bindings[16];
            TextInputEditText editText5 = (TextInputEditText) bindings[5];
            TextInputLayout inputLayout4 = (TextInputLayout) bindings[4];
            LinearLayout linearLayout17 = (LinearLayout) bindings[17];
            TextView textView23 = (TextView) bindings[23];
            ButtonWithLoadingIndicator loadingButton9 = (ButtonWithLoadingIndicator) bindings[9];
            TextInputEditText editText6 = (TextInputEditText) bindings[6];
            TextInputLayout inputLayout19 = (TextInputLayout) bindings[19];
            LinearLayout linearLayout18 = (LinearLayout) bindings[18];
            ImageView imageView14 = (ImageView) bindings[14];
            TextView textView1 = (TextView) bindings[1];
            TextView textView24 = (TextView) bindings[24];
            CheckBox checkBox8 = (CheckBox) bindings[8];
            TextView textView21 = (TextView) bindings[21];
            LinearLayout linearLayout22 = (LinearLayout) bindings[22];
            TextView textView20 = (TextView) bindings[20];
            ConstraintLayout constraintLayout7 = (ConstraintLayout) bindings[7];
            // Seventeen views are passed in parameter order, which differs from index order;
            // textView1, for example, comes twelfth.
            SettingsRowBinding binding = new SettingsRowBinding(null, view, imageView13, imageView11,
                coordinatorLayout10, textView2, textView3, editText5, inputLayout4, loadingButton9, editText6,
                linearLayout18, textView1, textView24, checkBox8, textView21, textView20, constraintLayout7);
            // Three SettingsRowListener instances share this binding and differ only in the int
            // passed: 0, 1 and 2.
            binding.firstListener = new SettingsRowListener(binding, 0);
            binding.secondListener = new SettingsRowListener(binding, 1);
            binding.thirdListener = new SettingsRowListener(binding, 2);
            // Set after the listeners and before the nine field tags and the index 0 tag are
            // cleared.
            binding.dirtyFlags = -1L;
            binding.firstView.setTag(null);
            binding.fourthView.setTag(null);
            binding.thirdView.setTag(null);
            ((TextInputLayout) binding.seventhView).setTag(null);
            ((ScrollView) bindings[0]).setTag(null);
            binding.secondView.setTag(null);
            binding.fifthView.setTag(null);
            binding.sixthView.setTag(null);
            ((CheckBox) binding.eighthView).setTag(null);
            ((ConstraintLayout) binding.ninthView).setTag(null);
            // All nine field views and bindings[0] have no plain tag by this point; setRootTag
            // then stores the binding on the root.
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          // Exact match on the xlarge tag; the default tag was already tried above.
          if ("layout-xlarge/fragment_create_account_0".equals(tag)) {
            Object viewsWithIds = ReminderRowBinding.VIEWS_WITH_IDS;
            // Same 25-slot layout as the default branch, read through ReminderRowBinding's
            // VIEWS_WITH_IDS table.
            Object[] bindings = BindingUtils.mapBindings(view, 25, null, ReminderRowBinding.VIEWS_WITH_IDS);
            ImageView imageView12 = (ImageView) bindings[12];
            ImageView imageView13 = (ImageView) bindings[13];
            ImageView imageView11 = (ImageView) bindings[11];
            CoordinatorLayout coordinatorLayout10 = (CoordinatorLayout) bindings[10];
            TextView textView15 = (TextView) bindings[15];
            TextView textView2 = (TextView) bindings[2];
            TextView textView3 = (TextView) bindings[3];
            TextView textView16 = (TextView) bindings[16];
            TextInputEditText editText5 = (TextInputEditText) bindings[5];
            TextInputLayout inputLayout4 = (TextInputLayout) bindings[4];
            LinearLayout linearLayout17 = (LinearLayout) bindings[17];
            TextView textView23 = (TextView) bindings[23];
            ButtonWithLoadingIndicator loadingButton9 = (ButtonWithLoadingIndicator) bindings[9];
            TextInputEditText editText6 = (TextInputEditText) bindings[6];
            TextInputLayout inputLayout19 = (TextInputLayout) bindings[19];
            LinearLayout linearLayout18 = (LinearLayout) bindings[18];
            ImageView imageView14 = (ImageView) bindings[14];
            TextView textView1 = (TextView) bindings[1];
            TextView textView24 = (TextView) bindings[24];
            CheckBox checkBox8 = (CheckBox) bindings[8];
            TextView textView21 = (TextView) bindings[21];
            LinearLayout linearLayout22 = (LinearLayout) bindings[22];
            TextView textView20 = (TextView) bindings[20];
            ConstraintLayout constraintLayout7 = (ConstraintLayout) bindings[7];
            ReminderRowBinding binding = new ReminderRowBinding(null, view, imageView13, imageView11,
                coordinatorLayout10, textView2, textView3, editText5, inputLayout4, loadingButton9, editText6,
                linearLayout18, textView1, textView24, checkBox8, textView21, textView20, constraintLayout7);
            // Three ReminderRowListener instances share the binding, with the ints 0, 1 and 2.
            binding.firstListener = new ReminderRowListener(binding, 0);
            binding.secondListener = new ReminderRowListener(binding, 1);
            binding.thirdListener = new ReminderRowListener(binding, 2);
            // Sets all bits, then repeats the default branch's tag clears, including the three
            // casts on seventhView, eighthView and ninthView.
            binding.dirtyFlags = -1L;
            binding.firstView.setTag(null);
            binding.fourthView.setTag(null);
            binding.thirdView.setTag(null);
            ((TextInputLayout) binding.seventhView).setTag(null);
            ((ScrollView) bindings[0]).setTag(null);
            binding.secondView.setTag(null);
            binding.fifthView.setTag(null);
            binding.sixthView.setTag(null);
            ((CheckBox) binding.eighthView).setTag(null);
            ((ConstraintLayout) binding.ninthView).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(HashUtil.concat(tag, "The tag for fragment_create_account is invalid. Received: "));
        }
        case  LAYOUT_FRAGMENTFORGOTPASSWORD: {
          // Both variants map twelve slots and differ in binding class and in the int given to
          // BindingListener.
          if ("layout/fragment_forgot_password_0".equals(tag)) {
            Object viewsWithIds = CardBinding.VIEWS_WITH_IDS;
            // 12 slots cover indices 0 to 11, the highest read being textView11.
            Object[] bindings = BindingUtils.mapBindings(view, 12, null, CardBinding.VIEWS_WITH_IDS);
            ImageView imageView6 = (ImageView) bindings[6];
            ImageView imageView7 = (ImageView) bindings[7];
            TextView textView11 = (TextView) bindings[11];
            TextInputEditText editText2 = (TextInputEditText) bindings[2];
            TextInputLayout inputLayout1 = (TextInputLayout) bindings[1];
            ImageView imageView5 = (ImageView) bindings[5];
            CoordinatorLayout coordinatorLayout4 = (CoordinatorLayout) bindings[4];
            LinearLayout linearLayout9 = (LinearLayout) bindings[9];
            LinearLayout linearLayout10 = (LinearLayout) bindings[10];
            ButtonWithLoadingIndicator loadingButton3 = (ButtonWithLoadingIndicator) bindings[3];
            TextView textView8 = (TextView) bindings[8];
            // Six views are passed: imageView7, the edit text and its input layout, imageView5,
            // the coordinator layout and the loading button.
            CardBinding binding = new CardBinding(null, view, imageView7, editText2, inputLayout1, imageView5,
                coordinatorLayout4, loadingButton3);
            // A single BindingListener with the int 24, set before dirtyFlags and invalidateAll.
            binding.listener = new BindingListener(binding, 24);
            binding.dirtyFlags = -1L;
            binding.firstView.setTag(null);
            ((TextInputLayout) binding.thirdView).setTag(null);
            ((ScrollView) bindings[0]).setTag(null);
            binding.secondView.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          // The xlarge tag leads to the same steps with CardSectionBinding.
          if ("layout-xlarge/fragment_forgot_password_0".equals(tag)) {
            Object viewsWithIds = CardSectionBinding.VIEWS_WITH_IDS;
            Object[] bindings = BindingUtils.mapBindings(view, 12, null, CardSectionBinding.VIEWS_WITH_IDS);
            ImageView imageView6 = (ImageView) bindings[6];
            ImageView imageView7 = (ImageView) bindings[7];
            TextView textView11 = (TextView) bindings[11];
            TextInputEditText editText2 = (TextInputEditText) bindings[2];
            TextInputLayout inputLayout1 = (TextInputLayout) bindings[1];
            ImageView imageView5 = (ImageView) bindings[5];
            CoordinatorLayout coordinatorLayout4 = (CoordinatorLayout) bindings[4];
            LinearLayout linearLayout9 = (LinearLayout) bindings[9];
            LinearLayout linearLayout10 = (LinearLayout) bindings[10];
            ButtonWithLoadingIndicator loadingButton3 = (ButtonWithLoadingIndicator) bindings[3];
            TextView textView8 = (TextView) bindings[8];
            CardSectionBinding binding = new CardSectionBinding(null, view, imageView7, editText2, inputLayout1,
                imageView5, coordinatorLayout4, loadingButton3);
            // The xlarge binding's listener gets 25 instead of 24; otherwise the setup matches the
            // default branch.
            binding.listener = new BindingListener(binding, 25);
            binding.dirtyFlags = -1L;
            binding.firstView.setTag(null);
            ((TextInputLayout) binding.thirdView).setTag(null);
            ((ScrollView) bindings[0]).setTag(null);
            binding.secondView.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(HashUtil.concat(tag, "The tag for fragment_forgot_password is invalid. Received: "));
        }
        case  LAYOUT_FRAGMENTFORGOTPASSWORDRESULT: {
          // Both variants map thirteen slots and build bindings from the same four views; neither
          // attaches a listener.
          if ("layout/fragment_forgot_password_result_0".equals(tag)) {
            Object viewsWithIds = ForgotPasswordResultBinding.VIEWS_WITH_IDS;
            // 13 slots cover indices 0 to 12, the highest read being textView12. Slot 11 is a
            // FrameLayout.
            Object[] bindings = BindingUtils.mapBindings(view, 13, null, ForgotPasswordResultBinding.VIEWS_WITH_IDS);
            ImageView imageView3 = (ImageView) bindings[3];
            ImageView imageView4 = (ImageView) bindings[4];
            TextView textView12 = (TextView) bindings[12];
            TextView textView8 = (TextView) bindings[8];
            FrameLayout frameLayout11 = (FrameLayout) bindings[11];
            TextView textView2 = (TextView) bindings[2];
            LinearLayout linearLayout6 = (LinearLayout) bindings[6];
            LinearLayout linearLayout7 = (LinearLayout) bindings[7];
            TextView textView10 = (TextView) bindings[10];
            TextView textView9 = (TextView) bindings[9];
            ButtonWithLoadingIndicator loadingButton1 = (ButtonWithLoadingIndicator) bindings[1];
            TextView textView5 = (TextView) bindings[5];
            // Only four views go into the constructor: imageView4, frameLayout11, textView2 and
            // loadingButton1.
            ForgotPasswordResultBinding binding = new ForgotPasswordResultBinding(null, view, imageView4,
                frameLayout11, textView2, loadingButton1);
            // Sets all bits, then clears the plain tags on two fields and on the ScrollView at
            // index 0.
            binding.dirtyFlags = -1L;
            binding.firstView.setTag(null);
            ((ScrollView) bindings[0]).setTag(null);
            binding.secondView.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          // The xlarge tag repeats the same steps with ForgotPasswordResultXlargeBinding and its
          // own VIEWS_WITH_IDS table.
          if ("layout-xlarge/fragment_forgot_password_result_0".equals(tag)) {
            Object viewsWithIds = ForgotPasswordResultXlargeBinding.VIEWS_WITH_IDS;
            Object[] bindings = BindingUtils.mapBindings(view, 13, null, ForgotPasswordResultXlargeBinding.VIEWS_WITH_IDS);
            ImageView imageView3 = (ImageView) bindings[3];
            ImageView imageView4 = (ImageView) bindings[4];
            TextView textView12 = (TextView) bindings[12];
            TextView textView8 = (TextView) bindings[8];
            FrameLayout frameLayout11 = (FrameLayout) bindings[11];
            TextView textView2 = (TextView) bindings[2];
            LinearLayout linearLayout6 = (LinearLayout) bindings[6];
            LinearLayout linearLayout7 = (LinearLayout) bindings[7];
            TextView textView10 = (TextView) bindings[10];
            TextView textView9 = (TextView) bindings[9];
            ButtonWithLoadingIndicator loadingButton1 = (ButtonWithLoadingIndicator) bindings[1];
            TextView textView5 = (TextView) bindings[5];
            ForgotPasswordResultXlargeBinding binding = new ForgotPasswordResultXlargeBinding(null, view, imageView4,
                frameLayout11, textView2, loadingButton1);
            binding.dirtyFlags = -1L;
            binding.firstView.setTag(null);
            ((ScrollView) bindings[0]).setTag(null);
            binding.secondView.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(HashUtil.concat(tag, "The tag for fragment_forgot_password_result is invalid. Received: "));
        }
        case  LAYOUT_FRAGMENTLOGIN: {
          // Both variants of the login layout map nineteen slots, pass the same eleven views and
          // attach two listeners.
          if ("layout/fragment_login_0".equals(tag)) {
            Object viewsWithIds = ActivityButtonsBinding.VIEWS_WITH_IDS;
            // 19 slots cover indices 0 to 18, the highest read being frameLayout18. Slots 4, 7 and
            // 8 are ButtonWithLoadingIndicator views.
            Object[] bindings = BindingUtils.mapBindings(view, 19, null, ActivityButtonsBinding.VIEWS_WITH_IDS);
            ImageView imageView12 = (ImageView) bindings[12];
            ImageView imageView1 = (ImageView) bindings[1];
            TextView textView5 = (TextView) bindings[5];
            ImageView imageView11 = (ImageView) bindings[11];
            CoordinatorLayout coordinatorLayout10 = (CoordinatorLayout) bindings[10];
            ButtonWithLoadingIndicator loadingButton8 = (ButtonWithLoadingIndicator) bindings[8];
            LinearLayout linearLayout14 = (LinearLayout) bindings[14];
            LinearLayout linearLayout15 = (LinearLayout) bindings[15];
            TextInputEditText editText3 = (TextInputEditText) bindings[3];
            TextInputLayout inputLayout17 = (TextInputLayout) bindings[17];
            ButtonWithLoadingIndicator loadingButton7 = (ButtonWithLoadingIndicator) bindings[7];
            FrameLayout frameLayout18 = (FrameLayout) bindings[18];
            TextView textView6 = (TextView) bindings[6];
            ButtonWithLoadingIndicator loadingButton4 = (ButtonWithLoadingIndicator) bindings[4];
            TextView textView13 = (TextView) bindings[13];
            TextInputEditText editText2 = (TextInputEditText) bindings[2];
            TextInputLayout inputLayout16 = (TextInputLayout) bindings[16];
            TextView textView9 = (TextView) bindings[9];
            // Eleven views are passed in parameter order; the three loading buttons appear as
            // loadingButton8, loadingButton7 and loadingButton4, in that order.
            ActivityButtonsBinding binding = new ActivityButtonsBinding(null, view, imageView1, textView5,
                imageView11, coordinatorLayout10, loadingButton8, editText3, loadingButton7, textView6,
                loadingButton4, editText2, textView9);
            // Two ActivityButtonsListener instances share the binding, with the ints 0 and 1, and
            // are assigned before invalidateAll.
            binding.firstListener = new ActivityButtonsListener(binding, 0);
            binding.secondListener = new ActivityButtonsListener(binding, 1);
            binding.dirtyFlags = -1L;
            ((ImageView) binding.seventhView).setTag(null);
            binding.firstView.setTag(null);
            ((ScrollView) bindings[0]).setTag(null);
            binding.secondView.setTag(null);
            binding.thirdView.setTag(null);
            ((ButtonWithLoadingIndicator) binding.eighthView).setTag(null);
            binding.fourthView.setTag(null);
            ((ButtonWithLoadingIndicator) binding.ninthView).setTag(null);
            binding.fifthView.setTag(null);
            binding.sixthView.setTag(null);
            // By this point nine field views and the ScrollView at index 0 have no plain tag.
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          // The xlarge tag builds ActivityButtonsAltBinding from the same indices and view types.
          if ("layout-xlarge/fragment_login_0".equals(tag)) {
            Object viewsWithIds = ActivityButtonsAltBinding.VIEWS_WITH_IDS;
            Object[] bindings = BindingUtils.mapBindings(view, 19, null, ActivityButtonsAltBinding.VIEWS_WITH_IDS);
            ImageView imageView12 = (ImageView) bindings[12];
            ImageView imageView1 = (ImageView) bindings[1];
            TextView textView5 = (TextView) bindings[5];
            ImageView imageView11 = (ImageView) bindings[11];
            CoordinatorLayout coordinatorLayout10 = (CoordinatorLayout) bindings[10];
            ButtonWithLoadingIndicator loadingButton8 = (ButtonWithLoadingIndicator) bindings[8];
            LinearLayout linearLayout14 = (LinearLayout) bindings[14];
            LinearLayout linearLayout15 = (LinearLayout) bindings[15];
            TextInputEditText editText3 = (TextInputEditText) bindings[3];
            TextInputLayout inputLayout17 = (TextInputLayout) bindings[17];
            ButtonWithLoadingIndicator loadingButton7 = (ButtonWithLoadingIndicator) bindings[7];
            FrameLayout frameLayout18 = (FrameLayout) bindings[18];
            TextView textView6 = (TextView) bindings[6];
            ButtonWithLoadingIndicator loadingButton4 = (ButtonWithLoadingIndicator) bindings[4];
            TextView textView13 = (TextView) bindings[13];
            TextInputEditText editText2 = (TextInputEditText) bindings[2];
            TextInputLayout inputLayout16 = (TextInputLayout) bindings[16];
            TextView textView9 = (TextView) bindings[9];
            ActivityButtonsAltBinding binding = new ActivityButtonsAltBinding(null, view, imageView1, textView5,
                imageView11, coordinatorLayout10, loadingButton8, editText3, loadingButton7, textView6,
                loadingButton4, editText2, textView9);
            // ActivityButtonsAltListener instances with the ints 0 and 1, mirroring the default
            // branch.
            binding.firstListener = new ActivityButtonsAltListener(binding, 0);
            binding.secondListener = new ActivityButtonsAltListener(binding, 1);
            // Sets all bits, then applies the same ten tag clears and three casts as the default
            // branch.
            binding.dirtyFlags = -1L;
            ((ImageView) binding.seventhView).setTag(null);
            binding.firstView.setTag(null);
            ((ScrollView) bindings[0]).setTag(null);
            binding.secondView.setTag(null);
            binding.thirdView.setTag(null);
            ((ButtonWithLoadingIndicator) binding.eighthView).setTag(null);
            binding.fourthView.setTag(null);
            ((ButtonWithLoadingIndicator) binding.ninthView).setTag(null);
            binding.fifthView.setTag(null);
            binding.sixthView.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(HashUtil.concat(tag, "The tag for fragment_login is invalid. Received: "));
        }
        case  LAYOUT_FRAGMENTNONCOMMITMENT: {
          // Both variants map seven slots and pass only button1 to the constructor.
          if ("layout/fragment_non_commitment_0".equals(tag)) {
            Object viewsWithIds = SingleButtonBinding.VIEWS_WITH_IDS;
            // 7 slots cover indices 0 to 6, the highest read being textView6.
            Object[] bindings = BindingUtils.mapBindings(view, 7, null, SingleButtonBinding.VIEWS_WITH_IDS);
            TextView textView6 = (TextView) bindings[6];
            LinearLayout linearLayout2 = (LinearLayout) bindings[2];
            Button button1 = (Button) bindings[1];
            TextView textView3 = (TextView) bindings[3];
            TextView textView5 = (TextView) bindings[5];
            TextView textView4 = (TextView) bindings[4];
            SingleButtonBinding binding = new SingleButtonBinding(null, view, button1);
            binding.dirtyFlags = -1L;
            ((ScrollView) bindings[0]).setTag(null);
            binding.firstView.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          // Exact match on the xlarge tag after the default tag fails.
          if ("layout-xlarge/fragment_non_commitment_0".equals(tag)) {
            Object viewsWithIds = AltSingleButtonBinding.VIEWS_WITH_IDS;
            Object[] bindings = BindingUtils.mapBindings(view, 7, null, AltSingleButtonBinding.VIEWS_WITH_IDS);
            TextView textView6 = (TextView) bindings[6];
            LinearLayout linearLayout2 = (LinearLayout) bindings[2];
            Button button1 = (Button) bindings[1];
            TextView textView3 = (TextView) bindings[3];
            TextView textView5 = (TextView) bindings[5];
            TextView textView4 = (TextView) bindings[4];
            AltSingleButtonBinding binding = new AltSingleButtonBinding(null, view, button1);
            binding.dirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.firstView.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(HashUtil.concat(tag, "The tag for fragment_non_commitment is invalid. Received: "));
        }
        case  LAYOUT_FRAGMENTQRSCAN: {
          // This layout has only a default-folder tag, so an xlarge tag reaches the exception.
          if ("layout/fragment_qr_scan_0".equals(tag)) {
            Object viewsWithIds = SimpleBinding.VIEWS_WITH_IDS;
            // 4 slots cover indices 0 to 3: a Guideline, a Button and a PreviewView, plus the root
            // at index 0.
            Object[] bindings = BindingUtils.mapBindings(view, 4, null, SimpleBinding.VIEWS_WITH_IDS);
            Guideline guideline2 = (Guideline) bindings[2];
            Button button3 = (Button) bindings[3];
            PreviewView previewView1 = (PreviewView) bindings[1];
            // The binding is built from the root view with 0 and null as its other arguments.
            SimpleBinding binding = new SimpleBinding(0, view, null);
            // Sets all bits before clearing the plain tag on the ConstraintLayout at index 0, the
            // only tag cleared in this case.
            binding.dirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(HashUtil.concat(tag, "The tag for fragment_qr_scan is invalid. Received: "));
        }
        case  LAYOUT_FRAGMENTRESETPASSWORD: {
          // Both variants map fourteen slots, pass the same six views and attach two listeners.
          if ("layout/fragment_reset_password_0".equals(tag)) {
            Object viewsWithIds = ResetPasswordBinding.VIEWS_WITH_IDS;
            // 14 slots cover indices 0 to 13, the highest read being inputLayout13. Slots 1 and 2
            // are the two edit texts.
            Object[] bindings = BindingUtils.mapBindings(view, 14, null, ResetPasswordBinding.VIEWS_WITH_IDS);
            ImageView imageView6 = (ImageView) bindings[6];
            ImageView imageView7 = (ImageView) bindings[7];
            TextInputEditText editText2 = (TextInputEditText) bindings[2];
            TextInputLayout inputLayout13 = (TextInputLayout) bindings[13];
            TextView textView11 = (TextView) bindings[11];
            TextInputEditText editText1 = (TextInputEditText) bindings[1];
            TextInputLayout inputLayout12 = (TextInputLayout) bindings[12];
            LinearLayout linearLayout9 = (LinearLayout) bindings[9];
            LinearLayout linearLayout10 = (LinearLayout) bindings[10];
            ImageView imageView5 = (ImageView) bindings[5];
            CoordinatorLayout coordinatorLayout4 = (CoordinatorLayout) bindings[4];
            ButtonWithLoadingIndicator loadingButton3 = (ButtonWithLoadingIndicator) bindings[3];
            TextView textView8 = (TextView) bindings[8];
            // The edit texts go in as editText2 then editText1, in parameter order rather than
            // index order.
            ResetPasswordBinding binding = new ResetPasswordBinding(null, view, imageView7, editText2, editText1,
                imageView5, coordinatorLayout4, loadingButton3);
            // Two ResetPasswordListener instances share the binding, with the ints 0 and 1.
            binding.firstListener = new ResetPasswordListener(binding, 0);
            binding.secondListener = new ResetPasswordListener(binding, 1);
            // Sets all bits, then clears three field tags and the tag on the ScrollView at index
            // 0.
            binding.dirtyFlags = -1L;
            binding.firstView.setTag(null);
            binding.secondView.setTag(null);
            ((ScrollView) bindings[0]).setTag(null);
            binding.thirdView.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          // The xlarge tag repeats these steps with ResetPasswordXlargeBinding and
          // ResetPasswordXlargeListener.
          if ("layout-xlarge/fragment_reset_password_0".equals(tag)) {
            Object viewsWithIds = ResetPasswordXlargeBinding.VIEWS_WITH_IDS;
            Object[] bindings = BindingUtils.mapBindings(view, 14, null, ResetPasswordXlargeBinding.VIEWS_WITH_IDS);
            ImageView imageView6 = (ImageView) bindings[6];
            ImageView imageView7 = (ImageView) bindings[7];
            TextInputEditText editText2 = (TextInputEditText) bindings[2];
            TextInputLayout inputLayout13 = (TextInputLayout) bindings[13];
            TextView textView11 = (TextView) bindings[11];
            TextInputEditText editText1 = (TextInputEditText) bindings[1];
            TextInputLayout inputLayout12 = (TextInputLayout) bindings[12];
            LinearLayout linearLayout9 = (LinearLayout) bindings[9];
            LinearLayout linearLayout10 = (LinearLayout) bindings[10];
            ImageView imageView5 = (ImageView) bindings[5];
            CoordinatorLayout coordinatorLayout4 = (CoordinatorLayout) bindings[4];
            ButtonWithLoadingIndicator loadingButton3 = (ButtonWithLoadingIndicator) bindings[3];
            TextView textView8 = (TextView) bindings[8];
            ResetPasswordXlargeBinding binding = new ResetPasswordXlargeBinding(null, view, imageView7, editText2,
                editText1, imageView5, coordinatorLayout4, loadingButton3);
            // Two ResetPasswordXlargeListener instances with the ints 0 and 1, assigned before
            // dirtyFlags.
            binding.firstListener = new ResetPasswordXlargeListener(binding, 0);
            binding.secondListener = new ResetPasswordXlargeListener(binding, 1);
            binding.dirtyFlags = -1L;
            binding.firstView.setTag(null);
            binding.secondView.setTag(null);
            ((ScrollView) bindings[0]).setTag(null);
            binding.thirdView.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(HashUtil.concat(tag, "The tag for fragment_reset_password is invalid. Received: "));
        }
        case  LAYOUT_LAYOUTMANAGESUBSWARNINGS: {
          if ("layout/layout_manage_subs_warnings_0".equals(tag)) {
            // Built by the binding's own single-view constructor; no view mapping happens in this
            // method.
            return new PairItemBinding(view);
          }
          throw new IllegalArgumentException(HashUtil.concat(tag, "The tag for layout_manage_subs_warnings is invalid. Received: "));
        }
        case  LAYOUT_LAYOUTPURCHASESUBSWARNING: {
          if ("layout/layout_purchase_subs_warning_0".equals(tag)) {
            // Also built by its single-view constructor, and only for the default-folder tag.
            return new ActionCardsBinding(view);
          }
          throw new IllegalArgumentException(HashUtil.concat(tag, "The tag for layout_purchase_subs_warning is invalid. Received: "));
        }
        case  LAYOUT_LISTITEMFALLBACKLAYOUT: {
          if ("layout/list_item_fallback_layout_0".equals(tag)) {
            Object viewsWithIds = PlaceholderBinding.VIEWS_WITH_IDS;
            // Two slots, 0 and 1, with null for includes; the root at index 0 is a FrameLayout.
            Object[] bindings = BindingUtils.mapBindings(view, 2, null, PlaceholderBinding.VIEWS_WITH_IDS);
            TextView textView1 = (TextView) bindings[1];
            // Built from the root view with 0 and null as its other arguments, like the QR scan
            // binding.
            PlaceholderBinding binding = new PlaceholderBinding(0, view, null);
            binding.dirtyFlags = -1L;
            ((FrameLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(HashUtil.concat(tag, "The tag for list_item_fallback_layout is invalid. Received: "));
        }
        case  LAYOUT_LISTMANAGESUBSCURRENTACCESSITEM: {
          if ("layout/list_manage_subs_current_access_item_0".equals(tag)) {
            // The three manage-subscription item layouts and the purchase item layout below are
            // each built by their binding's single-view constructor.
            return new ItemDetailBinding(view);
          }
          throw new IllegalArgumentException(HashUtil.concat(tag, "The tag for list_manage_subs_current_access_item is invalid. Received: "));
        }
        case  LAYOUT_LISTMANAGESUBSFUTUREACCESSITEM: {
          if ("layout/list_manage_subs_future_access_item_0".equals(tag)) {
            // Matches only the default-folder tag; any other tag for this layout throws.
            return new ItemSummaryBinding(view);
          }
          throw new IllegalArgumentException(HashUtil.concat(tag, "The tag for list_manage_subs_future_access_item is invalid. Received: "));
        }
        case  LAYOUT_LISTMANAGESUBSSCHOOLACCESSITEM: {
          if ("layout/list_manage_subs_school_access_item_0".equals(tag)) {
            // Same single-view construction, checked against this layout's own tag string.
            return new StringFormatBinding(view);
          }
          throw new IllegalArgumentException(HashUtil.concat(tag, "The tag for list_manage_subs_school_access_item is invalid. Received: "));
        }
        case  LAYOUT_LISTPURCHASESUBSCRIPTIONSITEM: {
          if ("layout/list_purchase_subscriptions_item_0".equals(tag)) {
            // Same single-view construction, for the purchase list item layout.
            return new SettingsFormBinding(view);
          }
          throw new IllegalArgumentException(HashUtil.concat(tag, "The tag for list_purchase_subscriptions_item is invalid. Received: "));
        }
        case  LAYOUT_LISTSUBSCRIPTIONITEM: {
          if ("layout/list_subscription_item_0".equals(tag)) {
            // Null for both tables; slot 0 is the LinearLayout container and slot 1 the label
            // TextView, and both are passed to the constructor.
            Object[] bindings = BindingUtils.mapBindings(view, 2, null, null);
            LinearLayout linearLayout0 = (LinearLayout) bindings[0];
            TextView textView1 = (TextView) bindings[1];
            LabelBinding binding = new LabelBinding(null, view, linearLayout0, textView1);
            // Sets all bits before the two field views, which are the same objects as slots 0 and
            // 1, have their plain tags cleared.
            binding.dirtyFlags = -1L;
            binding.firstView.setTag(null);
            binding.secondView.setTag(null);
            // keeps the binding on the root view under its binding tag id
            view.setTag(2131362218, binding);
            // The binding is stored under the keyed tag just above instead of through setRootTag,
            // and that happens before this refresh.
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(HashUtil.concat(tag, "The tag for list_subscription_item is invalid. Received: "));
        }
      }
    }
    // Reached only when the lookup yields 0, since every mapped local number has a case that
    // returns or throws.
    return null;
  }

  @Override
  public final BindingUtils getDataBinder(View[] views, int layoutId) {
    // An empty array returns null before views[0] is read, which would otherwise throw
    // ArrayIndexOutOfBoundsException.
    if(views.length == 0) {
      return null;
    }
    // Only the first view's tag is checked, and only for mapped layouts. A null tag throws;
    // otherwise every path returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }
}
