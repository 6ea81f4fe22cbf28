package app.signup

/**
 * State of a register screen that FactoryLambda kind 1 tests for [RegisterInProgress]; written from
 * that use only, as nothing else in the tree names it.
 */
interface RegisterState

/** The in-progress [RegisterState]. */
object RegisterInProgress : RegisterState
