/*
 * Carries the dropdown menu entries as a create-account interaction event.
 */
package app.signup

data class FetchSourceSuccess(val dropDownMenu: List<String>): CreateAccountInteractionEvent
