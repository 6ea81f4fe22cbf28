package work

/**
 * Stand-in for WorkManager's Constraints merged by the app's shrinker into app/session/SessionJobBuilder; no registry
 * serves it in this shape. Only the members SessionJobBuilder uses.
 */
class JobConstraints(
    val triggers: Set<Any> = emptySet(),
    val requiresBatteryNotLow: Boolean = false,
    val requiresCharging: Boolean = false,
    val requiresIdle: Boolean = false,
) {
    constructor(other: JobConstraints) : this(other.triggers, other.requiresBatteryNotLow, other.requiresCharging, other.requiresIdle)
}
