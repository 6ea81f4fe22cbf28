/*
 * Two marker classes with no data; callers tell the outcome apart by type only.
 */
package app.results

/**
 * Result of the parent's lookup that app.ui3.SwitchLambda kind 17 hands to VideoIntroViewModel:
 * [UserSuccess] goes on to save the user, [UserFailure] logs out.
 */
interface UserResult

class UserSuccess : UserResult

class UserFailure : UserResult
