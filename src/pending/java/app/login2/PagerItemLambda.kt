/*
 * Composes one pager page in one of two layouts, chosen by the constructor used. Kind 0 emits a
 * row of three columns: an image column, a text column and an empty column. Kind 1 emits a single
 * centred column with the title above the image. Both layouts show PagerScreens.finalPage instead
 * of an image when the page index equals the image list's size, so the pager has one page more
 * than there are images. Titles and body texts are looked up by the pager state's current page,
 * while images are looked up by the page argument. Each layout node is emitted by hand: start a
 * node, create or reuse it, push policy, locals, key hash and modifier, then close it with
 * endGroup(true).
 */
package app.login2

import checks.LayoutChecks
import colors.Colors
import draw.ScaleModifiers
import fonts.FontWeight
import images.Images
import layout.ContentScales
import layouts.Arrangements
import layouts.ColumnPolicies
import layouts.HorizontalAlignModifier
import layouts.LayoutFractions
import layouts.RowPolicies
import layouts.SizeModifiers
import layouts.Spacing
import layouts.WeightModifier
import modifier.Alignments
import modifier.BaseModifier
import modifier.Modifiers
import nodes.NodeUpdaters
import pager.DefaultPagerState
import pager.PagerScope
import painters.ResourcePainters
import ranges.Ranges
import runtime.Composer
import runtime.ComposerImpl
import runtime.ComposerOps
import runtime.IntState
import screens.PagerScreens
import strings.Strings
import support.TextUnitPacking
import textalign.TextAlignment
import textstyle.TextStyle
import textui.TextElements
import theme.AppFonts
import theme.AppPalette
import theme.AppStyle
import unit.TextUnitChecks
import unit.TextUnits
import window.SizeClass
import window.WindowInfo

/**
 * The content of a single pager page.
 *
 * @property kind Which page layout is used.
 * @property pageItems The items of the pager.
 * @property state The [WindowInfo] for the first layout, the second [SizeClass] for the other.
 * @property userScrollEnabled Passed to the final page.
 * @property style The [AppStyle].
 * @property itemLabels The items' labels.
 * @property pagerState The [DefaultPagerState].
 * @property pageIds The description ids for the first layout, the first [SizeClass] for the other.
 * @property contentPadding The line height of the text.
 */
public class PagerItemLambda : Function4<PagerScope, Int, Composer, Int, Unit> {
    public val kind: Int
    public val pageItems: List<Int>
    /**
     * Cast to WindowInfo by kind 0 and to SizeClass, used as the height class, by kind 1; the
     * casts in invoke hold because each constructor sets kind together with a value of the
     * matching type.
     */
    public val state: Any?
    public val userScrollEnabled: Boolean
    public val style: AppStyle
    public val itemLabels: List<Int>
    public val pagerState: DefaultPagerState
    /**
     * Cast to a list of body-text string ids by kind 0 and to SizeClass, used as the width class,
     * by kind 1.
     */
    public val pageIds: Any?
    public val contentPadding: Long

    /**
     * Builds the row layout (kind 0), where pageItems hold image resource ids and itemLabels hold
     * title string ids.
     */
    public constructor(
            pageItems: List<Int>,
            state: WindowInfo,
            userScrollEnabled: Boolean,
            style: AppStyle,
            itemLabels: List<Int>,
            pagerState: DefaultPagerState,
            pageIds: List<Int>,
            contentPadding: Long,
    ) {
        kind = 0
        this.pageItems = pageItems
        this.state = state
        this.userScrollEnabled = userScrollEnabled
        this.style = style
        this.itemLabels = itemLabels
        this.pagerState = pagerState
        this.pageIds = pageIds
        this.contentPadding = contentPadding
    }

    /**
     * Builds the column layout (kind 1), where the roles are swapped: pageItems hold title string
     * ids and itemLabels hold image resource ids.
     */
    public constructor(
            pageItems: List<Int>,
            pagerState: DefaultPagerState,
            style: AppStyle,
            itemLabels: List<Int>,
            contentPadding: Long,
            userScrollEnabled: Boolean,
            pageIds: SizeClass,
            state: SizeClass,
    ) {
        kind = 1
        this.pageItems = pageItems
        this.pagerState = pagerState
        this.style = style
        this.itemLabels = itemLabels
        this.contentPadding = contentPadding
        this.userScrollEnabled = userScrollEnabled
        this.pageIds = pageIds
        this.state = state
    }

    /**
     * Every startNode below is matched by an endGroup(true) and every startGroup by an
     * endGroup(false), closed in reverse order of opening, so the groups stay nested.
     */
    override fun invoke(pager: PagerScope, page: Int, scope: Composer, flags: Int) {
        val modifier = BaseModifier.INSTANCE
        when (kind) {
            0 -> {
                val fillMaxSize = SizeModifiers.fillMaxSize
                val rowPolicy = RowPolicies.measurePolicy(Arrangements.rowArrangement, Alignments.boxAlignment, scope, 0)
                val composer = scope as ComposerImpl
                // The key hash, current locals and materialized modifier are captured before
                // startNode and are written into the node once it is created or reused.
                val keyHash = composer.groupKey.hashCode()
                val locals = composer.currentLocals()
                val rowModifier = Modifiers.materialize(scope, fillMaxSize)
                val factory = NodeUpdaters.factory
                composer.startNode()
                // While inserting, a fresh node is built from the factory; otherwise the existing
                // node is reused and only updated by the setters that follow.
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.reuseNode()
                }
                val setMeasurePolicy = NodeUpdaters.setMeasurePolicy
                // These five updates run for both new and reused nodes, in the same order for
                // every node this method emits.
                ComposerOps.set(scope, rowPolicy, setMeasurePolicy)
                val setLocals = NodeUpdaters.setLocals
                ComposerOps.set(scope, locals, setLocals)
                val setKeyHash = NodeUpdaters.setKeyHash
                ComposerOps.setKey(scope, keyHash, setKeyHash)
                val applyKeyHash = NodeUpdaters.applyKeyHash
                ComposerOps.applyUpdate(scope, applyKeyHash)
                val setModifier = NodeUpdaters.setModifier
                ComposerOps.set(scope, rowModifier, setModifier)

                // Image column
                val imageColumn = SizeModifiers.fillMaxHeight(LayoutFractions.fraction(modifier, 1.0f), 1.0f)
                // The arrangement, the start alignment and the updater references taken for the
                // row are shared by all three columns.
                val columnArrangement = Arrangements.columnArrangement
                val startAlignment = Alignments.startAlignment
                val imagePolicy = ColumnPolicies.measurePolicy(columnArrangement, startAlignment, scope, 0)
                val imageKeyHash = composer.groupKey.hashCode()
                val imageLocals = composer.currentLocals()
                val imageModifier = Modifiers.materialize(scope, imageColumn)
                composer.startNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.reuseNode()
                }
                ComposerOps.set(scope, imagePolicy, setMeasurePolicy)
                ComposerOps.set(scope, imageLocals, setLocals)
                ComposerOps.setKey(scope, imageKeyHash, setKeyHash)
                ComposerOps.applyUpdate(scope, applyKeyHash)
                ComposerOps.set(scope, imageModifier, setModifier)
                // With three images, pages 0, 1 and 2 show images and page 3, equal to pageCount,
                // shows the final page.
                val pageCount = pageItems.size
                val windowInfo = state as WindowInfo
                val heightClass = windowInfo.heightSizeClass
                if (page == pageCount) {
                    composer.startGroup(-624246667)
                    val widthClass = windowInfo.widthSizeClass
                    PagerScreens.finalPage(userScrollEnabled, widthClass, heightClass, false, scope, 27648, 0)
                    composer.endGroup(false)
                } else {
                    composer.startGroup(-624036921)
                    val painter = ResourcePainters.painterResource(pageItems[page], 0, scope)
                    val contentScale = ContentScales.fit
                    // The offset is built on fillMaxSize and passes the negated style.imageLift as
                    // the vertical offset.
                    val offsetModifier = Spacing.offset(fillMaxSize, 0.0f, -style.imageLift, 1)
                    // Scale is 0.8 for pages 0 and 1 when the height class is not Compact, for
                    // page 1 alone when it is Compact, and 1.0 otherwise; e.g. page 0 draws at 1.0
                    // in a Compact height and at 0.8 in any other.
                    val imageScale = if (if (heightClass != SizeClass.Compact) page == 0 || page == 1 else page == 1) {
                        0.8f
                    } else {
                        1.0f
                    }
                    val scaledModifier = ScaleModifiers.scale(offsetModifier, imageScale, imageScale)
                    val center = Alignments.centerAlignment
                    Images.image(painter, "", scaledModifier.then(HorizontalAlignModifier(center)), null, contentScale, 0.0f, null, scope, 24632, 104)
                    composer.endGroup(false)
                }
                // Closes the image column node.
                composer.endGroup(true)

                // Text column
                val textColumn = LayoutFractions.fraction(modifier, 0.9f).then(fillMaxSize)
                // The text column's modifier joins a 0.9 fraction with fillMaxSize; it uses the
                // same arrangement and start alignment as the image column.
                val textPolicy = ColumnPolicies.measurePolicy(columnArrangement, startAlignment, scope, 0)
                val textKeyHash = composer.groupKey.hashCode()
                val textLocals = composer.currentLocals()
                val textModifier = Modifiers.materialize(scope, textColumn)
                composer.startNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.reuseNode()
                }
                ComposerOps.set(scope, textPolicy, setMeasurePolicy)
                ComposerOps.set(scope, textLocals, setLocals)
                ComposerOps.setKey(scope, textKeyHash, setKeyHash)
                ComposerOps.applyUpdate(scope, applyKeyHash)
                ComposerOps.set(scope, textModifier, setModifier)
                val scrollPosition = pagerState.scrollPosition
                // The title index is the pager's current page, not page, so every composed page
                // shows the title for the page the pager reports; the lookup throws if that page
                // is not a valid index of itemLabels.
                val title = Strings.stringResource(scope, itemLabels[(scrollPosition.currentPage as IntState).intValue()])
                val titleModifier = SizeModifiers.fillMaxWidth(modifier, 1.0f)
                val weight = FontWeight.emphasis
                val titleSize = style.titleSize
                val accent = AppPalette.current.accent
                val titleFont = AppFonts.titleFont
                val titleStyle = TextStyle(accent, titleSize, null, titleFont, 0L, 0, 0L, 16777180)
                TextElements.text(title, titleModifier, 0L, 0L, null, weight, null, 0L, null, TextAlignment(3), 0L, 0, false, 0, 0, titleStyle, scope,
                        1572912, 0, 129980)
                val currentPage = (scrollPosition.currentPage as IntState).intValue()
                // pageIds is read as a list of Int string ids here, a shape only the first
                // constructor gives it.
                val body = Strings.stringResource(scope, (pageIds as List<*>)[currentPage] as Int)
                val bodyWidth = SizeModifiers.fillMaxWidth(modifier, 1.0f)
                val spacing = style.spacing
                val bodyModifier = Spacing.paddingWithDefaults(bodyWidth, spacing, spacing, style.extraSpacing, 0.0f, 8)
                val bodyAlign = TextAlignment(3)
                val lineHeight = contentPadding
                // The mask keeps the unit-type bits of the packed TextUnit; zero means the unit is
                // unspecified, and the check fails before any scaling is attempted.
                val unitType = 0xff00000000L and lineHeight
                if (unitType == 0L) {
                    TextUnitChecks.fail("Cannot perform operation for Unspecified type.")
                }
                // The line height keeps its unit type and is scaled to 80 percent; a
                // contentPadding of 20 sp becomes 16 sp.
                val scaledLineHeight = TextUnitPacking.pack(unitType, (TextUnits.value(lineHeight) * 0.8).toFloat())
                val bodyFont = AppFonts.bodyFont
                val bodyColor = Colors.defaultColor
                val bodySize = style.bodySize
                // The body reuses the title's emphasis weight, but passes it inside the TextStyle
                // rather than as the text's weight argument.
                TextElements.text(body, bodyModifier, 0L, 0L, null, null, null, 0L, null, bodyAlign, 0L, 0, false, 0, 0,
                        TextStyle(bodyColor, bodySize, weight, bodyFont, 0L, 0, scaledLineHeight, 16646104), scope, 0, 0, 130044)
                // Closes the text column node.
                composer.endGroup(true)

                // Bottom spacer column
                val spacerColumn = LayoutFractions.fraction(modifier, 0.1f).then(fillMaxSize)
                // The third column emits a node with no children, so it only contributes the space
                // its 0.1 fraction modifier gives it.
                val spacerPolicy = ColumnPolicies.measurePolicy(columnArrangement, startAlignment, scope, 0)
                val spacerKeyHash = composer.groupKey.hashCode()
                val spacerLocals = composer.currentLocals()
                val spacerModifier = Modifiers.materialize(scope, spacerColumn)
                composer.startNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.reuseNode()
                }
                ComposerOps.set(scope, spacerPolicy, setMeasurePolicy)
                ComposerOps.set(scope, spacerLocals, setLocals)
                ComposerOps.setKey(scope, spacerKeyHash, setKeyHash)
                ComposerOps.applyUpdate(scope, applyKeyHash)
                ComposerOps.set(scope, spacerModifier, setModifier)
                composer.endGroup(true)
                // Closes the row opened at the start of kind 0.
                composer.endGroup(true)
            }
            else -> {
                val fillMaxSize = SizeModifiers.fillMaxSize
                val center = Alignments.centerAlignment
                // A centre-aligned column that fills the available size and holds both the title
                // and the image.
                val columnPolicy = ColumnPolicies.measurePolicy(Arrangements.columnArrangement, center, scope, 48)
                val composer = scope as ComposerImpl
                val keyHash = composer.groupKey.hashCode()
                val locals = composer.currentLocals()
                val columnModifier = Modifiers.materialize(scope, fillMaxSize)
                val factory = NodeUpdaters.factory
                composer.startNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.reuseNode()
                }
                ComposerOps.set(scope, columnPolicy, NodeUpdaters.setMeasurePolicy)
                ComposerOps.set(scope, locals, NodeUpdaters.setLocals)
                ComposerOps.setKey(scope, keyHash, NodeUpdaters.setKeyHash)
                ComposerOps.applyUpdate(scope, NodeUpdaters.applyKeyHash)
                ComposerOps.set(scope, columnModifier, NodeUpdaters.setModifier)
                val title = Strings.stringResource(scope, pageItems[(pagerState.scrollPosition.currentPage as IntState).intValue()])
                val titleWidth = SizeModifiers.fillMaxWidth(modifier, 1.0f)
                val sideSpacing = style.sideSpacing
                // Only the final page, where page equals itemLabels.size, gets extraSpacing as the
                // title's bottom padding; other pages get 0.
                val bottomSpacing = if (page == itemLabels.size) style.extraSpacing else 0.0f
                val titleModifier = Spacing.padding(titleWidth, sideSpacing, style.spacing, sideSpacing, bottomSpacing)
                val titleAlign = TextAlignment(3)
                val bodyFont = AppFonts.bodyFont
                val weight = FontWeight.emphasis
                val textColor = Colors.defaultColor
                val lineHeight = contentPadding
                val captionSize = style.captionSize
                TextElements.text(title, titleModifier, 0L, 0L, null, null, null, 0L, null, titleAlign, 0L, 0, false, 0, 0,
                        TextStyle(textColor, captionSize, weight, bodyFont, 0L, 0, lineHeight, 16646104), scope, 0, 0, 130044)
                val labelCount = itemLabels.size
                // Kind 1 reads its width and height classes from pageIds and state, which the
                // second constructor filled with SizeClass values.
                val widthClass = pageIds as SizeClass
                val heightClass = state as SizeClass
                // As in kind 0, one index past the image list selects the final page; here the
                // image list is itemLabels.
                if (page == labelCount) {
                    composer.startGroup(1791223976)
                    PagerScreens.finalPage(userScrollEnabled, widthClass, heightClass, false, scope, 3072, 16)
                    composer.endGroup(false)
                } else {
                    composer.startGroup(1791381394)
                    val painter = ResourcePainters.painterResource(itemLabels[page], 0, scope)
                    val contentScale = ContentScales.fit
                    val compact = SizeClass.Compact
                    // The image is pulled up by 40 only for a Compact width with a non-Expanded
                    // height; a Compact width with an Expanded height gets 0.
                    val offsetModifier = Spacing.offset(
                            modifier,
                            0.0f,
                            if (widthClass == compact && heightClass != SizeClass.Expanded) -40.0f else 0.0f,
                            1,
                    )
                    // Outside a Compact width, pages 0 and 3 grow to 1.2, page 1 shrinks to 0.8
                    // and other pages stay at 1.0; in a Compact width, page 0 is 1.2 and every
                    // other page is 1.3.
                    val imageScale = if (widthClass != compact) {
                        when (page) {
                            0 -> 1.2f
                            1 -> 0.8f
                            3 -> 1.2f
                            else -> 1.0f
                        }
                    } else if (page != 0) {
                        1.3f
                    } else {
                        1.2f
                    }
                    val scaledModifier = ScaleModifiers.scale(offsetModifier, imageScale, imageScale).then(fillMaxSize)
                    // The constant weight 1.0 passes the positivity check and the Float.MAX_VALUE
                    // cap unchanged before it becomes a WeightModifier.
                    if (!(1.0f > 0.0)) {
                        LayoutChecks.fail("invalid weight; must be greater than zero")
                    }
                    val weightValue = Ranges.coerceAtMost(1.0f, Float.MAX_VALUE)
                    Images.image(painter, "", scaledModifier.then(WeightModifier(weightValue, true)).then(HorizontalAlignModifier(center)), null,
                            contentScale, 0.0f, null, scope, 24632, 104)
                    composer.endGroup(false)
                }
                // Closes the column node opened at the start of kind 1.
                composer.endGroup(true)
            }
        }
    }
}
