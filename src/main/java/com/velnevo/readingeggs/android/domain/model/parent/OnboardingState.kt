/*
 * Lists the onboarding steps, each paired with its string form, and reports whether a step belongs
 * to personalised onboarding.
 */
package com.velnevo.readingeggs.android.domain.model.parent

import androidx.annotation.Keep

@Keep
enum class OnboardingState(val state: String) {
    PARENT_REGISTERED("ParentRegistered"),
    SUBSCRIBED("Subscribed"),
    SUBSCRIBED_NC("Subscribed_NC"),
    PROFILE_UPDATED("ProfileUpdated"),
    PROFILE_UPDATED_NC("ProfileUpdated_NC"),
    CHILD_ADDED("ChildAdded"),
    ADDED_PARENT_DETAILS_PO("AddedParentDetails_PersonalisedOnboarding"),
    NCTRIAL_PO("NCTrial_PersonalisedOnboarding"),
    SUBSCRIBED_PO("Subscribed_PersonalisedOnboarding"),
    COMPLETED_PROGRAM_SELECTION_PO("Personalised_PersonalisedOnboarding"),
    ADDED_CHILD_PO("AddedChild_PersonalisedOnboarding");

    /**
     * Checks the string form, not the enum name, so it holds for exactly the five PO entries;
     * COMPLETED_PROGRAM_SELECTION_PO matches although its string begins with "Personalised".
     */
    val isPersonalisedOnboardingState
        get() = state.contains("_PersonalisedOnboarding")

    companion object
}
