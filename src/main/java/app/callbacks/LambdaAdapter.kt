package app.callbacks

import analytics.AnalyticsEventType
import analytics.SimpleAnalyticsEvent
import android.util.Patterns
import android.view.KeyCharacterMap
import androidx.recyclerview.widget.RecyclerView
import app.async.ContextHelper
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.async.ErrorReporter
import app.auth.ParentIntent as ForgotPasswordIntent
import app.auth.ParentViewModel as ForgotPasswordViewModel
import app.auth.LoginIntent
import app.auth.LoginViewModel
import app.auth.ParentIntent
import app.auth.ParentViewModel
import app.auth.PasswordIntent as SetPasswordIntent
import app.auth.SetPasswordViewModel
import app.cards.CardGroupAdapter
import app.cards.CardGroupsController
import app.consent.ConsentBannerController
import app.consent4.GranularConsent
import app.delegates.CallbackDelegate
import app.geometry.FloatBits
import app.interaction.PressEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type
import androidx.compose.ui.input.key.KeyEvent as KeyInputEvent
import androidx.compose.ui.input.key.nativeKeyEvent
import timber.log.Timber
import app.login2.TcfSpecialFeatureConsent as SubscriptionIntent
import app.login2.SubscriptionViewModel
import app.nodes.NodeLocator
import app.onboarding.OnboardingAction
import onboarding.ChildIntroductionViewModel
import app.onboarding.SignUpIntents2 as ParentOnboardingAction
import app.onboarding.ParentOnboardingViewModel
import app.seltenia.SelteNiaAction
import app.press.CancelPendingPressJob
import app.press.CancelPressJob
import app.press.PressableNode
import app.relocation.BoundsProvider
import app.relocation.ScrollIntoViewJob
import app.relocation.ScrollNode
import app.responder.Responder
import app.responder.ResponderKey
import app.signup.AuthIntent
import app.signup.ConfirmPurchaseIntent
import app.signup.ConfirmPurchaseViewModel
import app.signup.CreateAccountIntent
import app.signup.CreateAccountUiState
import app.signup.CreateAccountViewModel
import app.signup.DismissEvent
import app.signup.DismissedState
import app.signup.EmailSignUpCoroutine
import app.signup.GoToLogin.INSTANCE as GoToLogin
import app.signup.GoToLoginIntent
import app.signup.IdleAccount.INSTANCE as IdleAccount
import app.signup.IdleIntent
import app.signup.LoadSourcesCoroutine
import app.signup.NavBack.INSTANCE as NavBack
import app.signup.NavBackIntent
import app.signup.PaywallEvent
import app.signup.PricingViewModel
import app.signup.SaveProfileCoroutine
import app.signup.Signup
import app.signup.SubmitCredentials
import app.signup.SubscriptionStepEvent
import app.signup.SubscriptionStepState
import app.signup.TrialEvent
import app.signup.TrialState
import app.subscription.NextGenSsoSessionManager
import app.auth.ParentViewModel as ConsentViewModel
import app.auth.ParentIntent as ConsentIntent
import app.tasks.RecyclerViewTask
import app.textedit.EditBuffer
import app.textinput.CommitTextCommand
import app.textinput.TextValue
import app.textrange.TextRanges
import app.toggle.ToggleView
import app.ui4.ConsentChoice
import com.usercentrics.sdk.ui.secondLayer.component.header.UCSecondLayerHeader
import consent.partners.ConsentSignalHandler
import ui.expandable.ExpandableCard

/**
 * One Function1 serves many callbacks, and kind picks the body. Each branch casts receiver and p1
 * to its own types, so a kind paired with the wrong receiver or argument throws
 * ClassCastException.
 */
class LambdaAdapter(
    arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int,
    val kind: Int,
) : kotlin.jvm.internal.FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), kotlin.jvm.functions.Function1<Any?, Any?> {
    /**
     * Most branches return Unit. Kinds 0, 19 and 20 return a Boolean, and kinds 7 and 8 return
     * whatever the handler returns.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {

        0 -> {
            val keyEvent = (p1 as KeyInputEvent).nativeKeyEvent
            var textEvent: CommitTextCommand? = null

            val p0 = receiver as KeyInputHandler

            // A key with no character reports unicodeChar 0, which is an ISO control, so it gets
            // no text and can only match as a key command.
            if (keyEvent.action == android.view.KeyEvent.ACTION_DOWN
                && !Character.isISOControl(keyEvent.unicodeChar)
            ) {
                val deadKey = p0.deadKeyState
                // A dead key arrives with COMBINING_ACCENT set; the next key is combined with that accent
                val codePointToAppend = when {
                    // The accent is stored without its flag and nothing is committed for this key.
                    (keyEvent.unicodeChar and KeyCharacterMap.COMBINING_ACCENT) != 0 -> {
                        deadKey.pendingAccent = keyEvent.unicodeChar and KeyCharacterMap.COMBINING_ACCENT_MASK
                        null
                    }

                    else -> {
                        val accent = deadKey.pendingAccent
                        if (accent != null) {
                            deadKey.pendingAccent = null
                            val combined = KeyCharacterMap.getDeadChar(accent, keyEvent.unicodeChar)

                            // getDeadChar gives 0 when the accent and this character have no
                            // combined form. The plain character is then committed and the accent
                            // is dropped.
                            if (combined != 0) combined else keyEvent.unicodeChar
                        } else {
                            keyEvent.unicodeChar
                        }
                    }
                }
                if (codePointToAppend != null) {
                    val textToInput = StringBuilder().appendCodePoint(codePointToAppend).toString()

                    textEvent = CommitTextCommand(textToInput, 1)
                }
            }


            fun processTextWithFP(textEvent: CommitTextCommand?): Boolean {
                var eventHandled = false
                val inputCache = p0.inputCache
                // If text was produced, this branch wins even when the field is not editable. The
                // result is then false and the key-command branch is not tried.
                when {
                    // Text entered by the system keyboard
                    textEvent != null -> {
                        if (p0.editable) {
                            val sequence = listOf(textEvent)
                            // Call the text input processor
                            p0.applyCommands(sequence)
                            // Any pending command in the cache is dropped once committed text has
                            // been applied.
                            inputCache.pendingCommand = null
                            eventHandled = true
                        }
                    }

                    // Key commands
                    (p1 as KeyInputEvent).type == KeyEventType.KeyDown -> {

                        val key = p0.keyMapping.map(keyEvent)
                        // Commands that edit text need an editable field. Other commands, such as
                        // moving the selection, run regardless.
                        if (key != null && (!key.editsText || p0.editable)) {
                            // The flag starts true and is handed to KeyCommandAction, so the
                            // result is whatever it holds after the command runs.
                            val isEventConsumed = kotlin.jvm.internal.Ref.BooleanRef()
                            isEventConsumed.element = true
                            val customization = KeyCommandAction(key, p0, isEventConsumed, 4)

                            val selection = p0.textState.currentLayout()
                            val compositionInMO = p0.value
                            val compositionInRE = p0.offsetMapping
                            val editingBuffer = EditBuffer(compositionInMO, compositionInRE, selection, inputCache)
                            customization.invoke(editingBuffer)

                            // onValueChange fires only when the command changed the selection or
                            // the text. A command that changes neither reports nothing.
                            if (!TextRanges.equal(editingBuffer.selection, compositionInMO.selection) || editingBuffer.text != compositionInMO.text) {
                                val output = TextValue.copyOf(compositionInMO, editingBuffer.text, editingBuffer.selection, 4)
                                p0.onValueChange.invoke(output)
                            }

                            // The session is marked dirty for every mapped command, changed or
                            // not.
                            p0.session?.dirty = true

                            eventHandled = isEventConsumed.element
                        }
                    }
                }
                return eventHandled
            }

            processTextWithFP(textEvent)
        }

        1 -> {
            val cardId = p1 as String

            val viewHolderContent = receiver as CardGroupsController
            // First need to find which group contains the card
            var groupIndex = -1
            var group: Map.Entry<RecyclerView, CardGroupAdapter>? = null
            // Stops at the first adapter whose items hold the card. If none does, nothing below
            // runs.
            for (item in viewHolderContent.adapters) {
                val groupAdapter = item.value

                val cardIndex = groupAdapter.items.indexOfFirst { (it as? ExpandableCard)?.id == cardId }
                if (cardIndex > -1) {
                    // This holds the card's index within that group's items, not the group's
                    // index.
                    groupIndex = cardIndex
                    group = item
                    break
                }
            }

            if (group != null) {
                val recyclerView = group.key
                val groupAdapter = group.value
                val groupPosition = viewHolderContent.groupPositions[groupAdapter]
                // A group with no recorded position is left untouched.
                if (groupPosition != null) {
                    viewHolderContent.onGroupSelected.invoke(groupPosition)
                    viewHolderContent.onCardExpanded.invoke()

                    // Clear opened cards and open this one
                    val openedIndices = groupAdapter.expandedPositions
                    openedIndices.toList()
                    openedIndices.clear()
                    // After this, the card is the only expanded entry in its group.
                    openedIndices.add(groupIndex)
                    // Notify changes
                    groupAdapter.notifyDataSetChanged()
                    // Scroll to the last item, then hand the opened card to a posted task
                    recyclerView.scrollToPosition(groupAdapter.items.size - 1)
                    recyclerView.post(
                        RecyclerViewTask(
                            groupIndex,
                            1,
                            recyclerView
                        )
                    )
                }
            }
            Unit
        }

        2 -> {
            val action = p1 as SelteNiaAction

            val viewHolderContent = receiver as ConsentBannerController

            val consentController = viewHolderContent.consentController
            // This depends on the declaration order of SelteNiaAction, so reordering its
            // constants changes the choice. Ordinals above 2 do nothing.
            when (action.ordinal) {
                0 -> consentController.select(ConsentChoice.ACCEPT_ALL)
                1 -> consentController.select(ConsentChoice.DENY_ALL)
                2 -> consentController.select(ConsentChoice.MORE)
            }
            Unit
        }

        3 -> {
            UCSecondLayerHeader.o((receiver as UCSecondLayerHeader), (p1 as String))
            Unit
        }

        4 -> {
            val value = p1 as Boolean

            val viewHolder = receiver as ToggleView

            // State is set before the listener runs, so the listener sees the new value.
            viewHolder.setCurrentState(value)

            viewHolder.onStateChange.invoke(value)
            Unit
        }

        5 -> {
            val timeout = (p1 as FloatBits).packedValue

            val fragment = receiver as ScrollNode
            val dependency = NodeLocator.find(fragment, ResponderKey.instance) as Responder?
            if (dependency != null) {
                val tokenContinuation = BoundsProvider(fragment, timeout)
                ContextHelper.launch(
                    fragment.coroutineScope(),
                    null,
                    null,
                    ScrollIntoViewJob(fragment, timeout, dependency, tokenContinuation, null),
                    3
                )
            }
            Unit
        }

        6 -> {
            val callback = p1 as Function1<*, *>

            val delegate = receiver as CallbackDelegate

            delegate.registry.register(callback)
            Unit
        }

        7 -> {
            val consentResponse = p1 as GranularConsent
            val handler = receiver as ConsentSignalHandler

            handler.applyLegacyGranularConsent(consentResponse)
        }

        8 -> {
            val consentResponse = p1 as GranularConsent
            val handler = receiver as ConsentSignalHandler

            handler.applyGranularConsent(consentResponse)
        }

        9 -> {
            val isVisible = p1 as Boolean

            val profileViewHolder = receiver as PressableNode

            if (isVisible) {
                profileViewHolder.onActivated()
            } else {
                val ongoingRequest = profileViewHolder.interactionSource
                val detachedDialogInfo = profileViewHolder.pressMap
                if (ongoingRequest != null) {
                    // Walk the packed map; a metadata byte below 0x80 marks a used slot
                    val values = detachedDialogInfo.values
                    val metadata = detachedDialogInfo.metadata
                    // With fewer than two metadata words there is nothing to walk, and only the
                    // clear below runs.
                    val lastIndex = metadata.size - 2
                    if (lastIndex >= 0) {
                        var i = 0
                        while (true) {
                            var slot = metadata[i]
                            // Each metadata word packs eight control bytes. The whole word is
                            // skipped only when every byte has its top bit set and the next bit
                            // clear, so none of them marks a used slot.
                            if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                // A word before lastIndex gives 8 slots. The word at lastIndex
                                // gives 7, because (0).inv() ushr 31 is 1. For example,
                                // metadata.size 3 gives lastIndex 1, so word 0 covers 8 slots,
                                // word 1 covers 7, and word 2 is never read.
                                val slotCount = 8 - ((i - lastIndex).inv() ushr 31)
                                for (j in 0 until slotCount) {
                                    if ((slot and 0xffL) < 0x80L) {
                                        // Slot j of word i lives at values[i * 8 + j]. For
                                        // example, word 1 slot 2 is values[10].
                                        val profileEditDialog = values[(i shl 3) + j] as PressEvent
                                        ContextHelper.launch(profileViewHolder.coroutineScope(), null, null, CancelPressJob(profileViewHolder, profileEditDialog, null), 3)
                                    }
                                    slot = slot shr 8
                                }
                                // Only the shortened last word gives a count other than 8, so this
                                // ends the walk after it.
                                if (slotCount != 8) {
                                    break
                                }
                            }
                            if (i == lastIndex) {
                                break
                            }
                            i++
                        }
                    }

                    profileViewHolder.pendingPress?.let { pendingRequest ->
                        ContextHelper.launch(profileViewHolder.coroutineScope(), null, null, CancelPendingPressJob(profileViewHolder, pendingRequest, null), 3)
                    }
                }

                // The map is cleared and pendingPress dropped even when interactionSource is null.
                // Cancel jobs are launched only when it is non-null, and they get the events read
                // before this clear.
                detachedDialogInfo.clear()
                profileViewHolder.pendingPress = null

                profileViewHolder.onDeactivated()
            }
            Unit
        }

        10 -> {
            val intent = p1 as ParentIntent
            val viewModel = (receiver as ParentViewModel)

            viewModel.handleIntent(intent)
            Unit
        }

        11 -> {
            val intent = p1 as ConsentIntent
            val viewModel = (receiver as ConsentViewModel)

            viewModel.handleIntent(intent)
            Unit
        }

        12 -> {
            val intent = p1 as LoginIntent
            val viewModel = (receiver as LoginViewModel)

            viewModel.handleIntent(intent)
            Unit
        }

        13 -> {
            val intent = p1 as ForgotPasswordIntent
            val viewModel = (receiver as ForgotPasswordViewModel)

            viewModel.handleIntent(intent)
            Unit
        }

        14 -> {
            val intent = p1 as SetPasswordIntent
            val viewModel = (receiver as SetPasswordViewModel)

            viewModel.handleIntent(intent)
            Unit
        }

        15 -> {
            val intent = p1 as app.signup.OnboardingIntent
            val viewModel = (receiver as app.signup.OnboardingViewModel)

            viewModel.handleIntent(intent)
            Unit
        }

        16 -> {
            val intent = p1 as CreateAccountIntent
            val viewModel = (receiver as CreateAccountViewModel)

            val flow = viewModel.eventFlow
            when (intent) {
                DismissEvent -> flow.value = DismissedState
                is Signup -> {
                    val firstName = intent.firstName
                    // The email comes from the view model, not from the intent.
                    val email = viewModel.pendingEmail
                    val lastName = intent.lastName
                    val surveyResult = intent.surveyResult

                    Timber.d("beginCompleteParentAccount")

                    viewModel.viewModelScope.launch { SaveProfileCoroutine(viewModel, firstName, lastName, email, surveyResult)() }
                    // This is tracked right after launching the save, without waiting for it to
                    // finish.
                    viewModel.analyticsManager.track(
                        SimpleAnalyticsEvent(AnalyticsEventType.COMPLETE_PARENT_ACCOUNT, null)
                    )
                }
                SubscriptionStepEvent -> flow.value = SubscriptionStepState
                TrialEvent -> {
                    (viewModel.userRepository as NextGenSsoSessionManager).logout()
                    flow.value = TrialState
                }
                PaywallEvent -> {
                    viewModel.viewModelScope.launch { LoadSourcesCoroutine(viewModel)() }
                }
                else -> {}
            }
            Unit
        }

        17 -> {
            val intent = p1 as ConfirmPurchaseIntent
            val viewModel = (receiver as ConfirmPurchaseViewModel)

            viewModel.processIntent(intent)
            Unit
        }

        18 -> {
            val intent = p1 as AuthIntent
            val viewModel = (receiver as PricingViewModel)

            if (intent is SubmitCredentials) {
                val email = intent.email
                val password = intent.password

                Timber.d("beginCreateAccount")
                ContextHelper.launch(
                    viewModel,
                    null,
                    null,
                    EmailSignUpCoroutine(viewModel, email, password, intent.isMarketingOptIn, null),
                    3
                )
            } else {
                val accountFlow = viewModel.priceState
                // priceState must hold a CreateAccountUiState here. Only the status is replaced
                // and the other fields are kept.
                when (intent) {
                    is NavBackIntent -> accountFlow.value = (accountFlow.value as CreateAccountUiState).copy(status = NavBack)
                    is IdleIntent -> accountFlow.value = (accountFlow.value as CreateAccountUiState).copy(status = IdleAccount)
                    GoToLoginIntent -> accountFlow.value = (accountFlow.value as CreateAccountUiState).copy(
                        status = GoToLogin)
                    else -> {}
                }
            }
            Unit
        }

        19 -> {
            val email = p1 as String

            // An empty string does not match.
            Patterns.EMAIL_ADDRESS.matcher(email).matches()
        }

        20 -> {
            val password = p1 as String

            // Counts UTF-16 chars, so "abcd" passes and "abc" fails.
            password.length >= 4
        }

        21 -> {
            val cause = p1 as Throwable

            (receiver as ErrorReporter).report(cause)
            Unit
        }

        22 -> {
            val intent = p1 as OnboardingAction
            val viewModel = (receiver as ChildIntroductionViewModel)

            viewModel.handleIntent(intent)
            Unit
        }

        23 -> {
            val intent = p1 as OnboardingAction
            val viewModel = (receiver as ChildIntroductionViewModel)

            viewModel.handleIntent(intent)
            Unit
        }

        24 -> {
            val intent = p1 as OnboardingAction
            val viewModel = (receiver as ChildIntroductionViewModel)

            viewModel.handleIntent(intent)
            Unit
        }

        25 -> {
            val intent = p1 as OnboardingAction
            val viewModel = (receiver as ChildIntroductionViewModel)

            viewModel.handleIntent(intent)
            Unit
        }

        26 -> {
            val intent = p1 as OnboardingAction
            val viewModel = (receiver as ChildIntroductionViewModel)

            viewModel.handleIntent(intent)
            Unit
        }

        27 -> {
            val intent = p1 as ParentOnboardingAction
            val viewModel = (receiver as ParentOnboardingViewModel)

            viewModel.handleIntent(intent)
            Unit
        }

        28 -> {
            val intent = p1 as ParentOnboardingAction
            val viewModel = (receiver as ParentOnboardingViewModel)

            viewModel.handleIntent(intent)
            Unit
        }

        else -> {
            // Every kind not listed above, including negative ones, lands here.
            val intent = p1 as SubscriptionIntent
            val viewModel = (receiver as SubscriptionViewModel)

            viewModel.onIntent(intent)
            Unit
        }
    }
}
