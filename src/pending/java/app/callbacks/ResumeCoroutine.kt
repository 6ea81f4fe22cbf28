/*
 * Collects the owner's source flow with a FlowStep that holds a new ValueSet made for each
 * invocation, so separate runs never share that set.
 */
package app.callbacks

import app.collections.ValueSet
import app.coroutines.Scope

class ResumeCoroutine(val owner: FlowEmitterOwner) : suspend (Scope) -> Unit {

    override suspend fun invoke(scope: Scope) {
        val seen = ValueSet()
        val flow = owner.source.flow
        val step = FlowStep(0, seen, owner)
        flow.collect(step)
    }
}
