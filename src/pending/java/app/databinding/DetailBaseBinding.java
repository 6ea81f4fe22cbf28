package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.subscription2.CurrentSubscription;

/**
 * Stores the views the subclass resolves. detailData is never read in this class.
 */
public abstract class DetailBaseBinding extends T2.j_2 {
  public final ImageView leftIcon;

  public final ImageView rightIcon;

  public final TextView titleText;

  public final TextView subtitleText;

  public final Button leftButton;

  public final Button rightButton;

  public final TextView statusText;

  public final CardView infoCard;

  public final TextView footerText;

  public final Button footerButton;

  public final TextView footerLabel;

  public final ConstraintLayout headerLayout;

  public final ConstraintLayout bodyLayout;

  public final ConstraintLayout footerLayout;

  public final TextView valueText;

  public final TextView valueLabel;

  public final TextView detailText;

  public final TextView detailLabel;

  public final TextView extraText;

  public final TextView extraLabel;

  public final TextView extraValue;

  public CurrentSubscription detailData;

  /**
   * Twenty-one views in a fixed order. Many neighbours share a type (TextView, Button,
   * ConstraintLayout), so a swapped argument still compiles and binds the wrong view.
   */
  public DetailBaseBinding(T2.c_2 bindingComponent, View root, ImageView leftIcon,
      ImageView rightIcon, TextView titleText, TextView subtitleText, Button leftButton,
      Button rightButton, TextView statusText, CardView infoCard, TextView footerText,
      Button footerButton, TextView footerLabel, ConstraintLayout headerLayout,
      ConstraintLayout bodyLayout, ConstraintLayout footerLayout, TextView valueText,
      TextView valueLabel, TextView detailText, TextView detailLabel, TextView extraText,
      TextView extraLabel, TextView extraValue) {
    // Passes 0, unlike the bindings here that pass 2 and handle two localFieldId values in V().
    super(0, root, bindingComponent);
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.leftButton = leftButton;
    this.rightButton = rightButton;
    this.statusText = statusText;
    this.infoCard = infoCard;
    this.footerText = footerText;
    this.footerButton = footerButton;
    this.footerLabel = footerLabel;
    this.headerLayout = headerLayout;
    this.bodyLayout = bodyLayout;
    this.footerLayout = footerLayout;
    this.valueText = valueText;
    this.valueLabel = valueLabel;
    this.detailText = detailText;
    this.detailLabel = detailLabel;
    this.extraText = extraText;
    this.extraLabel = extraLabel;
    this.extraValue = extraValue;
  }
}
