/*
 * Renders the account-creation screen in Jetpack Compose, with a portrait and a landscape layout
 * that share one form. CreateAccountScreen owns all user-entered state (email, password, marketing
 * choice, terms expansion, web sheet) in saveable state and passes plain values and setter lambdas
 * down to CreateAccountPortrait or CreateAccountLandscape, which both embed CreateAccountForm.
 * User actions leave the screen only as CreateAccountIntent values sent through processIntent. The
 * status in CreateAccountUiState flows back in and is mapped to dialogs, to field resets, or to
 * nothing.
 */
package app.signup

import android.content.res.Configuration
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.union
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkInteractionListener
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import app.signup.AccountCreationGenericFailure.INSTANCE as CreateAccountFailed
import app.signup.AccountCreationSuccess.INSTANCE as CreateAccountSuccess
import app.signup.AuthIntent as CreateAccountIntent
import app.signup.EmailTakenError.INSTANCE as CreateAccountEmailInUse
import app.signup.GoToLogin.INSTANCE as CreateAccountReset
import app.signup.IdleAccount.INSTANCE as CreateAccountIdle
import app.signup.LoadingAccount.INSTANCE as CreateAccountLoading
import app.signup.NavBack.INSTANCE as CreateAccountPending
import app.signup.NetworkOutage.INSTANCE as CreateAccountRetryableError
import app.signup.TermsAndConditionsText as TermsDetails
import com.velnevo.readingeggs.android.R
import app.compose.AppColorScheme
import app.compose.AppDimensions
import app.compose.LocalAppColors
import app.compose.LocalAppDimensions
import app.rive.runtime.kotlin.core.Alignment as RiveAlignment
import app.ui.buttons.PrimaryButton
import app.ui.common.HeadlineText
import app.ui.common.RiveAnimation
import app.ui.dialogs.ConfirmationDialog
import app.ui.dialogs.EmailDialog
import app.ui.dialogs.GenericErrorDialog
import app.ui.input.AppTextField
import app.ui.insets.navigationBarHeight
import app.ui.list.BulletList
import app.ui.navigation.BackButton
import app.ui.web.WebViewSheet
import kotlinx.collections.immutable.PersistentMap
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.persistentMapOf
import kotlinx.coroutines.launch

val ZERO_FLAGS: Int = 0

/**
 * Stateless form body shared by both orientations: it draws the header, an optional trial banner,
 * the email and password fields, an optional marketing checkbox and the expandable terms block,
 * and reports every edit through the callbacks so the caller keeps ownership of the values. While
 * uiState.status is CreateAccountLoading, the text fields and the checkbox are disabled so input
 * cannot change while a request is in flight.
 */
@Composable
fun CreateAccountForm(
    uiState: CreateAccountUiState,
    email: String,
    onEmailChange: (String) -> Unit,
    password: String,
    onPasswordChange: (String) -> Unit,
    showMarketingCheckbox: Boolean,
    marketingChecked: Boolean,
    onMarketingChecked: (Boolean) -> Unit,
    showTrialInfo: Boolean,
    isTnCExpanded: Boolean,
    onTnCToggle: (Boolean) -> Unit,
    legalLinks: PersistentMap<String, LinkInteractionListener>,
    dimensions: AppDimensions,
    colors: AppColorScheme
) {
    // Captured here because the terms slide-in offset below is given in dp and must be converted
    // to pixels inside the enter transition.
    val density = LocalDensity.current
    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        // 1. HEADER SECTION
        Row(modifier = Modifier.fillMaxWidth().padding(bottom = dimensions.rowSpacing)) {
            HeadlineText(text = "Let's get started", color = colorResource(R.color.text_button_content))
        }
        Row(modifier = Modifier.padding(bottom = dimensions.titleSpacing).fillMaxWidth()) {
            Text("Create your account", textAlign = TextAlign.Left)
        }

        // 2. DYNAMIC TRIAL INFO
        if (showTrialInfo) {
            // Shown only when the caller passes showTrialInfo, which both layouts set only when
            // uiState.subPrice and uiState.trialDuration are both non-null, so the interpolations
            // below never print "null".
            Row(
                modifier = Modifier.fillMaxWidth()
                    .padding(bottom = dimensions.spacingMedium)
                    .border(2.dp, colors.outline, RoundedCornerShape(10.dp))
                    .background(Color(83886335), RoundedCornerShape(10.dp))
            ) {
                // With trialDuration "7 days" and subPrice "$9.99" the text reads "Free for 7 days
                // and only $9.99 per month after. Access for up to 4 children.", and only the
                // "Free for 7 days" part is bold in colors.surface.
                Text(
                    text = buildAnnotatedString {
                        withStyle(style = SpanStyle(color = colors.surface, fontWeight = FontWeight.Bold)) {
                            append("Free for ${uiState.trialDuration}")
                        }
                        append(" and only ${uiState.subPrice} per month after. Access for up to 4 children.")
                    },
                    modifier = Modifier.padding(horizontal = 15.dp, vertical = 10.dp),
                    textAlign = TextAlign.Left
                )
            }
        }

        // 3. INPUT SECTION (Email & Password)
        Row(modifier = Modifier.fillMaxWidth().padding(bottom = dimensions.spacingMedium)) {
            // Email field, controlled entirely by the email parameter and onEmailChange, with
            // isError hard-set to false so no error state is shown here.
            AppTextField(
                value = email,
                onValueChange = onEmailChange,
                label = AnnotatedString("Email"),
                placeholder = "Email address",
                isError = false,
                enabled = uiState.status != CreateAccountLoading
            )
        }
        Row(modifier = Modifier.fillMaxWidth().padding(bottom = dimensions.spacingMedium)) {
            // Password field, also controlled from the caller. isPassword is set so the field
            // treats its content as a password.
            AppTextField(
                value = password,
                onValueChange = onPasswordChange,
                label = AnnotatedString("Password"),
                placeholder = "At least 4 characters",
                isError = false,
                isPassword = true,
                enabled = uiState.status != CreateAccountLoading
            )
        }

        // 4. LEGAL & OPT-IN SECTION
        if (showMarketingCheckbox) {
            Row(modifier = Modifier.fillMaxWidth().padding(bottom = dimensions.rowSpacing)) {
                // The callback ignores the boolean Checkbox supplies and sends the negation of the
                // marketingChecked it was given. Both are the same value, and the checkbox only
                // changes once the caller updates marketingChecked.
                Checkbox(
                    checked = marketingChecked,
                    onCheckedChange = { onMarketingChecked(!marketingChecked) },
                    modifier = Modifier.testTag("MarketingOptOutCheckbox")
                        .padding(top = dimensions.spacingSmall, end = dimensionResource(R.dimen.screen_horizontal_padding))
                        .size(dimensionResource(R.dimen.badge_icon_size)),
                    enabled = uiState.status != CreateAccountLoading
                )
                // The marketing opt-in wording is shown as a one-item bullet list beside the
                // checkbox rather than as the checkbox label.
                BulletList(
                    items = persistentListOf(stringResource(R.string.marketing_opt_in)),
                    modifier = Modifier.padding(top = dimensions.spacingXSmall)
                )
            }
        }

        // Expandable Terms of Service logic
        Row(
            modifier = Modifier.fillMaxWidth()
                .padding(bottom = dimensions.rowSpacing)
                .clickable { onTnCToggle(!isTnCExpanded) }
                .testTag("TnCExpansionClickable")
        ) {
            // When the terms are expanded, " ^" is appended to the agreement text, so the same
            // string resource also serves as the collapse cue. The whole row is clickable, so
            // tapping anywhere flips isTnCExpanded through onTnCToggle.
            var agreementText = stringResource(R.string.account_agreement_text)
            if (isTnCExpanded) {
                agreementText += " ^"
            }
            // Locates the literal "Read more" in the resolved string so only that span is styled.
            // If the resource does not contain it, indexOf returns -1 and the plain branch below
            // renders the text unstyled.
            val readMoreIndex = agreementText.indexOf("Read more")
            Text(
                text = buildAnnotatedString {
                    if (readMoreIndex >= 0) {
                        append(agreementText.substring(0, readMoreIndex))
                        withStyle(
                            style = SpanStyle(
                                fontWeight = FontWeight.Bold,
                                textDecoration = TextDecoration.Underline
                            )
                        ) {
                            append("Read more")
                        }
                        // Example: for "Terms apply. Read more ^", readMoreIndex is 13 and
                        // afterReadMore is 13 + 9 = 22. The length is 24, so the trailing " ^" is
                        // appended after the bold, underlined span.
                        val afterReadMore = readMoreIndex + "Read more".length
                        // Guards the case where "Read more" ends the string, which is the
                        // collapsed state whenever the resource ends with it. Then nothing is left
                        // to append.
                        if (afterReadMore < agreementText.length) {
                            append(agreementText.substring(afterReadMore))
                        }
                    } else {
                        append(agreementText)
                    }
                },
                modifier = Modifier.fillMaxWidth()
            )
        }
        Row(modifier = Modifier.padding(bottom = dimensions.rowSpacing)) {
            // Fully qualified call to the AnimatedVisibility that takes a visible flag. On entry
            // the details slide down from 20 dp above while expanding from the top edge and fading
            // in. On exit they slide, shrink and fade out together.
            androidx.compose.animation.AnimatedVisibility(
                visible = isTnCExpanded,
                enter = slideInVertically(initialOffsetY = { with(density) { -20.dp.roundToPx() } }) +
                    expandVertically(expandFrom = Alignment.Top) +
                    fadeIn(),
                exit = slideOutVertically() + shrinkVertically() + fadeOut()
            ) {
                // Receives the marketing flags and the legalLinks map, so link taps inside the
                // details reach the listeners built in CreateAccountScreen.
                TermsDetails(showMarketingCheckbox, marketingChecked, legalLinks)
            }
        }
    }
}

/**
 * Stateful entry point. All form values live here in rememberSaveable holders, so they survive
 * configuration changes. Switching between the portrait and landscape children on rotation
 * therefore keeps what the user typed. It also turns uiState.status into dialogs or form resets
 * and hosts the legal web sheet.
 */
@Composable
fun CreateAccountScreen(
    showMarketingCheckbox: Boolean,
    email: String?,
    privacyUrl: String,
    uiState: CreateAccountUiState,
    processIntent: (CreateAccountIntent) -> Unit,
    validateEmail: (String) -> Boolean,
    validatePassword: (String) -> Boolean,
    modifier: Modifier = Modifier,
    hideHeader: Boolean,
    dimensions: AppDimensions = LocalAppDimensions.current,
    colors: AppColorScheme = LocalAppColors.current
) {
    val context = LocalContext.current
    val orientation = LocalConfiguration.current.orientation
    val isLandscape = orientation == Configuration.ORIENTATION_LANDSCAPE
    // Starts empty on every new screen instance and does not take the email parameter. That
    // parameter is used only by the email-in-use dialog further down.
    val emailInput = rememberSaveable { mutableStateOf("") }
    val passwordInput = rememberSaveable { mutableStateOf("") }
    val marketingChecked = rememberSaveable { mutableStateOf(false) }
    val isTnCExpanded = rememberSaveable { mutableStateOf(false) }
    val showWebView = rememberSaveable { mutableStateOf(false) }
    val webViewUrl = rememberSaveable { mutableStateOf("") }

    // Keys are the saveable MutableState objects themselves, which keep the same identity across
    // recompositions. The listener is therefore rebuilt only if those holders change. It opens the
    // sheet on TERMS_OF_USE_URL.
    val termsListener = remember(webViewUrl, showWebView) {
        LinkInteractionListener {
            webViewUrl.value = TERMS_OF_USE_URL
            showWebView.value = true
        }
    }
    // Also keyed on privacyUrl, so a new URL from the caller yields a listener that opens the new
    // address instead of a stale captured one.
    val privacyListener = remember(webViewUrl, privacyUrl, showWebView) {
        LinkInteractionListener {
            webViewUrl.value = privacyUrl
            showWebView.value = true
        }
    }
    // Maps the strings "Terms of Use" and "Privacy Policy" to their listeners. Both listeners
    // write the same two states, so only one web sheet is open at a time and it shows whichever
    // link was tapped last.
    val legalLinks = persistentMapOf("Terms of Use" to termsListener, "Privacy Policy" to privacyListener)

    // Only Configuration.ORIENTATION_LANDSCAPE selects the landscape layout. Every other
    // orientation value falls through to portrait. Both branches receive identical arguments.
    if (!isLandscape) {
        CreateAccountPortrait(
            processIntent = processIntent,
            validateEmail = validateEmail,
            validatePassword = validatePassword,
            colors = colors,
            dimensions = dimensions,
            modifier = modifier,
            email = emailInput.value,
            password = passwordInput.value,
            onEmailChange = { emailInput.value = it },
            onPasswordChange = { passwordInput.value = it },
            onMarketingChecked = { marketingChecked.value = it },
            onTnCToggle = { isTnCExpanded.value = it },
            legalLinks = legalLinks,
            uiState = uiState,
            showMarketingCheckbox = showMarketingCheckbox,
            marketingChecked = marketingChecked.value,
            isTnCExpanded = isTnCExpanded.value,
            hideHeader = hideHeader
        )
    } else {
        CreateAccountLandscape(
            processIntent = processIntent,
            validateEmail = validateEmail,
            validatePassword = validatePassword,
            colors = colors,
            dimensions = dimensions,
            modifier = modifier,
            email = emailInput.value,
            password = passwordInput.value,
            onEmailChange = { emailInput.value = it },
            onPasswordChange = { passwordInput.value = it },
            onMarketingChecked = { marketingChecked.value = it },
            onTnCToggle = { isTnCExpanded.value = it },
            legalLinks = legalLinks,
            uiState = uiState,
            showMarketingCheckbox = showMarketingCheckbox,
            marketingChecked = marketingChecked.value,
            isTnCExpanded = isTnCExpanded.value,
            hideHeader = hideHeader
        )
    }

    // Shared dismiss action: sending ClearStatus is what makes a shown dialog go away, since each
    // dialog below is composed only while its status is current.
    val clearStatus = { processIntent(CreateAccountIntent.ClearStatus) }
    // Idle, Loading and the status imported as CreateAccountPending draw nothing extra here.
    // Loading is reflected inside the layouts through disabled inputs and the button's loading
    // state.
    when (uiState.status) {
        CreateAccountIdle -> Unit
        CreateAccountLoading -> Unit
        CreateAccountPending -> Unit
        // Shown for the EmailTakenError status, passing along the email parameter given to this
        // screen. Dismissing it returns the status to idle through clearStatus.
        CreateAccountEmailInUse -> EmailDialog(
            titleRes = R.string.email_in_use_title,
            messageRes = R.string.email_in_use_message,
            context = context,
            email = email,
            buttonRes = R.string.button_got_it,
            onDismiss = clearStatus
        )
        // Retry sends the Retry intent and leaves the follow-up status to the state holder. Cancel
        // only clears the status, so the user can edit and submit again.
        CreateAccountRetryableError -> ConfirmationDialog(
            onConfirm = { processIntent(CreateAccountIntent.Retry) },
            titleRes = R.string.create_account_retry_title,
            messageRes = R.string.create_account_retry_message,
            context = context,
            confirmRes = R.string.button_retry,
            dismissRes = R.string.button_cancel,
            onDismiss = clearStatus
        )
        CreateAccountFailed -> GenericErrorDialog(onDismiss = clearStatus)
        // This branch runs during composition whenever the status is success. It sends ClearStatus
        // and wipes the email, password and marketing choice, so the next recomposition no longer
        // matches this branch.
        CreateAccountSuccess -> {
            // Resets the status and clears the form once the account exists
            clearStatus()
            emailInput.value = ""
            passwordInput.value = ""
            marketingChecked.value = false
        }
        // Clears the same three fields as success but sends no ClearStatus, so the status itself
        // stays unchanged from here. isTnCExpanded is not reset in either branch.
        CreateAccountReset -> {
            emailInput.value = ""
            passwordInput.value = ""
            marketingChecked.value = false
        }
        else -> Unit
    }

    // The sheet stays composed while showWebView is true. Its onDismiss writes whatever boolean
    // the sheet passes back straight into showWebView.
    if (showWebView.value) {
        WebViewSheet(url = webViewUrl.value, onDismiss = { showWebView.value = it })
    }
}

/**
 * Landscape layout. A fixed back button floats over a scrollable column holding the header, form,
 * animation and Create Account button, plus a bouncing arrow that appears while more content lies
 * below. The whole box is padded for the on-screen keyboard through imePadding.
 */
@Composable
fun CreateAccountLandscape(
    processIntent: (CreateAccountIntent) -> Unit,
    validateEmail: (String) -> Boolean,
    validatePassword: (String) -> Boolean,
    colors: AppColorScheme,
    dimensions: AppDimensions,
    modifier: Modifier,
    email: String,
    password: String,
    onEmailChange: (String) -> Unit,
    onPasswordChange: (String) -> Unit,
    onMarketingChecked: (Boolean) -> Unit,
    onTnCToggle: (Boolean) -> Unit,
    legalLinks: PersistentMap<String, LinkInteractionListener>,
    uiState: CreateAccountUiState,
    showMarketingCheckbox: Boolean,
    marketingChecked: Boolean,
    isTnCExpanded: Boolean,
    hideHeader: Boolean
) {
    val scrollState = rememberScrollState()
    val horizontalPadding = dimensions.landscapeHorizontalPadding
    val scope = rememberCoroutineScope()
    // Recomputed on every recomposition from the current field values. It enables the submit
    // button and controls the animation's visibility, so both change as the user types.
    val isFormValid = validateEmail(email) && validatePassword(password)
    Box(
        modifier = modifier.fillMaxSize().background(Color.White, RectangleShape).imePadding()
    ) {
        // Placed in the outer Box, outside the scrolling column, with zIndex 1, so it stays pinned
        // at the top-left and draws above content scrolled beneath it.
        BackButton(
            onClick = { processIntent(CreateAccountIntent.NavigateBack) },
            modifier = Modifier.align(Alignment.TopStart)
                .zIndex(1f)
                .padding(start = dimensions.spacingMedium, top = dimensions.spacingMedium)
                .size(dimensions.iconButtonSize)
        )
        // Bottom padding of the navigation bar height plus 15 dp lets the last control scroll
        // clear of the system bar.
        Column(
            modifier = Modifier.fillMaxSize()
                .background(Color.White, RectangleShape)
                .verticalScroll(scrollState)
                .padding(start = horizontalPadding, end = horizontalPadding, bottom = navigationBarHeight() + 15.dp)
                .testTag("CreateAccountContainerLandscape"),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Row(
                modifier = Modifier.fillMaxWidth()
                    .padding(top = dimensions.spacingMedium, bottom = dimensions.spacingLarge),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column(modifier = Modifier.wrapContentSize()) {
                    if (!hideHeader) {
                        SignUpStepHeader(1)
                    }
                }
            }
            CreateAccountForm(
                uiState = uiState,
                email = email,
                onEmailChange = onEmailChange,
                password = password,
                onPasswordChange = onPasswordChange,
                showMarketingCheckbox = showMarketingCheckbox,
                marketingChecked = marketingChecked,
                onMarketingChecked = onMarketingChecked,
                showTrialInfo = uiState.subPrice != null && uiState.trialDuration != null,
                isTnCExpanded = isTnCExpanded,
                onTnCToggle = onTnCToggle,
                legalLinks = legalLinks,
                dimensions = dimensions,
                colors = colors
            )
            // Skipped in preview or inspection mode. In landscape the animation stays composed and
            // keeps its 180 dp of height whether or not the form is valid. Only its alpha flips
            // between 0 and 1, so the button below does not jump when validity changes.
            if (!LocalInspectionMode.current) {
                RiveAnimation(
                    true,
                    dimensions,
                    true,
                    "outWaveHide",
                    Modifier.fillMaxWidth().height(180.dp).alpha(if (isFormValid) 1.0f else 0.0f),
                    alignment = RiveAlignment.BOTTOM_CENTER
                )
            }
            // Sends the current email, password and marketing choice in one CreateAccount intent.
            // It is disabled until both validators pass and shows its loading state while the
            // status is CreateAccountLoading.
            PrimaryButton(
                text = "Create Account",
                onClick = { processIntent(CreateAccountIntent.CreateAccount(email, password, marketingChecked)) },
                isLoading = uiState.status == CreateAccountLoading,
                modifier = Modifier.fillMaxWidth().padding(top = 8.dp, bottom = 3.dp),
                enabled = isFormValid
            )
        }

        // Bouncing hint that scrolls to the bottom while there is more content below
        val showScrollHint = remember { derivedStateOf { scrollState.canScrollForward } }
        // Derived from canScrollForward, so the hint recomposes only when that boolean flips. It
        // disappears once the user reaches the bottom.
        if (showScrollHint.value) {
            val infiniteTransition = rememberInfiniteTransition()
            // initialValue and targetValue are both 0, and the keyframes supply the motion. Each
            // 1000 ms cycle the offset rises to 8 at 500 ms and returns to 0 at 1000 ms.
            // RepeatMode.Restart then starts the next cycle, so the arrow bobs 8 dp down and back
            // every second.
            val bounceOffset = infiniteTransition.animateFloat(
                initialValue = 0.0f,
                targetValue = 0.0f,
                animationSpec = infiniteRepeatable(
                    animation = keyframes {
                        durationMillis = 1000
                        0.0f at 0
                        8.0f at 500
                        0.0f at 1000
                    },
                    repeatMode = RepeatMode.Restart
                )
            )
            Box(
                modifier = Modifier.align(Alignment.BottomCenter)
                    .padding(bottom = navigationBarHeight() + 8.dp)
            ) {
                // Scrolling has to run in a coroutine, so the click launches
                // animateScrollTo(maxValue) in the composition's scope and animates to the very
                // bottom of the column.
                IconButton(
                    onClick = { scope.launch { scrollState.animateScrollTo(scrollState.maxValue) } },
                    modifier = Modifier.size(60.dp)
                ) {
                    Icon(
                        imageVector = Icons.Default.KeyboardArrowDown,
                        contentDescription = null,
                        tint = colors.surface,
                        modifier = Modifier.offset(y = bounceOffset.value.dp)
                    )
                }
            }
        }
    }
}

/**
 * Portrait layout. The header, back button and form scroll in a column, while the Create Account
 * button is pinned to the bottom of the screen. The button's measured height drives both the
 * column's bottom padding and the animation's offset, so scrolled content and the animation sit
 * above the button instead of under it.
 */
@Composable
fun CreateAccountPortrait(
    processIntent: (CreateAccountIntent) -> Unit,
    validateEmail: (String) -> Boolean,
    validatePassword: (String) -> Boolean,
    colors: AppColorScheme,
    dimensions: AppDimensions,
    modifier: Modifier,
    email: String,
    password: String,
    onEmailChange: (String) -> Unit,
    onPasswordChange: (String) -> Unit,
    onMarketingChecked: (Boolean) -> Unit,
    onTnCToggle: (Boolean) -> Unit,
    legalLinks: PersistentMap<String, LinkInteractionListener>,
    uiState: CreateAccountUiState,
    showMarketingCheckbox: Boolean,
    marketingChecked: Boolean,
    isTnCExpanded: Boolean,
    hideHeader: Boolean
) {
    val horizontalPadding = dimensions.spacingMedium
    val showTrialInfo = uiState.subPrice != null && uiState.trialDuration != null
    val density = LocalDensity.current
    val isInspectionMode = LocalInspectionMode.current
    // Starts at 72 dp as an estimate for the first frame and is replaced with the real measured
    // height once the button is laid out.
    var buttonHeight by remember { mutableStateOf(72.dp) }
    val scrollState = rememberScrollState()
    val isFormValid = validateEmail(email) && validatePassword(password)

    // Scrolls to the bottom once the terms are expanded
    LaunchedEffect(isTnCExpanded) {
        if (isTnCExpanded) {
            // Keyed on isTnCExpanded, so it reruns on each toggle but scrolls only when the terms
            // open. It animates to the maximum scroll value known when the effect runs, bringing
            // the terms block into view.
            scrollState.animateScrollTo(scrollState.maxValue)
        }
    }

    // union takes the larger inset on each side rather than adding them. With the keyboard open,
    // the bottom padding is the keyboard height, and with it closed it is the navigation bar
    // height.
    Box(
        modifier = modifier.fillMaxSize()
            .background(Color.White, RectangleShape)
            .windowInsetsPadding(
                WindowInsets.navigationBars.only(WindowInsetsSides.Bottom).union(WindowInsets.ime)
            )
    ) {
        // Bottom padding of the button height plus 18 dp keeps the last form row reachable above
        // the pinned button. For example, a measured 72 dp button gives 90 dp of padding.
        Column(
            modifier = Modifier.fillMaxSize()
                .verticalScroll(scrollState)
                .padding(start = horizontalPadding, end = horizontalPadding, bottom = buttonHeight + 18.dp)
                .testTag("CreateAccountContainer"),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Row(
                modifier = Modifier.fillMaxWidth()
                    .padding(top = dimensions.spacingMedium, bottom = dimensions.spacingMedium),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Unlike landscape, the back button sits inside the scrolling column here, so it
                // scrolls away with the header.
                Column(modifier = Modifier.wrapContentSize()) {
                    BackButton(onClick = { processIntent(CreateAccountIntent.NavigateBack) })
                }
                Column(modifier = Modifier.wrapContentSize()) {
                    if (!hideHeader) {
                        SignUpStepHeader(1)
                    }
                }
            }
            CreateAccountForm(
                uiState = uiState,
                email = email,
                onEmailChange = onEmailChange,
                password = password,
                onPasswordChange = onPasswordChange,
                showMarketingCheckbox = showMarketingCheckbox,
                marketingChecked = marketingChecked,
                onMarketingChecked = onMarketingChecked,
                showTrialInfo = showTrialInfo,
                isTnCExpanded = isTnCExpanded,
                onTnCToggle = onTnCToggle,
                legalLinks = legalLinks,
                dimensions = dimensions,
                colors = colors
            )
        }
        // Composed only when the form is valid and not in inspection mode, so here the animation
        // enters and leaves the composition rather than fading. The first argument is true only
        // when the screen is wider than it is tall in dp.
        if (!isInspectionMode && isFormValid) {
            val configuration = LocalConfiguration.current
            val isWideScreen = configuration.screenWidthDp > configuration.screenHeightDp
            // Offset upward by the measured button height, so the 180 dp animation rests directly
            // on top of the pinned button instead of behind it.
            RiveAnimation(
                isWideScreen,
                dimensions,
                true,
                "outWaveHide",
                Modifier.align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .height(180.dp)
                    .offset(y = -buttonHeight)
            )
        }
        // onGloballyPositioned comes before the padding in the chain, so the measured height
        // includes the 15 dp bottom padding. Each layout pass writes buttonHeight, which in turn
        // updates the column padding and the animation offset.
        PrimaryButton(
            text = "Create Account",
            onClick = { processIntent(CreateAccountIntent.CreateAccount(email, password, marketingChecked)) },
            isLoading = uiState.status == CreateAccountLoading,
            modifier = Modifier.align(Alignment.BottomCenter)
                .fillMaxWidth()
                .onGloballyPositioned { coordinates ->
                    buttonHeight = with(density) { coordinates.size.height.toDp() }
                }
                .padding(start = horizontalPadding, end = horizontalPadding, bottom = 15.dp),
            enabled = isFormValid
        )
    }
}
