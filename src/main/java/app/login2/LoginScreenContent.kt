/*
 * Lays out the welcome screen that leads to login and trial sign-up, with one arrangement for
 * short windows and one for tall ones, each built in a Compose ConstraintLayout. Both put a header
 * sized as a share of the height at the top and a bottom panel of fixed share at the bottom,
 * stretch the onboarding pager over the gap between them, and pin decorative wave images to the
 * panel's top edge. The caller's PagerState is read by both the pager and the page indicator, so
 * they follow the same page. In the tall layout it also picks the header title and whether the
 * final-page block appears. Button taps pass the WelcomeController to navigateBack, openLogin or
 * openSignUp, and sizes follow the height class in the short layout and the width class in the
 * tall one.
 */
package app.login2

import com.velnevo.readingeggs.android.R
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import app.compose.AppFontFamily
import app.compose.DefaultGradientColors
import app.compose.LocalLayoutSpec
import app.onboarding.FinalPageContent
import app.onboarding.GradientButton
import app.onboarding.LandscapeOnboardingPager
import app.onboarding.OnboardingPager
import app.onboarding.PageIndicator
import app.ui.components.WindowSize
import app.ui.components.WindowType

/**
 * Login screen for short windows: tinted header with logo and back icon,
 * the onboarding pager and a bottom panel with page indicator, login and trial buttons.
 * Layout sizes follow the window's height class.
 */
@Composable
fun LoginScreenLandscapeContent(
    pages: List<Int>,
    pagerState: PagerState,
    pageImages: List<Int>,
    pageTitles: List<Int>,
    accentColor: Color,
    controller: WelcomeController,
    windowSize: WindowSize,
    animated: Boolean
) {
    // Spacings, button height and title size come from LocalLayoutSpec, so they follow whatever
    // spec is provided higher in the composition.
    val dimens = LocalLayoutSpec.current
    ConstraintLayout(modifier = Modifier.fillMaxSize()) {
        // Each child gets its constraints only through constrainAs with the matching reference
        // from this list.
        val (pager, header, topDecoration, sideDecoration, bottomDecoration, bottomPanel) = createRefs()
        val heightType = windowSize.heightType
        // Only Compact heights get the smaller sizes, and every other height class shares the
        // larger set. A Compact window gets a 20.sp logo size and 12/10 dp dots, and any other
        // gets 35.sp and 18/16 dp.
        val logoSize = if (heightType == WindowType.Compact) 20.sp else 35.sp
        val selectedDotSize = if (heightType == WindowType.Compact) 12.dp else 18.dp
        val dotSize = if (heightType == WindowType.Compact) 10.dp else 16.dp
        // Header and panel shares are fractions of the layout height, and the pager takes the
        // rest. On Compact that is 1 - 0.21 - 0.23 = 0.56 of the height, and otherwise 1 - 0.18 -
        // 0.23 = 0.59.
        val headerFraction = if (heightType == WindowType.Compact) 0.21f else 0.18f
        val bottomPanelFraction = 0.23f

        Box(
            modifier = Modifier
                .fillMaxSize()
                .constrainAs(header) {
                    top.linkTo(parent.top)
                    // Dimension.percent sets the header's height, so the fillMaxSize modifier
                    // yields a band across the top rather than the whole screen.
                    height = Dimension.percent(headerFraction)
                }
        ) {
            Box(modifier = Modifier.align(Alignment.TopCenter).fillMaxSize()) {
                // This draws a white LandscapeHeaderShape behind the tinted banner, with 2dp of
                // vertical padding. Offscreen compositing renders it into its own layer before it
                // is blended with what lies below.
                Box(
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .aspectRatio(4.5f)
                        .graphicsLayer { compositingStrategy = CompositingStrategy.Offscreen }
                        .padding(vertical = 2.dp)
                        .matchParentSize()
                        .graphicsLayer { clip = true }
                        .background(Color.White, LandscapeHeaderShape)
                )
                // Header banner tinted with the accent color
                Image(
                    painter = painterResource(R.drawable.img_welcome_header_landscape),
                    contentDescription = null,
                    modifier = Modifier.align(Alignment.TopCenter).aspectRatio(4.5f),
                    contentScale = ContentScale.FillBounds,
                    colorFilter = ColorFilter.tint(accentColor, BlendMode.SrcIn)
                )
                // Compact heights draw the logo at 80% size. Scale changes only the drawing, not
                // the space the logo takes in layout.
                val logoScale = when (heightType) {
                    WindowType.Compact -> 0.8f
                    else -> 1.0f
                }
                // The logo reuses logoSize's numeric value as dp padding, so a Compact window pads
                // it by 20.dp on every side and any other by 35.dp.
                Image(
                    painter = painterResource(R.drawable.img_welcome_logo),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .scale(logoScale)
                        .padding(logoSize.value.dp)
                        .wrapContentSize()
                )
            }
            // The back icon sits at the header's top-left corner. It is declared after the banner
            // Box, so it draws above it.
            Box(modifier = Modifier.align(Alignment.TopStart)) {
                // Padding comes after clickable, so the padded area is part of the tap target. A
                // tap calls navigateBack with the controller.
                Image(
                    painter = painterResource(R.drawable.ic_welcome_back_landscape),
                    contentDescription = null,
                    modifier = Modifier
                        .scale(0.6f)
                        .clickable { navigateBack(controller) }
                        .padding(start = dimens.smallSpacing, top = dimens.topSpacing),
                    contentScale = ContentScale.Fit
                )
            }
        }

        // The top wave's bottom edge is pinned to the bottom panel's top. Compact heights pad it
        // by 45dp vertically and others by 20dp.
        Image(
            painter = painterResource(R.drawable.img_welcome_wave_top),
            contentDescription = "",
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = if (heightType == WindowType.Compact) 45.dp else 20.dp)
                .constrainAs(topDecoration) {
                    bottom.linkTo(bottomPanel.top)
                },
            contentScale = ContentScale.FillWidth
        )

        // The side decoration is drawn at 40% scale on Compact heights and 60% otherwise. Its
        // offset moves it after layout without changing the space its constraints give it: 240dp
        // right and 240dp down on Compact, and 70dp right and 20dp down on others.
        val sideDecorationScale = if (heightType == WindowType.Compact) 0.4f else 0.6f
        Image(
            painter = painterResource(R.drawable.img_welcome_side_decoration),
            contentDescription = "",
            modifier = Modifier
                .wrapContentSize()
                .scale(sideDecorationScale)
                .offset(
                    x = if (heightType != WindowType.Compact) 70.dp else 240.dp,
                    y = if (heightType == WindowType.Compact) 240.dp else 20.dp
                )
                .constrainAs(sideDecoration) {
                    // It is anchored to the parent's right edge and the panel's top, so the offset
                    // starts from that bottom-right corner.
                    end.linkTo(parent.end)
                    bottom.linkTo(bottomPanel.top)
                },
            contentScale = ContentScale.None
        )

        // The pager receives logoSize and windowSize for its own sizing. It is declared after the
        // decorations, so it draws over them where they overlap.
        LandscapeOnboardingPager(
            pages,
            pagerState,
            pageImages,
            pageTitles,
            logoSize,
            animated,
            windowSize,
            Modifier.constrainAs(pager) {
                top.linkTo(header.bottom)
                bottom.linkTo(bottomPanel.top)
                // fillToConstraints stretches the pager to exactly the gap between the header's
                // bottom and the panel's top.
                height = Dimension.fillToConstraints
            }
        )

        // The bottom wave's top edge is aligned with the panel's top. Vertical padding is 10dp on
        // Compact heights and 40dp otherwise.
        Image(
            painter = painterResource(R.drawable.img_welcome_wave_landscape),
            contentDescription = "",
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = if (heightType == WindowType.Compact) 10.dp else 40.dp)
                .constrainAs(bottomDecoration) {
                    top.linkTo(bottomPanel.top)
                },
            contentScale = ContentScale.FillWidth
        )

        // This is a white panel fixed to the parent's bottom at 23% of the height. From top to
        // bottom it stacks the indicator, the button row and a closing spacer.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White, RectangleShape)
                .constrainAs(bottomPanel) {
                    bottom.linkTo(parent.bottom)
                    height = Dimension.percent(bottomPanelFraction)
                }
        ) {
            // The gaps above and below the indicator are added only when the height class is not
            // Compact.
            if (heightType != WindowType.Compact) {
                Spacer(modifier = Modifier.height(dimens.smallSpacing))
            }
            // The indicator has one dot more than pages has entries, so six entries give seven
            // dots, indexes 0 to 6. It highlights pagerState.currentPage.
            PageIndicator(
                pages.size + 1,
                pagerState.currentPage,
                selectedDotSize,
                dotSize,
                Modifier.align(Alignment.CenterHorizontally)
            )
            if (heightType != WindowType.Compact) {
                Spacer(modifier = Modifier.height(dimens.mediumSpacing))
            }
            // Five children share the row, separated by content_vertical_spacing gaps. The
            // remaining width is split by weight: 0.1 + 0.5 + 0.1 + 0.5 + 0.1 = 1.3, so each
            // button gets 0.5/1.3, about 38%, and each spacer about 8%.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = dimens.largeSpacing, top = dimens.topSpacing, end = dimens.largeSpacing),
                horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.content_vertical_spacing))
            ) {
                Spacer(modifier = Modifier.weight(0.1f))
                val loginText = stringResource(R.string.login_button)
                val palette = DefaultGradientColors
                // Only an accent equal to palette.secondaryStart selects the secondary gradient
                // and border, and any other accent falls back to the primary set. The same test
                // repeats for every button in both layouts.
                GradientButton(
                    loginText,
                    dimens.buttonHeight,
                    { openLogin(controller) },
                    Modifier
                        .weight(0.5f)
                        .align(Alignment.CenterVertically)
                        .fillMaxSize()
                        .testTag("LoginButton"),
                    if (accentColor == palette.secondaryStart) {
                        listOf(palette.secondaryStart, palette.secondaryEnd, palette.secondaryEnd)
                    } else {
                        listOf(palette.primaryStart, palette.primaryEnd, palette.primaryEnd)
                    },
                    accentColor,
                    accentColor,
                    true,
                    if (accentColor == palette.secondaryStart) palette.secondaryBorder else palette.primaryBorder,
                    false
                )
                Spacer(modifier = Modifier.weight(0.1f))
                // The trial button makes the same gradient and border choice. Where the login
                // button passes accentColor and true, it passes Color.White and false.
                GradientButton(
                    "30-day FREE Trial",
                    dimens.buttonHeight,
                    { openSignUp(controller) },
                    Modifier
                        .fillMaxWidth()
                        .weight(0.5f)
                        .testTag("SignUpButton"),
                    if (accentColor == palette.secondaryStart) {
                        listOf(palette.secondaryStart, palette.secondaryEnd, palette.secondaryEnd)
                    } else {
                        listOf(palette.primaryStart, palette.primaryEnd, palette.primaryEnd)
                    },
                    Color.White,
                    accentColor,
                    false,
                    if (accentColor == palette.secondaryStart) palette.secondaryBorder else palette.primaryBorder,
                    false
                )
                Spacer(modifier = Modifier.weight(0.1f))
            }
            // largeSpacing after the row keeps the buttons off the panel's lower edge.
            Spacer(modifier = Modifier.height(dimens.largeSpacing))
        }
    }
}

/**
 * Login screen for tall windows: header with back icon, logo and page title,
 * the onboarding pager, an extra block on page 6 and a bottom panel with
 * page indicator, trial and login buttons. Layout sizes follow the window's width class.
 */
@Composable
fun LoginScreenContent(
    pages: List<Int>,
    pagerState: PagerState,
    pageImages: List<Int>,
    pageTitles: List<Int>,
    accentColor: Color,
    controller: WelcomeController,
    windowSize: WindowSize,
    animated: Boolean
) {
    val dimens = LocalLayoutSpec.current
    ConstraintLayout(modifier = Modifier.fillMaxSize()) {
        // lastPage is attached to a child only while the final-page block is composed. On other
        // pages the reference exists but nothing uses it.
        val (pager, header, topDecoration, bottomDecoration, lastPage, bottomPanel) = createRefs()
        // Guidelines are measured up from the bottom: the panel starts 23% above it and the
        // final-page block 45% above it. That puts the block in the band between 45% and 23% of
        // the height.
        val panelGuideline = createGuidelineFromBottom(0.23f)
        val lastPageGuideline = createGuidelineFromBottom(0.45f)
        // Sizes here follow the width class, and only Compact gets the smaller set: a 25.sp logo
        // and 12/10 dp dots, against 35.sp and 16/14 dp.
        val widthType = windowSize.widthType
        val logoSize = if (widthType == WindowType.Compact) 25.sp else 35.sp
        val selectedDotSize = if (widthType == WindowType.Compact) 12.dp else 16.dp
        val dotSize = if (widthType == WindowType.Compact) 10.dp else 14.dp

        Box(
            modifier = Modifier
                .fillMaxSize()
                .constrainAs(header) {
                    top.linkTo(parent.top)
                    // Without a height, fillMaxSize makes the header the whole screen and leaves the
                    // pager none: it takes the 360x236 box its shape is drawn for, 0.3 of a phone.
                    height = Dimension.percent(0.3f)
                }
        ) {
            // This draws a white PortraitHeaderShape behind the tinted image, with 12dp of
            // vertical padding, in its own offscreen layer.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .matchParentSize()
                    .padding(vertical = 12.dp)
                    .graphicsLayer { compositingStrategy = CompositingStrategy.Offscreen }
                    .background(Color.White, PortraitHeaderShape)
            )
            // The tinted header image is confined to the top 98% of the header's height.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight(0.98f)
                    .align(Alignment.TopCenter)
            ) {
                // Header background tinted with the accent color
                Image(
                    painter = painterResource(R.drawable.img_welcome_header),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.FillBounds,
                    colorFilter = ColorFilter.tint(accentColor, BlendMode.SrcIn)
                )
            }
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The back icon, logo and spacer split the row by weight 0.11 : 0.76 : 0.12 out of
                // 0.99, about 11%, 77% and 12%. The trailing spacer roughly matches the icon's
                // share, which places the logo near the center.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .padding(
                            start = dimensionResource(R.dimen.content_vertical_spacing),
                            top = 40.dp,
                            end = dimensionResource(R.dimen.content_vertical_spacing)
                        ),
                    verticalAlignment = Alignment.Top
                ) {
                    // As in the short layout, padding follows clickable, so the 5dp ring is part
                    // of the tap target for navigateBack.
                    Image(
                        painter = painterResource(R.drawable.ic_welcome_back),
                        contentDescription = null,
                        modifier = Modifier
                            .weight(0.11f)
                            .clickable { navigateBack(controller) }
                            .padding(5.dp)
                            .align(Alignment.Top),
                        contentScale = ContentScale.Fit
                    )
                    Box(
                        modifier = Modifier
                            .weight(0.76f)
                            .fillMaxWidth()
                            .align(Alignment.CenterVertically)
                    ) {
                        // Here larger width classes scale the logo up to 120%, and Compact leaves
                        // it at full size.
                        val logoScale = when (widthType) {
                            WindowType.Compact -> 1.0f
                            else -> 1.2f
                        }
                        Image(
                            painter = painterResource(R.drawable.img_welcome_logo),
                            contentDescription = null,
                            modifier = Modifier.align(Alignment.Center).scale(logoScale),
                            contentScale = ContentScale.FillBounds
                        )
                    }
                    Spacer(modifier = Modifier.weight(0.12f))
                }
                Spacer(modifier = Modifier.height(dimens.mediumSpacing))
                // The title is looked up in pageTitles by the current page index, so pageTitles
                // needs an entry at every index the pager can report. The title changes whenever
                // the page does.
                Text(
                    text = stringResource(pageTitles[pagerState.currentPage]),
                    modifier = Modifier
                        .padding(start = dimens.textPadding, end = dimens.textPadding)
                        .align(Alignment.CenterHorizontally),
                    color = Color.White,
                    fontSize = dimens.titleSize,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    style = TextStyle(fontFamily = AppFontFamily)
                )
            }
        }

        // The top wave's bottom is pinned to the panel guideline. Its two paddings stack: 60dp
        // vertically (40dp on Compact) plus dialog_content_padding on top.
        Image(
            painter = painterResource(R.drawable.img_welcome_wave_top),
            contentDescription = "",
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = if (widthType != WindowType.Compact) 60.dp else 40.dp)
                .padding(top = dimensionResource(R.dimen.dialog_content_padding))
                .constrainAs(topDecoration) {
                    bottom.linkTo(panelGuideline)
                },
            contentScale = ContentScale.FillWidth
        )

        // The last onboarding page shows an extra block above the buttons
        if (pagerState.currentPage == 6) {
            // The block is linked between lastPageGuideline and the panel's top, and its height is
            // FinalPageContent's minimum intrinsic height. ConstraintLayout centers it in that
            // band when it is shorter. It is declared before the pager, so the pager draws over
            // it.
            Box(
                modifier = Modifier
                    .constrainAs(lastPage) {
                        top.linkTo(lastPageGuideline)
                        bottom.linkTo(bottomPanel.top)
                    }
                    .fillMaxWidth()
                    .height(IntrinsicSize.Min)
            ) {
                FinalPageContent(animated, windowSize, Modifier)
            }
        }

        // OnboardingPager takes both the width and height classes plus logoSize for its own
        // sizing.
        OnboardingPager(
            pages,
            widthType,
            windowSize.heightType,
            pagerState,
            pageImages,
            animated,
            logoSize,
            Modifier.constrainAs(pager) {
                top.linkTo(header.bottom)
                bottom.linkTo(bottomPanel.top)
                // The pager fills from the header's bottom at 30% down to the panel guideline at
                // 23% from the bottom, which leaves it 1 - 0.30 - 0.23 = 0.47 of the height.
                height = Dimension.fillToConstraints
            }
        )

        // The bottom wave rests its bottom edge on the panel's top. Crop fills its bounds and cuts
        // off what overflows, and non-Compact widths add 30dp of vertical padding.
        Image(
            painter = painterResource(R.drawable.img_welcome_wave),
            contentDescription = "",
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = if (widthType != WindowType.Compact) 30.dp else 0.dp)
                .constrainAs(bottomDecoration) {
                    bottom.linkTo(bottomPanel.top)
                },
            contentScale = ContentScale.Crop
        )

        // Padding comes before background, so on non-Compact widths a 15dp band above and below
        // the white fill is left unpainted. The panel spans from the guideline to the parent's
        // bottom.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = if (widthType != WindowType.Compact) 15.dp else 0.dp)
                .background(Color.White, RectangleShape)
                .constrainAs(bottomPanel) {
                    top.linkTo(panelGuideline)
                    bottom.linkTo(parent.bottom)
                }
        ) {
            // The dot count is pages.size + 1, as in the short layout. Spacing around the
            // indicator is content_vertical_spacing above and mediumSpacing below.
            PageIndicator(
                pages.size + 1,
                pagerState.currentPage,
                selectedDotSize,
                dotSize,
                Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(top = dimensionResource(R.dimen.content_vertical_spacing), bottom = dimens.mediumSpacing)
            )
            val palette = DefaultGradientColors
            // In this layout the trial button comes first and the login button second. Both are
            // full width and inset by login_horizontal_padding on each side.
            GradientButton(
                "30-day FREE Trial",
                dimens.buttonHeight,
                { openSignUp(controller) },
                Modifier
                    .padding(start = dimensionResource(R.dimen.login_horizontal_padding), end = dimensionResource(R.dimen.login_horizontal_padding))
                    .fillMaxWidth()
                    .testTag("SignUpButton"),
                if (accentColor == palette.secondaryStart) {
                    listOf(palette.secondaryStart, palette.secondaryEnd, palette.secondaryEnd)
                } else {
                    listOf(palette.primaryStart, palette.primaryEnd, palette.primaryEnd)
                },
                Color.White,
                accentColor,
                false,
                if (accentColor == palette.secondaryStart) palette.secondaryBorder else palette.primaryBorder,
                false
            )
            // This reads LocalLayoutSpec.current directly, the same local dimens was taken from at
            // the top of this function.
            Spacer(modifier = Modifier.height(LocalLayoutSpec.current.largeSpacing))
            val loginText = stringResource(R.string.login_button)
            GradientButton(
                loginText,
                dimens.buttonHeight,
                { openLogin(controller) },
                Modifier
                    .padding(start = dimensionResource(R.dimen.login_horizontal_padding), end = dimensionResource(R.dimen.login_horizontal_padding))
                    .fillMaxWidth()
                    .testTag("LoginButton"),
                if (accentColor == palette.secondaryStart) {
                    listOf(palette.secondaryStart, palette.secondaryEnd, palette.secondaryEnd)
                } else {
                    listOf(palette.primaryStart, palette.primaryEnd, palette.primaryEnd)
                },
                accentColor,
                accentColor,
                true,
                if (accentColor == palette.secondaryStart) palette.secondaryBorder else palette.primaryBorder,
                false
            )
        }
    }
}
