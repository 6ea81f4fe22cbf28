package work

/**
 * Stand-in for WorkManager's Data merged by the app's shrinker into app/session/SessionJobBuilder; no registry
 * serves it in this shape. Only the members SessionJobBuilder uses.
 */
class JobData(val values: Map<String, Any?> = emptyMap()) {
    constructor(other: JobData) : this(HashMap(other.values))
}
