/*
 * Holds one set of layout sizes as immutable fields: floats for margins, paddings, shapes and
 * component sizes, longs for the text sizes and headLineLarge, and two bare float ratios. The two
 * kinds use separate helpers throughout. Floats go through DimensionFormat.sameDimension and
 * dimensionToString, and longs through DurationFormat.sameUnit and unitToString. The two reggie
 * ratios use plain Float.compare and StringBuilder.append instead. The constructor, equals,
 * hashCode and toString all walk the thirty-one fields in constructor order, so a new field has to
 * be added to each of them with the helper that matches its type.
 */
package app.compose;

import units.DimensionFormat;
import units.DurationFormat;

import util.AppUtils;

import strings.StringFormatter;

/**
 * Values are fixed once the single constructor runs; getters exist for only five fields, and the
 * rest are read directly.
 */
public final class AppDimensions {
    public final float backButtonSize;
    public final float borderSize;
    public final float buttonLeadingIconSize;
    public final float buttonTrailingIconSize;
    public final float cancelButtonSize;
    /**
     * headLineLarge is a long like the text sizes, not a float like its neighbours, so it is
     * compared, hashed and printed with the long helpers.
     */
    public final long headLineLarge;
    public final float marginExtraSmall;
    public final float marginSmall;
    public final float onBoardingTopPadding;
    public final float paddingExtraLarge;
    public final float paddingExtraSmall;
    public final float paddingLarge;
    public final float paddingMedium;
    public final float paddingSmall;
    public final float progressBarHeight;
    /**
     * The two ratio fields have no unit helper: equality uses Float.compare and toString appends
     * the raw float.
     */
    public final float reggieAspectRatio;
    public final float reggieAspectRatioLandscape;
    public final float shadowSize;
    public final float shapeExtraSmall;
    public final float shapeSmall;
    public final float spacer;
    public final long textFinePrint;
    public final long textSizeLarge;
    public final long textSizeMedium;
    public final long textSizeSmall;
    /**
     * textSizeSubTitle is declared among the text sizes but is the twenty-ninth constructor
     * parameter, after wsPaddingPortrait; every method follows that later position.
     */
    public final long textSizeSubTitle;
    public final float wsPaddingPortrait;
    public final long wsSubtitleText;
    public final long wsSubtitleTextLandScape;
    public final long wsTitleText;
    public final long wsTitleTextLandScape;

    /**
     * Takes thirty-one positional arguments that mix float and long. Java silently widens a long
     * passed where a float is expected, so the parameter order must be followed exactly. Nothing
     * is validated: negative, zero or NaN sizes are stored as given.
     */
    public AppDimensions(float marginExtraSmall, float marginSmall, float paddingExtraSmall, float paddingSmall, float paddingMedium, float paddingLarge, float paddingExtraLarge, float onBoardingTopPadding, long textFinePrint, long textSizeSmall, long textSizeMedium, long textSizeLarge, long wsTitleText, long wsTitleTextLandScape, long wsSubtitleText, long wsSubtitleTextLandScape, float shapeExtraSmall, float shapeSmall, long headLineLarge, float spacer, float borderSize, float shadowSize, float backButtonSize, float cancelButtonSize, float progressBarHeight, float buttonLeadingIconSize, float buttonTrailingIconSize, float wsPaddingPortrait, long textSizeSubTitle, float reggieAspectRatio, float reggieAspectRatioLandscape) {
        this.marginExtraSmall = marginExtraSmall;
        this.marginSmall = marginSmall;
        this.paddingExtraSmall = paddingExtraSmall;
        this.paddingSmall = paddingSmall;
        this.paddingMedium = paddingMedium;
        this.paddingLarge = paddingLarge;
        this.paddingExtraLarge = paddingExtraLarge;
        this.onBoardingTopPadding = onBoardingTopPadding;
        this.textFinePrint = textFinePrint;
        this.textSizeSmall = textSizeSmall;
        this.textSizeMedium = textSizeMedium;
        this.textSizeLarge = textSizeLarge;
        this.wsTitleText = wsTitleText;
        this.wsTitleTextLandScape = wsTitleTextLandScape;
        this.wsSubtitleText = wsSubtitleText;
        this.wsSubtitleTextLandScape = wsSubtitleTextLandScape;
        this.shapeExtraSmall = shapeExtraSmall;
        this.shapeSmall = shapeSmall;
        this.headLineLarge = headLineLarge;
        this.spacer = spacer;
        this.borderSize = borderSize;
        this.shadowSize = shadowSize;
        this.backButtonSize = backButtonSize;
        this.cancelButtonSize = cancelButtonSize;
        this.progressBarHeight = progressBarHeight;
        this.buttonLeadingIconSize = buttonLeadingIconSize;
        this.buttonTrailingIconSize = buttonTrailingIconSize;
        this.wsPaddingPortrait = wsPaddingPortrait;
        this.textSizeSubTitle = textSizeSubTitle;
        this.reggieAspectRatio = reggieAspectRatio;
        this.reggieAspectRatioLandscape = reggieAspectRatioLandscape;
    }

    /**
     * The accessors return the public final field, the same value a direct read gives.
     */
    public final float getCancelButtonSize() {
        return this.cancelButtonSize;
    }

    public final float getMarginSmall() {
        return this.marginSmall;
    }

    public final float getPaddingMedium() {
        return this.paddingMedium;
    }

    public final float getPaddingSmall() {
        return this.paddingSmall;
    }

    public final long getTextSizeSmall() {
        return this.textSizeSmall;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Null or any other type fails instanceof and returns false.
        if (obj instanceof AppDimensions) {
            AppDimensions appDimensions = (AppDimensions) obj;
            // Float fields are matched with DimensionFormat.sameDimension and long fields with
            // DurationFormat.sameUnit, each in constructor order. The two ratios use
            // Float.compare(...) == 0, which, unlike ==, treats two NaN values as equal and tells
            // 0.0f apart from -0.0f. The && chain returns false at the first field that differs.
            return DimensionFormat.sameDimension(this.marginExtraSmall, appDimensions.marginExtraSmall) && DimensionFormat.sameDimension(this.marginSmall, appDimensions.marginSmall) && DimensionFormat.sameDimension(this.paddingExtraSmall, appDimensions.paddingExtraSmall) && DimensionFormat.sameDimension(this.paddingSmall, appDimensions.paddingSmall) && DimensionFormat.sameDimension(this.paddingMedium, appDimensions.paddingMedium) && DimensionFormat.sameDimension(this.paddingLarge, appDimensions.paddingLarge) && DimensionFormat.sameDimension(this.paddingExtraLarge, appDimensions.paddingExtraLarge) && DimensionFormat.sameDimension(this.onBoardingTopPadding, appDimensions.onBoardingTopPadding) && DurationFormat.sameUnit(this.textFinePrint, appDimensions.textFinePrint) && DurationFormat.sameUnit(this.textSizeSmall, appDimensions.textSizeSmall) && DurationFormat.sameUnit(this.textSizeMedium, appDimensions.textSizeMedium) && DurationFormat.sameUnit(this.textSizeLarge, appDimensions.textSizeLarge) && DurationFormat.sameUnit(this.wsTitleText, appDimensions.wsTitleText) && DurationFormat.sameUnit(this.wsTitleTextLandScape, appDimensions.wsTitleTextLandScape) && DurationFormat.sameUnit(this.wsSubtitleText, appDimensions.wsSubtitleText) && DurationFormat.sameUnit(this.wsSubtitleTextLandScape, appDimensions.wsSubtitleTextLandScape) && DimensionFormat.sameDimension(this.shapeExtraSmall, appDimensions.shapeExtraSmall) && DimensionFormat.sameDimension(this.shapeSmall, appDimensions.shapeSmall) && DurationFormat.sameUnit(this.headLineLarge, appDimensions.headLineLarge) && DimensionFormat.sameDimension(this.spacer, appDimensions.spacer) && DimensionFormat.sameDimension(this.borderSize, appDimensions.borderSize) && DimensionFormat.sameDimension(this.shadowSize, appDimensions.shadowSize) && DimensionFormat.sameDimension(this.backButtonSize, appDimensions.backButtonSize) && DimensionFormat.sameDimension(this.cancelButtonSize, appDimensions.cancelButtonSize) && DimensionFormat.sameDimension(this.progressBarHeight, appDimensions.progressBarHeight) && DimensionFormat.sameDimension(this.buttonLeadingIconSize, appDimensions.buttonLeadingIconSize) && DimensionFormat.sameDimension(this.buttonTrailingIconSize, appDimensions.buttonTrailingIconSize) && DimensionFormat.sameDimension(this.wsPaddingPortrait, appDimensions.wsPaddingPortrait) && DurationFormat.sameUnit(this.textSizeSubTitle, appDimensions.textSizeSubTitle) && Float.compare(this.reggieAspectRatio, appDimensions.reggieAspectRatio) == 0 && Float.compare(this.reggieAspectRatioLandscape, appDimensions.reggieAspectRatioLandscape) == 0;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The first eight float fields, marginExtraSmall through onBoardingTopPadding, are folded
        // into paddingHash. Float.hashCode(marginExtraSmall) times 31 is the seed, and each later
        // field goes through AppUtils.hashFloat(value, accumulator, 31). That argument order
        // differs from hashLong, which takes (accumulator, 31, value).
        int paddingHash = AppUtils.hashFloat(this.onBoardingTopPadding, AppUtils.hashFloat(this.paddingExtraLarge, AppUtils.hashFloat(this.paddingLarge, AppUtils.hashFloat(this.paddingMedium, AppUtils.hashFloat(this.paddingSmall, AppUtils.hashFloat(this.paddingExtraSmall, AppUtils.hashFloat(this.marginSmall, Float.hashCode(this.marginExtraSmall) * 31, 31), 31), 31), 31), 31), 31), 31);
        // Continues from paddingHash in constructor order: the eight text-size longs via hashLong,
        // the two shapes via hashFloat, then headLineLarge via hashLong, then spacer through
        // cancelButtonSize. progressBarHeight is folded inline as
        // (Float.hashCode(progressBarHeight) + accumulator) * 31. buttonLeadingIconSize,
        // buttonTrailingIconSize, wsPaddingPortrait, textSizeSubTitle and reggieAspectRatio
        // follow, and Float.hashCode(reggieAspectRatioLandscape) is added last with no multiply.
        // Each of the thirty-one fields appears exactly once, so a field added to equals must be
        // threaded into this chain too.
        return Float.hashCode(this.reggieAspectRatioLandscape) + AppUtils.hashFloat(this.reggieAspectRatio, AppUtils.hashLong(AppUtils.hashFloat(this.wsPaddingPortrait, AppUtils.hashFloat(this.buttonTrailingIconSize, AppUtils.hashFloat(this.buttonLeadingIconSize, (Float.hashCode(this.progressBarHeight) + AppUtils.hashFloat(this.cancelButtonSize, AppUtils.hashFloat(this.backButtonSize, AppUtils.hashFloat(this.shadowSize, AppUtils.hashFloat(this.borderSize, AppUtils.hashFloat(this.spacer, AppUtils.hashLong(AppUtils.hashFloat(this.shapeSmall, AppUtils.hashFloat(this.shapeExtraSmall, AppUtils.hashLong(AppUtils.hashLong(AppUtils.hashLong(AppUtils.hashLong(AppUtils.hashLong(AppUtils.hashLong(AppUtils.hashLong(AppUtils.hashLong(paddingHash, 31, this.textFinePrint), 31, this.textSizeSmall), 31, this.textSizeMedium), 31, this.textSizeLarge), 31, this.wsTitleText), 31, this.wsTitleTextLandScape), 31, this.wsSubtitleText), 31, this.wsSubtitleTextLandScape), 31), 31), 31, this.headLineLarge), 31), 31), 31), 31), 31)) * 31, 31), 31), 31), 31, this.textSizeSubTitle), 31);
    }

    @Override
    public final String toString() {
        // Each float field is rendered by DimensionFormat.dimensionToString and each long by
        // DurationFormat.unitToString; the two ratios get no text here.
        String marginExtraSmallText = DimensionFormat.dimensionToString(this.marginExtraSmall);
        String marginSmallText = DimensionFormat.dimensionToString(this.marginSmall);
        String paddingExtraSmallText = DimensionFormat.dimensionToString(this.paddingExtraSmall);
        String paddingSmallText = DimensionFormat.dimensionToString(this.paddingSmall);
        String paddingMediumText = DimensionFormat.dimensionToString(this.paddingMedium);
        String paddingLargeText = DimensionFormat.dimensionToString(this.paddingLarge);
        String paddingExtraLargeText = DimensionFormat.dimensionToString(this.paddingExtraLarge);
        String onBoardingTopPaddingText = DimensionFormat.dimensionToString(this.onBoardingTopPadding);
        String textFinePrintText = DurationFormat.unitToString(this.textFinePrint);
        String textSizeSmallText = DurationFormat.unitToString(this.textSizeSmall);
        String textSizeMediumText = DurationFormat.unitToString(this.textSizeMedium);
        String textSizeLargeText = DurationFormat.unitToString(this.textSizeLarge);
        String wsTitleTextText = DurationFormat.unitToString(this.wsTitleText);
        String wsTitleTextLandScapeText = DurationFormat.unitToString(this.wsTitleTextLandScape);
        String wsSubtitleTextText = DurationFormat.unitToString(this.wsSubtitleText);
        String wsSubtitleTextLandScapeText = DurationFormat.unitToString(this.wsSubtitleTextLandScape);
        String shapeExtraSmallText = DimensionFormat.dimensionToString(this.shapeExtraSmall);
        String shapeSmallText = DimensionFormat.dimensionToString(this.shapeSmall);
        String headLineLargeText = DurationFormat.unitToString(this.headLineLarge);
        String spacerText = DimensionFormat.dimensionToString(this.spacer);
        String borderSizeText = DimensionFormat.dimensionToString(this.borderSize);
        String shadowSizeText = DimensionFormat.dimensionToString(this.shadowSize);
        String backButtonSizeText = DimensionFormat.dimensionToString(this.backButtonSize);
        String cancelButtonSizeText = DimensionFormat.dimensionToString(this.cancelButtonSize);
        String progressBarHeightText = DimensionFormat.dimensionToString(this.progressBarHeight);
        String buttonLeadingIconSizeText = DimensionFormat.dimensionToString(this.buttonLeadingIconSize);
        String buttonTrailingIconSizeText = DimensionFormat.dimensionToString(this.buttonTrailingIconSize);
        String wsPaddingPortraitText = DimensionFormat.dimensionToString(this.wsPaddingPortrait);
        String textSizeSubTitleText = DurationFormat.unitToString(this.textSizeSubTitle);
        // Pieces alternate between value and label, and each label carries the next field's name
        // and '='. Every appendAll call therefore opens with the value its preceding label
        // introduced.
        StringBuilder builder = StringFormatter.builderOf("AppDimensions(marginExtraSmall=", marginExtraSmallText, ", marginSmall=", marginSmallText, ", paddingExtraSmall=");
        StringFormatter.appendAll(builder, paddingExtraSmallText, ", paddingSmall=", paddingSmallText, ", paddingMedium=");
        StringFormatter.appendAll(builder, paddingMediumText, ", paddingLarge=", paddingLargeText, ", paddingExtraLarge=");
        StringFormatter.appendAll(builder, paddingExtraLargeText, ", onBoardingTopPadding=", onBoardingTopPaddingText, ", textFinePrint=");
        StringFormatter.appendAll(builder, textFinePrintText, ", textSizeSmall=", textSizeSmallText, ", textSizeMedium=");
        StringFormatter.appendAll(builder, textSizeMediumText, ", textSizeLarge=", textSizeLargeText, ", wsTitleText=");
        StringFormatter.appendAll(builder, wsTitleTextText, ", wsTitleTextLandScape=", wsTitleTextLandScapeText, ", wsSubtitleText=");
        StringFormatter.appendAll(builder, wsSubtitleTextText, ", wsSubtitleTextLandScape=", wsSubtitleTextLandScapeText, ", shapeExtraSmall=");
        StringFormatter.appendAll(builder, shapeExtraSmallText, ", shapeSmall=", shapeSmallText, ", headLineLarge=");
        StringFormatter.appendAll(builder, headLineLargeText, ", spacer=", spacerText, ", borderSize=");
        StringFormatter.appendAll(builder, borderSizeText, ", shadowSize=", shadowSizeText, ", backButtonSize=");
        StringFormatter.appendAll(builder, backButtonSizeText, ", cancelButtonSize=", cancelButtonSizeText, ", progressBarHeight=");
        StringFormatter.appendAll(builder, progressBarHeightText, ", buttonLeadingIconSize=", buttonLeadingIconSizeText, ", buttonTrailingIconSize=");
        StringFormatter.appendAll(builder, buttonTrailingIconSizeText, ", wsPaddingPortrait=", wsPaddingPortraitText, ", textSizeSubTitle=");
        // The ratios go through StringBuilder.append(float), Java's default float text, so 1.5f
        // prints as 1.5 with no unit suffix.
        builder.append(textSizeSubTitleText);
        builder.append(", reggieAspectRatio=");
        builder.append(this.reggieAspectRatio);
        builder.append(", reggieAspectRatioLandscape=");
        builder.append(this.reggieAspectRatioLandscape);
        builder.append(")");
        return builder.toString();
    }
}
