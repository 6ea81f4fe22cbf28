package app.signup

import androidx.compose.runtime.MutableState

/**
 * Holder of the state that FactoryLambda kind 16 writes Unit into to make its readers run again;
 * written from that use only, as nothing else in the tree names it.
 */
class RecomposeTrigger(val trigger: MutableState<Unit>)
