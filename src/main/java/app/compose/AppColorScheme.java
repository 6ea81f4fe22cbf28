/*
 * Holds one fixed set of twenty colors, each stored as a long, built once through a single
 * positional constructor and afterwards only read. Equality checks every field with
 * BrushConstants.sameColor, the hash folds all twenty values in constructor order, and toString
 * prints each one through BrushConstants.colorToString, so these members must list the same
 * fields. AppTheme builds the shared instance from literal values. Because the constructor takes
 * twenty longs in a row, a swapped argument still compiles and only shows up as a wrong color on
 * screen.
 */
package app.compose;

import app.ui3.BrushConstants;

import strings.StringFormatter;

import util.AppUtils;

/**
 * Every field is public and final, so callers may read any color directly; the getters below cover
 * only eight of them.
 */
public final class AppColorScheme {
    /**
     * Fields are declared alphabetically, but the constructor, equals, hashCode and toString all
     * use the constructor's parameter order; keep to that order when adding a color.
     */
    public final long accentDisabledBlue;
    public final long accentDisabledPink;
    public final long chevronColor;
    public final long containerBorderSelectedColor;
    public final long containerSelectedColor;
    public final long duskyBlack;
    public final long hintTextColor;
    public final long labelTextColor;
    public final long marigoldYellow;
    public final long neutralGreyColor;
    public final long primaryBlue;
    public final long primaryLightGray;
    public final long primaryPink;
    public final long primaryPurple;
    public final long secondaryBlue;
    public final long secondaryPink;
    public final long secondaryPurple;
    public final long shadowBlue;
    public final long shadowPink;
    public final long skyBlue;

    /**
     * All twenty parameters are positional longs, so the compiler cannot catch two colors passed
     * in each other's slots; no value is checked or changed, and each is stored exactly as given.
     */
    public AppColorScheme(long primaryBlue, long secondaryBlue, long shadowBlue, long primaryPink, long secondaryPink, long shadowPink, long labelTextColor, long hintTextColor, long primaryLightGray, long accentDisabledBlue, long accentDisabledPink, long chevronColor, long duskyBlack, long containerSelectedColor, long containerBorderSelectedColor, long neutralGreyColor, long marigoldYellow, long secondaryPurple, long primaryPurple, long skyBlue) {
        this.primaryBlue = primaryBlue;
        this.secondaryBlue = secondaryBlue;
        this.shadowBlue = shadowBlue;
        this.primaryPink = primaryPink;
        this.secondaryPink = secondaryPink;
        this.shadowPink = shadowPink;
        this.labelTextColor = labelTextColor;
        this.hintTextColor = hintTextColor;
        this.primaryLightGray = primaryLightGray;
        this.accentDisabledBlue = accentDisabledBlue;
        this.accentDisabledPink = accentDisabledPink;
        this.chevronColor = chevronColor;
        this.duskyBlack = duskyBlack;
        this.containerSelectedColor = containerSelectedColor;
        this.containerBorderSelectedColor = containerBorderSelectedColor;
        this.neutralGreyColor = neutralGreyColor;
        this.marigoldYellow = marigoldYellow;
        this.secondaryPurple = secondaryPurple;
        this.primaryPurple = primaryPurple;
        this.skyBlue = skyBlue;
    }

    /**
     * The accessors return the public final field itself, the same value a direct field read
     * gives.
     */
    public final long getChevronColor() {
        return this.chevronColor;
    }

    public final long getLabelTextColor() {
        return this.labelTextColor;
    }

    public final long getPrimaryBlue() {
        return this.primaryBlue;
    }

    public final long getPrimaryPink() {
        return this.primaryPink;
    }

    public final long getSecondaryBlue() {
        return this.secondaryBlue;
    }

    public final long getSecondaryPink() {
        return this.secondaryPink;
    }

    public final long getShadowBlue() {
        return this.shadowBlue;
    }

    public final long getShadowPink() {
        return this.shadowPink;
    }

    @Override
    public final boolean equals(Object obj) {
        // The identity short-cut skips comparing twenty fields when both references are the same
        // instance.
        if (this == obj) {
            return true;
        }
        // Null or any other type fails the instanceof test and falls through to false.
        if (obj instanceof AppColorScheme) {
            AppColorScheme appColorScheme = (AppColorScheme) obj;
            // All twenty fields must match under BrushConstants.sameColor. The && chain stops at
            // the first differing color, so two schemes that differ only in skyBlue are compared
            // field by field to the very end before returning false.
            return BrushConstants.sameColor(this.primaryBlue, appColorScheme.primaryBlue) && BrushConstants.sameColor(this.secondaryBlue, appColorScheme.secondaryBlue) && BrushConstants.sameColor(this.shadowBlue, appColorScheme.shadowBlue) && BrushConstants.sameColor(this.primaryPink, appColorScheme.primaryPink) && BrushConstants.sameColor(this.secondaryPink, appColorScheme.secondaryPink) && BrushConstants.sameColor(this.shadowPink, appColorScheme.shadowPink) && BrushConstants.sameColor(this.labelTextColor, appColorScheme.labelTextColor) && BrushConstants.sameColor(this.hintTextColor, appColorScheme.hintTextColor) && BrushConstants.sameColor(this.primaryLightGray, appColorScheme.primaryLightGray) && BrushConstants.sameColor(this.accentDisabledBlue, appColorScheme.accentDisabledBlue) && BrushConstants.sameColor(this.accentDisabledPink, appColorScheme.accentDisabledPink) && BrushConstants.sameColor(this.chevronColor, appColorScheme.chevronColor) && BrushConstants.sameColor(this.duskyBlack, appColorScheme.duskyBlack) && BrushConstants.sameColor(this.containerSelectedColor, appColorScheme.containerSelectedColor) && BrushConstants.sameColor(this.containerBorderSelectedColor, appColorScheme.containerBorderSelectedColor) && BrushConstants.sameColor(this.neutralGreyColor, appColorScheme.neutralGreyColor) && BrushConstants.sameColor(this.marigoldYellow, appColorScheme.marigoldYellow) && BrushConstants.sameColor(this.secondaryPurple, appColorScheme.secondaryPurple) && BrushConstants.sameColor(this.primaryPurple, appColorScheme.primaryPurple) && BrushConstants.sameColor(this.skyBlue, appColorScheme.skyBlue);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The hash is seeded with Long.hashCode(primaryBlue) times 31. Each color from
        // secondaryBlue to primaryPurple is then folded in, in constructor order, by one
        // AppUtils.hashLong(accumulator, 31, color) call, and Long.hashCode(skyBlue) is added last
        // with no further multiply. Reordering the nesting changes every hash value. A new field
        // must join this chain as well as equals, so that equal schemes still hash alike.
        return Long.hashCode(this.skyBlue) + AppUtils.hashLong(AppUtils.hashLong(AppUtils.hashLong(AppUtils.hashLong(AppUtils.hashLong(AppUtils.hashLong(AppUtils.hashLong(AppUtils.hashLong(AppUtils.hashLong(AppUtils.hashLong(AppUtils.hashLong(AppUtils.hashLong(AppUtils.hashLong(AppUtils.hashLong(AppUtils.hashLong(AppUtils.hashLong(AppUtils.hashLong(AppUtils.hashLong(Long.hashCode(this.primaryBlue) * 31, 31, this.secondaryBlue), 31, this.shadowBlue), 31, this.primaryPink), 31, this.secondaryPink), 31, this.shadowPink), 31, this.labelTextColor), 31, this.hintTextColor), 31, this.primaryLightGray), 31, this.accentDisabledBlue), 31, this.accentDisabledPink), 31, this.chevronColor), 31, this.duskyBlack), 31, this.containerSelectedColor), 31, this.containerBorderSelectedColor), 31, this.neutralGreyColor), 31, this.marigoldYellow), 31, this.secondaryPurple), 31, this.primaryPurple);
    }

    @Override
    public final String toString() {
        // Each color is first turned into text by BrushConstants.colorToString, in constructor
        // order.
        String primaryBlueText = BrushConstants.colorToString(this.primaryBlue);
        String secondaryBlueText = BrushConstants.colorToString(this.secondaryBlue);
        String shadowBlueText = BrushConstants.colorToString(this.shadowBlue);
        String primaryPinkText = BrushConstants.colorToString(this.primaryPink);
        String secondaryPinkText = BrushConstants.colorToString(this.secondaryPink);
        String shadowPinkText = BrushConstants.colorToString(this.shadowPink);
        String labelTextColorText = BrushConstants.colorToString(this.labelTextColor);
        String hintTextColorText = BrushConstants.colorToString(this.hintTextColor);
        String primaryLightGrayText = BrushConstants.colorToString(this.primaryLightGray);
        String accentDisabledBlueText = BrushConstants.colorToString(this.accentDisabledBlue);
        String accentDisabledPinkText = BrushConstants.colorToString(this.accentDisabledPink);
        String chevronColorText = BrushConstants.colorToString(this.chevronColor);
        String duskyBlackText = BrushConstants.colorToString(this.duskyBlack);
        String containerSelectedColorText = BrushConstants.colorToString(this.containerSelectedColor);
        String containerBorderSelectedColorText = BrushConstants.colorToString(this.containerBorderSelectedColor);
        String neutralGreyColorText = BrushConstants.colorToString(this.neutralGreyColor);
        String marigoldYellowText = BrushConstants.colorToString(this.marigoldYellow);
        String secondaryPurpleText = BrushConstants.colorToString(this.secondaryPurple);
        String primaryPurpleText = BrushConstants.colorToString(this.primaryPurple);
        String skyBlueText = BrushConstants.colorToString(this.skyBlue);
        // The pieces alternate between value and label, and each label ends with the next field
        // name and '='. Every following appendAll call therefore starts with the value for that
        // label, giving AppColorScheme(primaryBlue=..., secondaryBlue=..., ..., skyBlue=...).
        StringBuilder builder = StringFormatter.builderOf("AppColorScheme(primaryBlue=", primaryBlueText, ", secondaryBlue=", secondaryBlueText, ", shadowBlue=");
        StringFormatter.appendAll(builder, shadowBlueText, ", primaryPink=", primaryPinkText, ", secondaryPink=");
        StringFormatter.appendAll(builder, secondaryPinkText, ", shadowPink=", shadowPinkText, ", labelTextColor=");
        StringFormatter.appendAll(builder, labelTextColorText, ", hintTextColor=", hintTextColorText, ", primaryLightGray=");
        StringFormatter.appendAll(builder, primaryLightGrayText, ", accentDisabledBlue=", accentDisabledBlueText, ", accentDisabledPink=");
        StringFormatter.appendAll(builder, accentDisabledPinkText, ", chevronColor=", chevronColorText, ", duskyBlack=");
        StringFormatter.appendAll(builder, duskyBlackText, ", containerSelectedColor=", containerSelectedColorText, ", containerBorderSelectedColor=");
        StringFormatter.appendAll(builder, containerBorderSelectedColorText, ", neutralGreyColor=", neutralGreyColorText, ", marigoldYellow=");
        StringFormatter.appendAll(builder, marigoldYellowText, ", secondaryPurple=", secondaryPurpleText, ", primaryPurple=");
        // The last two fields are appended piece by piece, and a closing parenthesis ends the text
        // with no trailing separator.
        builder.append(primaryPurpleText);
        builder.append(", skyBlue=");
        builder.append(skyBlueText);
        builder.append(")");
        return builder.toString();
    }
}
