// Waiting (not compiled): the cases of com.velnevo.readingeggs.android.DataBinderMapperImpl for the
// register layouts and the future/school access rows, with their imports. They join the built
// mapper (src/main/java/com/velnevo/readingeggs/android/DataBinderMapperImpl.java) as their binding
// classes join the build.
import listeners.BindingListener;
import app.compat.CompatUtils;
import app.databinding.ActivityButtonsAltBinding;
import databinding.ActivityButtonsAltListener;
import app.databinding.ActivityButtonsBinding;
import databinding.ActivityButtonsListener;
import app.databinding.AltSingleButtonBinding;
import app.databinding.CardBinding;
import app.databinding.CardSectionBinding;
import databinding.ForgotPasswordResultBinding;
import databinding.ForgotPasswordResultXlargeBinding;
import app.databinding.ItemSummaryBinding;
import app.databinding.LoginFormBinding;
import app.databinding.PasswordFormBinding;
import databinding.PasswordFormListener;
import app.databinding.RegisterFormBindingImpl;
import app.databinding.ReminderRowBinding;
import databinding.ReminderRowListener;
import databinding.ResetPasswordBinding;
import databinding.ResetPasswordListener;
import databinding.ResetPasswordXlargeBinding;
import databinding.ResetPasswordXlargeListener;
import app.databinding.ResultDetailBinding;
import app.databinding.ResultSummaryBinding;
import app.databinding.SettingsRowBinding;
import databinding.SettingsRowListener;
import app.databinding.SimpleBinding;
import app.databinding.SingleButtonBinding;
import app.databinding.StringFormatBinding;
import app.databinding.TextInputFormBinding;
import android.widget.CheckBox;
import android.widget.ScrollView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.camera.view.PreviewView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.velnevo.readingeggs.android.common.views.ButtonWithLoadingIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

        case  LAYOUT_FRAGMENTADDCHILD: {
          // Each tag check is an exact string match, so at most one branch can succeed and the
          // order of the two checks does not change the result.
          if ("layout-xlarge/fragment_add_child_0".equals(tag)) {
            Object viewsWithIds = LoginFormBinding.VIEWS_WITH_IDS;
            // 16 slots, indices 0 to 15. No includes are passed, so every slot holds a view or
            // null.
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
            LoginFormBinding binding = new LoginFormBinding(null, view, imageView3, imageView5, coordinatorLayout4,
                spinner12, editText1, loadingButton2, textView15);
            // BindingListener is shared by several bindings in this file. Only the second argument
            // tells them apart: 23 here, and 24 and 25 in the two forgot-password bindings.
            binding.listener = new BindingListener(binding, 23);
            binding.dirtyFlags = -1L;
            ((ImageView) binding.thirdView).setTag(null);
            binding.firstView.setTag(null);
            ((ScrollView) bindings[0]).setTag(null);
            binding.secondView.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          if ("layout/fragment_add_child_0".equals(tag)) {
            // The phone variant of this layout is built by the binding's own constructor from the
            // root alone. No slot mapping happens here, unlike the xlarge branch above.
            return new TextInputFormBinding(view);
          }
          throw new IllegalArgumentException(HashUtil.concat(tag, "The tag for fragment_add_child is invalid. Received: "));
        }
        case  LAYOUT_FRAGMENTCOMPLETEPARENTACCOUNT: {
          if ("layout/fragment_complete_parent_account_0".equals(tag)) {
            Object viewsWithIds = PasswordFormBinding.VIEWS_WITH_IDS;
            // 19 slots, indices 0 to 18.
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
            PasswordFormBinding binding = new PasswordFormBinding(null, view, editText1, editText2, loadingButton3,
                spinner15, textView8, textView18, imageView5, coordinatorLayout4);
            // The two listeners share the binding and differ only in their index, 0 and 1.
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
            // The xlarge variant is built by its binding's constructor from the root alone.
            return new RegisterFormBindingImpl(view);
          }
          throw new IllegalArgumentException(HashUtil.concat(tag, "The tag for fragment_complete_parent_account is invalid. Received: "));
        }
        case  LAYOUT_FRAGMENTCONFIRMPURCHASE: {
          if ("layout-xlarge/fragment_confirm_purchase_0".equals(tag)) {
            Object viewsWithIds = ResultSummaryBinding.VIEWS_WITH_IDS;
            // 16 slots, indices 0 to 15.
            Object[] bindings = BindingUtils.mapBindings(view, 16, null, ResultSummaryBinding.VIEWS_WITH_IDS);
            ImageView imageView7 = (ImageView) bindings[7];
            LinearLayout linearLayout11 = (LinearLayout) bindings[11];
            ComposeView composeView12 = (ComposeView) bindings[12];
            TextView textView3 = (TextView) bindings[3];
            LinearLayout linearLayout9 = (LinearLayout) bindings[9];
            ButtonWithLoadingIndicator loadingButton4 = (ButtonWithLoadingIndicator) bindings[4];
            TextView textView13 = (TextView) bindings[13];
            TextView textView5 = (TextView) bindings[5];
            // Slot 6 can be null. A CompatUtils is created only when the slot holds a view;
            // otherwise the binding's constructor receives null in that position.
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
            ResultSummaryBinding binding = new ResultSummaryBinding(null, view, composeView12, textView3,
                loadingButton4, textView13, textView5, card, textView2, textView15, textView10);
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
          // This branch reads the same slots as the xlarge branch above, but it builds a
          // ResultDetailBinding instead of a ResultSummaryBinding. If one variant's view indices
          // change, only its own branch needs editing.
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
            ResultDetailBinding binding = new ResultDetailBinding(null, view, composeView12, textView3,
                loadingButton4, textView13, textView5, card, textView2, textView15, textView10);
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
          if ("layout/fragment_create_account_0".equals(tag)) {
            Object viewsWithIds = SettingsRowBinding.VIEWS_WITH_IDS;
            // 25 slots, indices 0 to 24.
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
            SettingsRowBinding binding = new SettingsRowBinding(null, view, imageView13, imageView11,
                coordinatorLayout10, textView2, textView3, editText5, inputLayout4, loadingButton9, editText6,
                linearLayout18, textView1, textView24, checkBox8, textView21, textView20, constraintLayout7);
            // Three listeners share this binding and differ only in their index, 0, 1 and 2.
            binding.firstListener = new SettingsRowListener(binding, 0);
            binding.secondListener = new SettingsRowListener(binding, 1);
            binding.thirdListener = new SettingsRowListener(binding, 2);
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
          // The xlarge branch mirrors the default one index for index, but uses ReminderRowBinding
          // and ReminderRowListener. A change to shared slots must be made in both branches if
          // both layouts change.
          if ("layout-xlarge/fragment_create_account_0".equals(tag)) {
            Object viewsWithIds = ReminderRowBinding.VIEWS_WITH_IDS;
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
            binding.firstListener = new ReminderRowListener(binding, 0);
            binding.secondListener = new ReminderRowListener(binding, 1);
            binding.thirdListener = new ReminderRowListener(binding, 2);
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
          if ("layout/fragment_forgot_password_0".equals(tag)) {
            Object viewsWithIds = CardBinding.VIEWS_WITH_IDS;
            // 12 slots, indices 0 to 11.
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
            CardBinding binding = new CardBinding(null, view, imageView7, editText2, inputLayout1, imageView5,
                coordinatorLayout4, loadingButton3);
            // The same listener class as in the add-child binding, with its own second argument,
            // 24.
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
          if ("layout-xlarge/fragment_forgot_password_0".equals(tag)) {
            Object viewsWithIds = CardSectionBinding.VIEWS_WITH_IDS;
            // The same slot layout as the phone branch, with 12 slots, but it builds a
            // CardSectionBinding whose listener argument is 25.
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
          if ("layout/fragment_forgot_password_result_0".equals(tag)) {
            Object viewsWithIds = ForgotPasswordResultBinding.VIEWS_WITH_IDS;
            // 13 slots, indices 0 to 12.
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
            ForgotPasswordResultBinding binding = new ForgotPasswordResultBinding(null, view, imageView4,
                frameLayout11, textView2, loadingButton1);
            binding.dirtyFlags = -1L;
            binding.firstView.setTag(null);
            ((ScrollView) bindings[0]).setTag(null);
            binding.secondView.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          if ("layout-xlarge/fragment_forgot_password_result_0".equals(tag)) {
            Object viewsWithIds = ForgotPasswordResultXlargeBinding.VIEWS_WITH_IDS;
            // It mirrors the phone branch slot for slot and builds the Xlarge binding class.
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
          if ("layout/fragment_login_0".equals(tag)) {
            Object viewsWithIds = ActivityButtonsBinding.VIEWS_WITH_IDS;
            // 19 slots, indices 0 to 18.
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
            ActivityButtonsBinding binding = new ActivityButtonsBinding(null, view, imageView1, textView5,
                imageView11, coordinatorLayout10, loadingButton8, editText3, loadingButton7, textView6,
                loadingButton4, editText2, textView9);
            // Two listeners on one binding, told apart only by index 0 and 1.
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
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          if ("layout-xlarge/fragment_login_0".equals(tag)) {
            Object viewsWithIds = ActivityButtonsAltBinding.VIEWS_WITH_IDS;
            // It mirrors the default login branch slot for slot, with the Alt binding and listener
            // classes.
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
            binding.firstListener = new ActivityButtonsAltListener(binding, 0);
            binding.secondListener = new ActivityButtonsAltListener(binding, 1);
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
          if ("layout/fragment_non_commitment_0".equals(tag)) {
            Object viewsWithIds = SingleButtonBinding.VIEWS_WITH_IDS;
            // 7 slots, indices 0 to 6.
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
          if ("layout/fragment_qr_scan_0".equals(tag)) {
            Object viewsWithIds = SimpleBinding.VIEWS_WITH_IDS;
            // 4 slots, indices 0 to 3.
            Object[] bindings = BindingUtils.mapBindings(view, 4, null, SimpleBinding.VIEWS_WITH_IDS);
            Guideline guideline2 = (Guideline) bindings[2];
            Button button3 = (Button) bindings[3];
            PreviewView previewView1 = (PreviewView) bindings[1];
            // This binding is built from the root view with 0 and null as its other arguments, not
            // from the mapped slots.
            SimpleBinding binding = new SimpleBinding(0, view, null);
            binding.dirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(HashUtil.concat(tag, "The tag for fragment_qr_scan is invalid. Received: "));
        }
        case  LAYOUT_FRAGMENTRESETPASSWORD: {
          if ("layout/fragment_reset_password_0".equals(tag)) {
            Object viewsWithIds = ResetPasswordBinding.VIEWS_WITH_IDS;
            // 14 slots, indices 0 to 13.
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
            ResetPasswordBinding binding = new ResetPasswordBinding(null, view, imageView7, editText2, editText1,
                imageView5, coordinatorLayout4, loadingButton3);
            // Both listeners share the binding and differ only in index 0 and 1. The xlarge branch
            // below repeats this with its own listener class.
            binding.firstListener = new ResetPasswordListener(binding, 0);
            binding.secondListener = new ResetPasswordListener(binding, 1);
            binding.dirtyFlags = -1L;
            binding.firstView.setTag(null);
            binding.secondView.setTag(null);
            ((ScrollView) bindings[0]).setTag(null);
            binding.thirdView.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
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