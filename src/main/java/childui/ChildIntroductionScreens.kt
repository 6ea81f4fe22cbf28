/*
 * Draws the child onboarding steps in Compose and turns taps into OnboardingAction intents for
 * processIntent and into callbacks that carry each step's answer to the caller. Every public step
 * wraps its UI in a composable lambda and runs it through compose with the Composer and changed
 * flags it was given. The only shared state is AddPersonalisedChildState: its status decides which
 * progress indicator or dialog shows, and dialogs go back by sending ChildIdleIntent. Answers are
 * not kept here between steps, so the caller must pass the name, program and goals back into later
 * steps.
 */
package childui

import androidx.activity.compose.BackHandler
import app.ui.dialogs.DeviceIdErrorDialog
import app.ui.dialogs.EmailDialog
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import app.onboarding.BackEvent
import app.onboarding.ChildBackIntent
import app.ui.components.GradientButton
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.unit.dp
import app.onboarding.AddChild
import app.onboarding.AddChildFailureEvent
import app.onboarding.AddPersonalisedChildState
import app.onboarding.ChildIdleIntent
import app.onboarding.ChildLogoutIntent
import app.onboarding.GetStudentRecommendation
import app.onboarding.GetStudentRecommendationFailureEvent
import app.onboarding.IsLoadingEvent
import app.onboarding.OnboardingAction
import app.onboarding.OpenKidSafeIntent
import app.onboarding.ReadingAndMathsArrayList
import app.onboarding.ShowNetworkDialogEvent
import app.ui.components.SizeClass
import app.ui.components.WindowSize
import com.velnevo.readingeggs.android.R

/**
 * The steps of the child's personalised onboarding: name and age, program, learning goals and
 * learning level. The step classes of ChildIntroductionFragment hold the Composer themselves, so
 * each step takes it and the changed flags last, as compiled composables do.
 */
object ChildIntroductionScreens {

    /** Runs [content] in [composer], for callers that hold the Composer. */
    @JvmStatic
    fun compose(composer: Composer, changed: Int, content: @Composable () -> Unit) {
        // At run time a @Composable () -> Unit is a function that also takes the Composer and the
        // changed flags, which is what lets this cast and call work; it only works while composer
        // is composing, and remembered state inside is tied to where it runs in that composition.
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit).invoke(composer, changed)
    }

    /**
     * Name and age of the child (the compiled AddChildScreen): title, subtitle, first name, an age
     * picker (2 to 13), the privacy note and the kidSAFE logo, which opens the kidSAFE page. Next
     * sends AddChild to the view model, then [onNameEntered] with the name, which moves the flow on;
     * it shows progress while the child is added. Back asks whether to leave setup (Leave logs
     * out); a failed add and a missing network show their dialogs. [modifier], [isPreview] and the
     * two trailing optional arguments are unused here.
     */
    @JvmStatic
    fun NameScreen(
        processIntent: (OnboardingAction) -> Unit,
        onNameEntered: Function1<*, *>,
        state: AddPersonalisedChildState,
        deviceId: String,
        modifier: Modifier?,
        isPreview: Boolean,
        unused1: Any?,
        unused2: Any?,
        composer: Composer,
        changed: Int
    ) = compose(composer, changed) {
        // onNameEntered arrives untyped and the cast is unchecked, so a callback that cannot take
        // a String fails only when Next is tapped, not here.
        @Suppress("UNCHECKED_CAST")
        val onName = onNameEntered as (String) -> Unit
        // rememberSaveable keeps both answers across configuration changes and process recreation;
        // both start empty, so Next starts disabled.
        var name by rememberSaveable { mutableStateOf("") }
        var age by rememberSaveable { mutableStateOf("") }
        // Blank covers empty and whitespace-only, so a name of three spaces keeps Next disabled;
        // age is blank only until a picker value is chosen.
        val canContinue = name.isNotBlank() && age.isNotBlank()
        // The Box stacks two layers, the scrolling form and the Next row aligned to its bottom;
        // safeDrawingPadding keeps both clear of system bars and cutouts.
        Box(Modifier.fillMaxSize().background(Color.White).safeDrawingPadding()) {
            // The 90dp bottom padding lets the end of the form scroll clear of the Next row that
            // overlays the bottom of the Box.
            Column(
                modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState())
                    .padding(start = 24.dp, end = 24.dp, bottom = 90.dp).testTag("ChildIntroductionViewContainer"),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Row(Modifier.fillMaxWidth().padding(top = 24.dp, bottom = 8.dp)) {
                    Text("Introduce your child", Modifier.testTag("AddChildViewTitle"), style = MaterialTheme.typography.headlineSmall)
                }
                Row(Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
                    Text(
                        "To personalise your child's learning journey, add the details below and we'll recommend the perfect starting point.",
                        Modifier.testTag("AddChildViewSubtitle"),
                        textAlign = TextAlign.Start
                    )
                }
                Row(Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
                    // The name is stored exactly as typed; trimming happens only when Next is
                    // tapped, so leading and trailing spaces never reach the view model.
                    OutlinedTextField(
                        value = name,
                        onValueChange = { name = it },
                        label = { Text(requiredLabel("Child's first name ")) },
                        placeholder = { Text(stringResource(R.string.hint_child_first_name)) },
                        singleLine = true,
                        modifier = Modifier.fillMaxWidth().testTag("ChildFirstnameTextField")
                    )
                }
                Row(Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
                    // The options are the strings "2" through "13", twelve in all; the chosen
                    // string goes to AddChild unchanged as age.
                    AgePicker((2..13).map { it.toString() }, age, { age = it }, requiredLabel("Age "), "Age")
                }
                Text(
                    "Your child\u2019s first name and year of birth are collected during app registration to create their profile and save learning progress. Additional children can be added in your family dashboard.",
                    Modifier.fillMaxWidth().padding(top = 8.dp),
                    textAlign = TextAlign.Start,
                    style = MaterialTheme.typography.bodySmall
                )
                // The logo's click only sends OpenKidSafeIntent; this screen opens nothing itself.
                Row(Modifier.wrapContentSize().padding(top = 8.dp)) {
                    Image(
                        painterResource(R.drawable.img_onboarding_logo),
                        "Kid safe coppa logo",
                        Modifier.wrapContentSize().clickable { processIntent(OpenKidSafeIntent) }
                    )
                }
            }
            // Placed outside the scrolling Column, so Next stays fixed at the bottom while the
            // form scrolls under it.
            Row(Modifier.align(Alignment.BottomCenter).fillMaxWidth().padding(start = 24.dp, end = 24.dp, bottom = 15.dp)) {
                // Enabled follows canContinue and loading is on only while status is
                // IsLoadingEvent; the gradient lists secondary twice, so its second half is solid
                // secondary.
                GradientButton(
                    "Next",
                    canContinue,
                    {
                        // Both calls run on the same tap, before the add has a result, so onName
                        // moving the flow on does not mean the child was saved; a later failure
                        // shows through state.status.
                        processIntent(AddChild(name.trim(), age))
                        onName(name.trim())
                    },
                    listOf(MaterialTheme.colorScheme.primary, MaterialTheme.colorScheme.secondary, MaterialTheme.colorScheme.secondary),
                    MaterialTheme.typography.titleMedium,
                    loading = state.status == IsLoadingEvent.INSTANCE,
                    testTag = "FinishSetupButton"
                )
            }
        }
        // System back never leaves this step directly; it only sends ChildBackIntent, and the
        // Leave button of the BackEvent dialog below is the only logout on this screen.
        BackHandler { processIntent(ChildBackIntent) }
        // Shared by every close path of the three dialogs except Leave, so each of them just sends
        // ChildIdleIntent.
        val idle = { processIntent(ChildIdleIntent) }
        // One branch per status, so at most one dialog shows; loading has no branch here because
        // the Next button shows it.
        when (state.status) {
            // The compiled form shows the same dialog, with the same ids, as create account's email-in-use.
            AddChildFailureEvent.INSTANCE -> EmailDialog(
                R.string.email_in_use_title, R.string.email_in_use_message,
                LocalContext.current, deviceId, R.string.button_dismiss, idle
            )
            // Leave sends ChildLogoutIntent; Stay and tapping outside both go through idle.
            BackEvent.INSTANCE -> AlertDialog(
                onDismissRequest = idle,
                confirmButton = { TextButton(onClick = { processIntent(ChildLogoutIntent) }) { Text(stringResource(R.string.button_leave)) } },
                dismissButton = { TextButton(onClick = idle) { Text(stringResource(R.string.button_stay)) } },
                title = { Text(stringResource(R.string.dialog_leave_onboarding_title)) },
                text = { Text(stringResource(R.string.dialog_leave_onboarding_message)) }
            )
            // The network dialog has its own title, message and OK text but the same idle
            // callback, so closing it also sends ChildIdleIntent.
            ShowNetworkDialogEvent.INSTANCE ->
                DeviceIdErrorDialog(R.string.network_error_title, R.string.network_error_message, null, R.string.button_ok, idle)
            else -> {}
        }
    }

    /** [text] followed by a red asterisk, the label of a required field. */
    private fun requiredLabel(text: String) = buildAnnotatedString {
        // Example: requiredLabel("Age ") gives "Age " in the label's normal colour and then "*" in
        // red; the trailing space in the callers' text is what separates the star.
        append(text)
        withStyle(SpanStyle(color = Color.Red)) { append("*") }
    }

    /** A field showing the chosen one of [options] ([placeholder] before any); tapping it lists them in a dialog. */
    @Composable
    private fun AgePicker(options: List<String>, selected: String, onSelected: (String) -> Unit, label: AnnotatedString, placeholder: String) {
        // remember rather than rememberSaveable, so an open picker closes after a configuration
        // change, while the chosen value, held by the caller, survives.
        var expanded by remember { mutableStateOf(false) }
        val focusManager = LocalFocusManager.current
        // Clearing focus matters: the list opens on gaining focus, so if the field kept focus a
        // second tap would not reopen it.
        val close = { expanded = false; focusManager.clearFocus() }
        // readOnly with a no-op onValueChange blocks typing, yet the field still takes focus,
        // which is what opens the list.
        OutlinedTextField(
            value = selected,
            onValueChange = {},
            readOnly = true,
            label = { Text(label) },
            placeholder = { Text(placeholder) },
            trailingIcon = { Icon(Icons.Filled.ArrowDropDown, null) },
            modifier = Modifier.fillMaxWidth().onFocusChanged { if (it.isFocused) expanded = true }
        )
        // confirmButton is empty, so the dialog ends only by picking an option or by dismissing,
        // which keeps the current value.
        if (expanded) {
            AlertDialog(
                onDismissRequest = close,
                confirmButton = {},
                title = { Text(label) },
                text = {
                    Column(Modifier.verticalScroll(rememberScrollState())) {
                        // onSelected runs before close, so the new value is in place before focus
                        // is cleared; the list scrolls when options outgrow the dialog.
                        options.forEach { option ->
                            TextButton(onClick = { onSelected(option); close() }, modifier = Modifier.fillMaxWidth()) { Text(option) }
                        }
                    }
                }
            )
        }
    }

    /**
     * Program choice: "reading" or "maths" goes to [onProgramSelected]. On a compact window the
     * choices stand one above the other, otherwise side by side.
     */
    @JvmStatic
    fun SelectProgramScreen(
        windowSize: WindowSize,
        state: AddPersonalisedChildState,
        modifier: Modifier?,
        isPreview: Boolean,
        onProgramSelected: (String) -> Unit,
        processIntent: (OnboardingAction) -> Unit,
        unused1: Any?,
        unused2: Any?,
        composer: Composer,
        changed: Int
    ) = compose(composer, changed) {
        // A null modifier falls back to a plain Modifier inside StepColumn.
        StepColumn(modifier) {
            Text("Which program would you like to start with?", style = MaterialTheme.typography.titleMedium)
            // The same two buttons serve both layouts; "reading" is the value LearningLevelScreen
            // tests for, and anything else there gets the maths levels.
            val choices: @Composable () -> Unit = {
                Button(onClick = { onProgramSelected("reading") }) { Text("Reading") }
                Button(onClick = { onProgramSelected("maths") }) { Text("Maths") }
            }
            // Only the width class counts: Compact stacks the buttons, every other width class
            // puts them in a row, both 12dp apart.
            if (windowSize.width == SizeClass.Compact) {
                Column(verticalArrangement = Arrangement.spacedBy(12.dp)) { choices() }
            } else {
                Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) { choices() }
            }
        }
        // An empty deviceId means the error dialog has a title and OK but no body text.
        StatusDialogs(state, "", processIntent)
    }

    /** Learning goals: any number of [options] may be ticked; Continue hands them on. */
    @JvmStatic
    fun LearningGoalsScreen(
        state: AddPersonalisedChildState,
        options: Array<String>,
        name: String,
        onGoalsSelected: (List<String>) -> Unit,
        processIntent: (OnboardingAction) -> Unit,
        composer: Composer,
        changed: Int
    ) = compose(composer, changed) {
        // The list keeps tick order, so onGoalsSelected gets goals in the order they were ticked,
        // not the order of options.
        var selected by rememberSaveable { mutableStateOf(emptyList<String>()) }
        StepColumn(null) {
            Text("What would you like $name to work on?", style = MaterialTheme.typography.titleMedium)
            // Membership is by string value, so duplicate entries in options would tick and untick
            // together.
            options.forEach { option ->
                val isSelected = option in selected
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Example: ticking A, then C, then unticking A goes [] to [A] to [A, C] to
                    // [C]; minus drops one copy, and a ticked value is never added twice.
                    Checkbox(
                        checked = isSelected,
                        onCheckedChange = { selected = if (isSelected) selected - option else selected + option }
                    )
                    Text(option)
                }
            }
            // Continue stays disabled until at least one goal is ticked, so onGoalsSelected never
            // gets an empty list.
            Button(enabled = selected.isNotEmpty(), onClick = { onGoalsSelected(selected) }) { Text("Continue") }
        }
        StatusDialogs(state, "", processIntent)
    }

    /**
     * Learning level: the chosen level, with the program and goals chosen before, asks the view
     * model for the recommendation; then [onLevelSelected] moves the flow on.
     */
    @JvmStatic
    fun LearningLevelScreen(
        name: String,
        onLevelSelected: () -> Unit,
        state: AddPersonalisedChildState,
        modifier: Modifier?,
        isPreview: Boolean,
        program: String,
        goals: List<*>,
        processIntent: (OnboardingAction) -> Unit,
        unused1: Any?,
        unused2: Any?,
        composer: Composer,
        changed: Int
    ) = compose(composer, changed) {
        // All four arrays are read because GetStudentRecommendation carries them; only one level
        // array is shown.
        val arrays = ReadingAndMathsArrayList(
            stringArrayResource(R.array.learning_level_options_reading).toList(),
            stringArrayResource(R.array.learning_level_options_maths).toList(),
            stringArrayResource(R.array.learning_goals_options_reading).toList(),
            stringArrayResource(R.array.learning_goals_options_maths).toList()
        )
        // Anything other than exactly "reading", an empty program included, shows the maths
        // levels.
        val levels = if (program == "reading") arrays.readingLevelArray else arrays.mathsLevelArray
        // Starts empty, which keeps Continue disabled until a level is picked; the pick survives
        // configuration changes.
        var level by rememberSaveable { mutableStateOf("") }
        StepColumn(modifier) {
            Text("Which level suits $name best?", style = MaterialTheme.typography.titleMedium)
            levels.forEach { option ->
                Row(verticalAlignment = Alignment.CenterVertically) {
                    RadioButton(selected = level == option, onClick = { level = option })
                    Text(option)
                }
            }
            // Disabled while loading, so the request cannot be sent again mid-load;
            // onLevelSelected runs right after sending, not when the answer arrives, and each goal
            // is turned into its string.
            Button(
                enabled = level.isNotEmpty() && state.status != IsLoadingEvent.INSTANCE,
                onClick = {
                    processIntent(
                        GetStudentRecommendation(
                            state.studentId, name, level, goals.map { it.toString() }, program, arrays
                        )
                    )
                    onLevelSelected()
                }
            ) { Text("Continue") }
        }
        // While loading, the progress indicator appears below the step content rather than over
        // it.
        StatusDialogs(state, "", processIntent)
    }

    /**
     * The recommendation for the child (ContentLambda kind 8), in the compiled argument order:
     * [defaults], [modifier], [unused1], [unused2] and [isPreview] are not read.
     */
    @JvmStatic
    fun ChildIntroductionScreen(
        defaults: Int,
        modifier: Modifier?,
        unused1: Any?,
        windowSize: WindowSize,
        composer: Composer,
        profile: app.subscription2.StudentRecommendation?,
        unused2: Any?,
        processIntent: Any,
        state: AddPersonalisedChildState,
        isPreview: Boolean
    ) = recommendationScreen(windowSize, profile, processIntent, state, modifier, composer, 0)

    /**
     * The shared layout of the middle steps: full size, scrolling, 24dp padding, 16dp gaps,
     * centred.
     */
    @Composable
    private fun StepColumn(modifier: Modifier?, content: @Composable () -> Unit) {
        // The caller's modifier comes first, so its modifiers apply outside the fill, scroll and
        // padding.
        Column(
            modifier = (modifier ?: Modifier).fillMaxSize().verticalScroll(rememberScrollState()).padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            content()
        }
    }

    /** Progress while loading, and a dialog for a failed call or a missing network. */
    @Composable
    private fun StatusDialogs(state: AddPersonalisedChildState, deviceId: String, processIntent: (OnboardingAction) -> Unit) {
        // Used by every step after NameScreen; the three failure statuses share one dialog, and
        // any other status shows nothing.
        when (state.status) {
            IsLoadingEvent.INSTANCE -> Column(Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
                CircularProgressIndicator()
            }
            ShowNetworkDialogEvent.INSTANCE, AddChildFailureEvent.INSTANCE, GetStudentRecommendationFailureEvent.INSTANCE -> {
                // Only the title depends on this: the network status gets the connection title,
                // both failure statuses the generic one.
                val noNetwork = state.status == ShowNetworkDialogEvent.INSTANCE
                // Dismissing and OK both send ChildIdleIntent; nothing here retries the failed
                // call.
                AlertDialog(
                    onDismissRequest = { processIntent(ChildIdleIntent) },
                    confirmButton = { OutlinedButton(onClick = { processIntent(ChildIdleIntent) }) { Text("OK") } },
                    title = { Text(if (noNetwork) "No internet connection" else "Something went wrong") },
                    text = { if (deviceId.isNotEmpty()) Text(deviceId) }
                )
            }
            else -> {}
        }
    }
}
