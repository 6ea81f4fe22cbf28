/*
 * Runs one of nineteen bodies in a single two-argument function object, chosen by the caseId fixed
 * at construction, with receiver cast to whatever type that body needs. Most bodies take p1 as a
 * Composer and p2 as an Int of changed flags, and then either skip the group or emit content. Case
 * 3 folds modifier elements and case 4 forwards an index and item. The fragment cases collect the
 * fragment's view model uiState as composition state and pass it, with the fragment, to a nested
 * ScreenContentLambda that ScreenContentHost renders. A receiver of the wrong type for the caseId
 * fails with ClassCastException.
 */
package app.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.ComposedModifier
import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.FragmentActivity
import app.auth.ForgotPasswordViewModel
import barcode.BarcodeImageAnalyzer
import app.compose2.ComposeIcon
import app.compose2.ComposeText
import app.compose2.ComposeTopAppBar
import app.login.LoginScreenUtils
import app.login2.SubscriptionViewModel
import app.repository.UtilityBase
import app.runtime.ComposableContent
import app.runtime.ComposableLambdas
import app.signup.NonCommitmentFragmentAction
import app.signup.PlanCardState
import app.signup.util.SignUpUtils
import app.ui.action.FragmentActionLambda
import app.ui.item.ItemValue
import app.ui.lambda.ContentLambda
import app.ui.lambda.MergedContentLambda
import app.ui.layout.AlignmentValues
import app.ui.list.IndexedItemReceiver
import app.ui.result.ResultScreens
import app.ui.screens.ScreenContentHostCompat
import app.ui.state.ComposeModifiers
import app.ui.state.ComposeNodeFactories
import app.ui.state.ComposeNodeHelpers
import app.ui.text.FontWeightSpec
import app.ui3.BrushConstants
import app.ui3.ColorFactory
import com.velnevo.readingeggs.android.features.login.ForgotPasswordFragment
import com.velnevo.readingeggs.android.features.login.LoginFragment
import com.velnevo.readingeggs.android.features.login.QrScanFragment
import com.velnevo.readingeggs.android.features.login.ResetPasswordFragment
import com.velnevo.readingeggs.android.features.login.ResetPasswordResultFragment
import com.velnevo.readingeggs.android.features.register.AddChildFragment
import com.velnevo.readingeggs.android.features.register.CompleteParentAccountFragment
import com.velnevo.readingeggs.android.features.register.NonCommitmentFragment
import com.velnevo.readingeggs.android.features.videointro.VideoIntroFragment
import com.velnevo.readingeggs.android.features.welcomescreen.WelcomeScreenFragment
import kotlin.jvm.internal.Lambda

/** Several composable bodies sharing one class; [caseId] selects the body that runs. */
class ScreenContentLambda2(val receiver: Any?, val caseId: Int) : Lambda<Any?>(2),
    Function2<Any?, Any?, Any?> {

    /**
     * Secondary constructor with reordered arguments that drops its first Int, so
     * ScreenContentLambda2(0, 5, x) builds the same object as ScreenContentLambda2(x, 5).
     */
    constructor(ignored: Int, caseId: Int, receiver: Any?) : this(receiver, caseId)

    /**
     * The meaning of p1 and p2 depends on the case: a Composer and a changed-flags number for the
     * composable bodies, an accumulated Modifier and an element for case 3, and an index and an
     * item for case 4.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // caseId never changes after construction, so each instance always runs the same branch.
        when (caseId) {
            0 -> {
                val composer = p1 as Composer
                (p2 as Number).toInt()
                // The incoming flags are read but thrown away, and a changed value built from a
                // constant is passed instead, so the host gets the same flags whatever the caller
                // sent.
                val changed = ComposeNodeHelpers.updateChangedFlags(7)
                ScreenContentHost(
                    content = receiver as ComposableContent,
                    composer = composer,
                    changed = changed
                )
            }

            1 -> {
                val composer = p1 as Composer
                val changedFlags = (p2 as Number).toInt()
                // When the low two bits equal 2, the caller reported no parameter change. For
                // example, flags 2 gives false and flags 3 gives true.
                val parametersChanged = (changedFlags and 3) != 2
                // Bit 0 alone goes to shouldExecute as its second argument. Flags 3 yields 1 and
                // flags 2 yields 0.
                val flags = changedFlags and 1
                val composerImpl = composer as ComposerImpl
                if (composerImpl.shouldExecute(parametersChanged, flags)) {
                    (receiver as ContentLambda).Content(composerImpl, 0)
                } else {
                    // Skipping jumps past this group and leaves the content emitted earlier in
                    // place.
                    composerImpl.skipToGroupEnd()
                }
            }

            2 -> {
                val composer = p1 as Composer
                (p2 as Number).toInt()
                // As in case 0, the caller's flags are discarded in favour of a changed value
                // computed from a constant.
                val changed = ComposeNodeHelpers.updateChangedFlags(1)
                (receiver as ComposeView).Content(composer, changed)
            }

            3 -> {
                // Acts as one fold step: it combines the chain built so far with the next element
                // and returns the result, so repeated calls build the chain from left to right.
                val acc = p1 as Modifier
                var element: Modifier = p2 as Modifier.Element
                // Composed modifiers are expanded through their factory before being chained
                if (element is ComposedModifier) {
                    // The factory is called with the empty Modifier and the receiver Composer. Its
                    // result is materialized in turn, so composed modifiers nested inside it are
                    // expanded as well.
                    val factory = element.factory as (Modifier, Composer, Int) -> Modifier
                    val composer = receiver as Composer
                    element = composer.materialize(factory(Modifier, composer, 0))
                }
                // Unlike every other branch, this one returns the new chain rather than Unit. For
                // example, acc = padding and a non-composed background element give
                // padding.then(background).
                return acc.then(element)
            }

            4 -> {
                // Adapts an (index, item) call to the receiver. The Number cast accepts any boxed
                // numeric index and truncates it with toInt.
                val index = (p1 as Number).toInt()
                val item = p2 as ItemValue
                (receiver as IndexedItemReceiver).receive(index, item)
            }

            5 -> {
                val composer = p1 as Composer
                (p2 as Number).toInt()
                // Same pattern as case 2: the caller's flags are ignored and a constant-based
                // changed value is passed to the container.
                val changed = ComposeNodeHelpers.updateChangedFlags(1)
                (receiver as ComposeContainer).Content(composer, changed)
            }

            6 -> {
                val composer = p1 as Composer
                (p2 as Number).toInt()
                // Same pattern again, this time with the receiver cast to AlignmentConstants.
                val changed = ComposeNodeHelpers.updateChangedFlags(1)
                (receiver as AlignmentConstants).Content(composer, changed)
            }

            7 -> {
                val composer = p1 as Composer
                // Skip test shared by case 7 onward. The flags are masked with 0xb, and the body
                // is skipped only when the result is 2 and the composer is skipping. For example,
                // flags 2 may skip, while flags 3 masks to 3 and always runs the body.
                if (((p2 as Number).toInt() and 0xb) == 2 && (composer as ComposerImpl).skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val obj = receiver as ForgotPasswordFragment
                    // Collecting uiState inside this composition makes later state changes
                    // recompose the nested content, which receives both the fragment and the
                    // collected state.
                    val stateBacked = SignUpUtils.collectAsState(obj.viewModel.uiState, composer)
                    // Each fragment case wraps its nested body with its own fixed key and a
                    // ScreenContentLambda case number. Here the key 286473588 goes with nested
                    // case 7.
                    ScreenContentHost(
                        content = ComposableLambdas.composableLambda(
                            286473588,
                            ScreenContentLambda(7, obj, stateBacked),
                            composer
                        ),
                        composer = composer,
                        changed = 6
                    )
                }
            }

            8 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 0xb) == 2 && (composer as ComposerImpl).skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val obj = receiver as LoginFragment
                    val stateBacked = SignUpUtils.collectAsState(obj.viewModel.uiState, composer)
                    // The nested case number does not match the outer one: outer case 8 builds
                    // ScreenContentLambda case 9, just as outer 9 builds 10 and outer 10 builds
                    // 11.
                    ScreenContentHost(
                        content = ComposableLambdas.composableLambda(
                            -1330445523,
                            ScreenContentLambda(9, obj, stateBacked),
                            composer
                        ),
                        composer = composer,
                        changed = 6
                    )
                }
            }

            9 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 0xb) == 2 && (composer as ComposerImpl).skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val obj = receiver as QrScanFragment
                    // The view model comes from viewModelLazy and is cast to
                    // ForgotPasswordViewModel, so this throws if the lazy holds any other type.
                    val stateBacked = SignUpUtils.collectAsState(
                        (obj.viewModelLazy.value as ForgotPasswordViewModel).uiState,
                        composer
                    )
                    // Each time this body runs without skipping, a new BarcodeImageAnalyzer is
                    // built from the fragment's barcodeScanner and replaces the fragment's
                    // previous imageAnalyzer.
                    obj.imageAnalyzer = BarcodeImageAnalyzer(obj.barcodeScanner)
                    ScreenContentHost(
                        content = ComposableLambdas.composableLambda(
                            666290097,
                            ScreenContentLambda(10, obj, stateBacked),
                            composer
                        ),
                        composer = composer,
                        changed = 6
                    )
                }
            }

            10 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 0xb) == 2 && (composer as ComposerImpl).skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val obj = receiver as ResetPasswordFragment
                    val stateBacked = SignUpUtils.collectAsState(obj.viewModel.uiState, composer)
                    ScreenContentHost(
                        content = ComposableLambdas.composableLambda(
                            2112054190,
                            ScreenContentLambda(11, obj, stateBacked),
                            composer
                        ),
                        composer = composer,
                        changed = 6
                    )
                }
            }

            11 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 0xb) == 2 && (composer as ComposerImpl).skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val obj = receiver as ResetPasswordResultFragment
                    // No state is collected here. ResultScreens.Content gets a
                    // FragmentActionLambda bound to the fragment with the number 22, and null for
                    // its next three arguments.
                    ResultScreens.Content(FragmentActionLambda(obj, 22), null, null, null, composer, 0)
                }
            }

            12 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 0xb) == 2 && (composer as ComposerImpl).skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val obj = receiver as AddChildFragment
                    val stateBacked = SignUpUtils.collectAsState(obj.viewModel.uiState, composer)
                    ScreenContentHost(
                        content = ComposableLambdas.composableLambda(
                            -2058989705,
                            ScreenContentLambda(12, obj, stateBacked),
                            composer
                        ),
                        composer = composer,
                        changed = 6
                    )
                }
            }

            13 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 0xb) == 2 && (composer as ComposerImpl).skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val obj = receiver as CompleteParentAccountFragment
                    val stateBacked = SignUpUtils.collectAsState(obj.viewModel.uiState, composer)
                    ScreenContentHost(
                        content = ComposableLambdas.composableLambda(
                            915464383,
                            ScreenContentLambda(13, obj, stateBacked),
                            composer
                        ),
                        composer = composer,
                        changed = 6
                    )
                }
            }

            14 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 0xb) == 2 && (composer as ComposerImpl).skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Renders the plan name as text in the heading weight and highlight colour.
                    // The background colour comes from a colour resource and the shape is
                    // ColorFactory.defaultShape.
                    val planName = (receiver as PlanCardState).planName
                    val fontWeight = FontWeightSpec.heading
                    val color = PriceColors.highlight
                    // The font size is packed from a constant and a dimension resource read
                    // through the composer.
                    val fontSize = LoginScreenUtils.pack(
                        4294967296L,
                        LoginScreenUtils.dimension(composer, 2131166422)
                    )
                    // Arguments are positional. Name, modifier, colour, size and weight are given,
                    // and the rest are null, zero or false, followed by the composer and three
                    // integers that are passed unchanged.
                    ComposeText.Text(
                        planName,
                        BorderStyles.background(
                            Modifier,
                            UtilityBase.colorResource(composer, 2131100689),
                            ColorFactory.defaultShape
                        ),
                        color,
                        fontSize,
                        null,
                        fontWeight,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composer,
                        1573248,
                        0,
                        262056
                    )
                }
            }

            15 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 0xb) == 2 && (composer as ComposerImpl).skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The row fills the full width and is 36 high. Its children use start
                    // arrangement and the shared row alignment.
                    val modifier = ScreenContentHostCompat.height(
                        ScreenContentHostCompat.fillMaxWidth(Modifier, 1.0f),
                        36
                    )
                    val measurePolicy = RowColumnMeasurePolicyHolder.rowMeasurePolicy(
                        ArrangementSpacing.start,
                        AlignmentValues.rowAlignment,
                        composer,
                        6
                    )
                    val composerImpl = composer as ComposerImpl
                    // The key hash and composition locals are read before the node starts so they
                    // can be written into the created or reused node.
                    val compositeKeyHash = composerImpl.compositeKeyHashCode.hashCode()
                    val localMap = composerImpl.currentCompositionLocalMap
                    val materialized = composer.materializeModifier(modifier)
                    val nodeFactory = ComposeNodeFactories.constructor
                    // Emit the layout node, reusing an existing one when not inserting
                    composerImpl.startReusableNode()
                    // On first composition a new node is created from nodeFactory. On
                    // recomposition the node already in this slot is reused.
                    if (composerImpl.inserting) {
                        composerImpl.createNode(nodeFactory)
                    } else {
                        composerImpl.useNode()
                    }
                    // These setters apply to the node just started, and they must run before any
                    // child is emitted. They set the measure policy, locals, key hash and modifier
                    // in that order.
                    ComposeNodeHelpers.set(composer, measurePolicy, ComposeNodeFactories.setMeasurePolicy)
                    ComposeNodeHelpers.set(composer, localMap, ComposeNodeFactories.setCompositionLocals)
                    ComposeNodeHelpers.setCompositeKeyHash(
                        composer,
                        compositeKeyHash,
                        ComposeNodeFactories.setCompositeKeyHash
                    )
                    ComposeNodeHelpers.reconcile(composer, ComposeNodeFactories.nodeAssertion)
                    ComposeNodeHelpers.set(composer, materialized, ComposeNodeFactories.setModifier)
                    // The dismiss icon is the row's only child. Clicking it invokes
                    // NonCommitmentFragmentAction with the fragment and the number 3, and the test
                    // tag lets UI tests find it.
                    val icon = Dispatchers2.dismissIcon()
                    val tint = BrushConstants.iconTint
                    val paddedModifier = BoxWithConstraintsScopeHolder.padding(Modifier, 0.0f, 6, 12, 0.0f, 9)
                    val fragment = receiver as NonCommitmentFragment
                    ComposeIcon.Icon(
                        icon,
                        "Dismiss",
                        ComposeModifiers.testTag(
                            BorderStyles.clickable(
                                paddedModifier,
                                false,
                                null,
                                NonCommitmentFragmentAction(fragment, 3),
                                15
                            ),
                            "NonCommitmentView_DismissDragHandle"
                        ),
                        tint,
                        composer,
                        3120,
                        0
                    )
                    // Closes the node opened by startReusableNode. Every child emitted above must
                    // stay between these two calls.
                    composerImpl.endNode()
                }
            }

            16 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 0xb) == 2 && (composer as ComposerImpl).skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Same fragment pattern, with key 1428436674 paired with nested
                    // ScreenContentLambda case 16.
                    val obj = receiver as VideoIntroFragment
                    val stateBacked = SignUpUtils.collectAsState(obj.viewModel.uiState, composer)
                    ScreenContentHost(
                        content = ComposableLambdas.composableLambda(
                            1428436674,
                            ScreenContentLambda(16, obj, stateBacked),
                            composer
                        ),
                        composer = composer,
                        changed = 6
                    )
                }
            }

            17 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 0xb) == 2 && (composer as ComposerImpl).skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Builds a top app bar whose first argument is the receiver cast to
                    // VideoIntroClickHandler. VideoIntroLambda.content is passed in, and the other
                    // options are left null or false.
                    val content = VideoIntroLambda.content
                    ComposeTopAppBar.TopAppBar(
                        receiver as VideoIntroClickHandler,
                        null,
                        false,
                        null,
                        null,
                        null,
                        content,
                        composer,
                        805306368,
                        510
                    )
                }
            }

            else -> {
                // Reached for every caseId not matched above, including 18 and any negative value.
                // The body renders only if the receiver is a WelcomeScreenFragment, and otherwise
                // the cast throws.
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 0xb) == 2 && (composer as ComposerImpl).skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val obj = receiver as WelcomeScreenFragment
                    val stateBacked = SignUpUtils.collectAsState(
                        (obj.viewModelLazy.value as SubscriptionViewModel).uiState,
                        composer
                    )
                    // requireActivity throws IllegalStateException when the fragment is not
                    // attached to an activity. The Customization built from that activity is
                    // passed with the fragment and state to MergedContentLambda.
                    val activity: FragmentActivity = obj.requireActivity()
                    val customization = Customization.from(activity)
                    ScreenContentHost(
                        content = ComposableLambdas.composableLambda(
                            1161870851,
                            MergedContentLambda(obj, customization, stateBacked, 11),
                            composer
                        ),
                        composer = composer,
                        changed = 6
                    )
                }
            }
        }
        // Every branch except case 3 ends here and returns Unit.
        return Unit
    }
}
