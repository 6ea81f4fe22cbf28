/*
 * Draws the welcome pager in two layouts, a column for tall windows and a row for short ones,
 * along with its page dots, pill buttons and final-page picture. Both pagers take their page count
 * from pagerState. Pages below pageImages.size show a picture, and the page at pageImages.size is
 * the final one. Texts follow pagerState.currentPage rather than the page being drawn, and sizes
 * and spacing come from LocalLayoutSpec.
 */
package app.onboarding

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import app.compose.AppFontFamily
import app.compose.DefaultGradientColors
import app.compose.LocalLayoutSpec
import app.login2.ButtonLabelContent
import app.ui.components.WindowSize
import app.ui.components.WindowType
import com.velnevo.readingeggs.android.R

/**
 * The welcome pager for tall windows (the compiled page body is PagerItemLambda kind 1): on each
 * page the text of the current page above the page's picture; one page past the pictures is the
 * final page, whose content the layout draws over the pager. [lineHeight] is the text's line height.
 */
@Composable
fun OnboardingPager(
    pages: List<Int>,
    widthType: WindowType,
    heightType: WindowType,
    pagerState: PagerState,
    pageImages: List<Int>,
    animated: Boolean,
    lineHeight: TextUnit,
    modifier: Modifier
) {
    val style = LocalLayoutSpec.current
    HorizontalPager(state = pagerState, modifier = modifier) { page ->
        Column(modifier = Modifier.fillMaxSize(), horizontalAlignment = Alignment.CenterHorizontally) {
            // This reads currentPage, not page, so while a swipe shows two pages, both carry the
            // current page's text. With four texts, a current page of 4 or more draws none.
            pages.getOrNull(pagerState.currentPage)?.let {
                // Only the final page, whose index equals pageImages.size, gets extraSpacing below
                // its text.
                Text(
                    text = stringResource(it),
                    modifier = Modifier.fillMaxWidth().padding(
                        start = style.sideSpacing,
                        top = style.spacing,
                        end = style.sideSpacing,
                        bottom = if (page == pageImages.size) style.extraSpacing else 0.dp
                    ),
                    textAlign = TextAlign.Center,
                    style = TextStyle(color = Color.DarkGray, fontSize = style.captionSize, fontWeight = FontWeight.SemiBold, lineHeight = lineHeight)
                )
            }
            // The final page, and any page after it, draws text only.
            if (page < pageImages.size) {
                // Compact width: the first page grows to 1.2 and the others to 1.3; otherwise pages 0
                // and 3 grow to 1.2 and page 1 shrinks to 0.8.
                val imageScale = if (widthType != WindowType.Compact) {
                    // On a non-compact width any other page keeps 1.0, so page 2 stays at its
                    // natural size while page 3 draws 20 percent larger.
                    when (page) { 0, 3 -> 1.2f; 1 -> 0.8f; else -> 1.0f }
                } else if (page != 0) 1.3f else 1.2f
                // On compact widths without an expanded height, the picture moves 40dp up. scale
                // changes only drawing, not layout, so a picture at 1.3 may draw past its slot.
                // weight(1f) gives the picture the column height left under the text.
                Image(
                    painter = painterResource(pageImages[page]),
                    contentDescription = "",
                    modifier = Modifier
                        .offset(y = if (widthType == WindowType.Compact && heightType != WindowType.Expanded) (-40).dp else 0.dp)
                        .scale(imageScale)
                        .fillMaxSize()
                        .weight(1f),
                    contentScale = ContentScale.Fit
                )
            }
        }
    }
}

/**
 * The welcome pager for short windows (PagerItemLambda kind 0): the page's picture, or the final
 * page one past the pictures, beside the current page's title and text.
 */
@Composable
fun LandscapeOnboardingPager(
    pages: List<Int>,
    pagerState: PagerState,
    pageImages: List<Int>,
    pageTitles: List<Int>,
    lineHeight: TextUnit,
    animated: Boolean,
    windowSize: WindowSize,
    modifier: Modifier
) {
    val style = LocalLayoutSpec.current
    HorizontalPager(state = pagerState, modifier = modifier) { page ->
        Row(modifier = Modifier.fillMaxSize()) {
            // The row splits 1 : 0.9 : 0.1, giving the picture half the width, the texts 45
            // percent and an empty right margin 5 percent.
            Column(modifier = Modifier.weight(1f).fillMaxHeight()) {
                // Here the final page's content is drawn inside the pager, unlike in the tall
                // layout.
                if (page == pageImages.size) {
                    FinalPageContent(animated, windowSize, Modifier)
                } else {
                    // Pages 0 and 1 shrink to 0.8, only page 1 on a compact height.
                    val small = if (windowSize.heightType != WindowType.Compact) page == 0 || page == 1 else page == 1
                    // Lifted by the spec's imageLift; like scale, offset moves the drawing without
                    // resizing the slot.
                    Image(
                        painter = painterResource(pageImages[page]),
                        contentDescription = "",
                        modifier = Modifier
                            .fillMaxSize()
                            .offset(y = -style.imageLift)
                            .scale(if (small) 0.8f else 1.0f)
                            .align(Alignment.CenterHorizontally),
                        contentScale = ContentScale.Fit
                    )
                }
            }
            // pageTitles is indexed directly, so it needs an entry for every page, the final one
            // included, or it throws IndexOutOfBoundsException. The text below uses getOrNull
            // instead and may be absent.
            Column(modifier = Modifier.weight(0.9f).fillMaxSize()) {
                // Title and text follow the pager's current page.
                Text(
                    text = stringResource(pageTitles[pagerState.currentPage]),
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    style = TextStyle(color = DefaultGradientColors.primaryStart, fontSize = style.titleSize, fontWeight = FontWeight.SemiBold, fontFamily = AppFontFamily)
                )
                // Line height here is 80 percent of lineHeight, so 20.sp becomes 16.sp.
                pages.getOrNull(pagerState.currentPage)?.let {
                    Text(
                        text = stringResource(it),
                        modifier = Modifier.fillMaxWidth().padding(start = style.spacing, top = style.spacing, end = style.extraSpacing),
                        textAlign = TextAlign.Center,
                        style = TextStyle(color = Color.DarkGray, fontSize = style.bodySize, fontWeight = FontWeight.SemiBold, lineHeight = lineHeight * 0.8f)
                    )
                }
            }
            Column(modifier = Modifier.weight(0.1f).fillMaxSize()) {}
        }
    }
}

/** One dot a page, the [current] one larger and in the app's colour. */
@Composable
fun PageIndicator(count: Int, current: Int, selectedDotSize: Dp, dotSize: Dp, modifier: Modifier) {
    // Dots sit 8dp apart and are centred vertically, so dots of the two sizes stay aligned on
    // their centres.
    Row(modifier = modifier, horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
        // A count of 0 draws nothing, and a current outside 0 until count leaves every dot
        // unselected.
        repeat(count) { index ->
            val selected = index == current
            Box(
                modifier = Modifier
                    .size(if (selected) selectedDotSize else dotSize)
                    .background(if (selected) DefaultGradientColors.primaryStart else Color.LightGray, CircleShape)
            )
        }
    }
}

/**
 * A rounded button on a darker bottom edge ([edgeColor]): filled with [gradient], or white when
 * [outlined]; [text] in [textColor] at [fontSize], upper-cased when [uppercase].
 */
@Composable
fun GradientButton(
    text: String,
    fontSize: TextUnit,
    onClick: () -> Unit,
    modifier: Modifier,
    gradient: List<Color>,
    textColor: Color,
    borderColor: Color,
    outlined: Boolean,
    edgeColor: Color,
    uppercase: Boolean
) {
    // Corners at 50 percent make both ends fully round, giving a pill shape.
    val shape = RoundedCornerShape(50)
    // The modifier order builds the layers. The edge colour fills the whole shape, and the 4dp
    // bottom padding then insets the face so a 4dp strip of edge shows beneath it. The face and
    // border are drawn inside that inset, and clip comes before clickable so the ripple stays
    // within the shape. The label's inner padding is applied last.
    Row(
        modifier = modifier
            .background(edgeColor, shape)
            .padding(bottom = 4.dp)
            .background(if (outlined) SolidColor(Color.White) else Brush.horizontalGradient(gradient), shape)
            .border(2.dp, borderColor, shape)
            .clip(shape)
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The label's colour, size, text and case are passed unchanged to ButtonLabelContent.
        ButtonLabelContent(textColor, fontSize, text, uppercase).Content()
    }
}

/**
 * The welcome's final page: its picture, larger on wider windows. [animated] is not read here.
 */
@Composable
fun FinalPageContent(animated: Boolean, windowSize: WindowSize, modifier: Modifier) {
    Box(modifier = modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
        // The picture takes half the width on compact windows and 30 percent otherwise, for
        // example 180dp of a 360dp box or 270dp of a 900dp box.
        Image(
            painter = painterResource(R.drawable.img_welcome_page),
            contentDescription = "",
            modifier = Modifier
                .fillMaxWidth(if (windowSize.widthType == WindowType.Compact) 0.5f else 0.3f)
                .padding(8.dp),
            contentScale = ContentScale.Fit
        )
    }
}
