/*
 * Binds a school subscription card to the SchoolSubscriptionData held in stringData. The name and
 * description title go into two plain texts. The child value is formatted into a string resource,
 * and the result is parsed as HTML into subtitleText. The constructor maps six views, hands the
 * card, title and subtitle to CardTextBaseBinding and requests the first pass. Nothing is
 * observed, so updates come only from invalidateAll setting bit 2.
 */
package app.databinding;

import com.velnevo.readingeggs.android.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import android.text.Html;

import androidx.databinding.BindingUtils;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.subscription2.SchoolSubscriptionData;

public final class StringFormatBinding extends CardTextBaseBinding {
  /**
   * Slots 4 and 5 are found by id; slots 0 to 3 are found by layout tag.
   */
  public static final SparseIntArray sViewsWithIds;

  public final TextView firstText;

  public final TextView mboundView1;

  public long mDirtyFlags;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.school_access_text_view_4, 4);
    sViewsWithIds.put(R.id.school_access_text_view_5, 5);
  }

  public StringFormatBinding(View rootView) {
    this(rootView, BindingUtils.mapBindings(rootView, 6, null, sViewsWithIds));
  }

  private StringFormatBinding(View rootView, Object[] bindings) {
    super(null, rootView, (androidx.cardview.widget.CardView) bindings[0],
        (android.widget.TextView) bindings[4], (android.widget.TextView) bindings[3]);
    final TextView thirdText = (TextView) bindings[5];
    this.container.setTag(null);
    this.mDirtyFlags = -1L;
    this.firstText = (TextView) bindings[1];
    this.firstText.setTag(null);
    this.mboundView1 = (TextView) bindings[2];
    this.mboundView1.setTag(null);
    this.subtitleText.setTag(null);
    setRootTag(rootView);
    invalidateAll();
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String stringDataSchoolSubscriptionChildString = null;
    String stringDataSchoolSubscriptionDescriptionTitleString = null;
    String stringDataSchoolSubscriptionNameString = null;
    SchoolSubscriptionData stringData = this.stringData;
    String subtitleTextAndroidStringOnboardingFeesTextStringDataSchoolSubscriptionChild = null;
    // invalidateAll sets 2, and 2 & 3 = 2, so this block runs on every requested rebind.
    if ((dirtyFlags & 3) != 0) {
      if (stringData != null) {
        stringDataSchoolSubscriptionChildString = stringData.getSchoolSubscriptionChild();
        stringDataSchoolSubscriptionNameString = stringData.getSchoolSubscriptionName();
        stringDataSchoolSubscriptionDescriptionTitleString = stringData.getSchoolSubscriptionDescriptionTitle();
      }
      // The resource is formatted even when stringData is null; in that case the argument passed
      // is null.
      subtitleTextAndroidStringOnboardingFeesTextStringDataSchoolSubscriptionChild = this.subtitleText.getResources().getString(R.string.school_subscription_children, stringDataSchoolSubscriptionChildString);
    }
    if ((dirtyFlags & 3) != 0) {
      TextViewBindingAdapter.setText(this.firstText, stringDataSchoolSubscriptionNameString);
      TextViewBindingAdapter.setText(this.mboundView1, stringDataSchoolSubscriptionDescriptionTitleString);
      // Html.fromHtml with a flags argument needs API level 24 or higher; FROM_HTML_MODE_COMPACT
      // separates block elements with single line breaks.
      this.subtitleText.setText(Html.fromHtml(String.valueOf(subtitleTextAndroidStringOnboardingFeesTextStringDataSchoolSubscriptionChild), Html.FROM_HTML_MODE_COMPACT));
    }
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
      // Assigned, not ORed, so only bit 2 is pending after this call.
      mDirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
