package work

import java.util.UUID
import workspec.JobSpec

/**
 * Stand-in for WorkManager's WorkRequest merged by the app's shrinker into app/session/SessionJobBuilder; no registry
 * serves it in this shape. Only the members SessionJobBuilder uses.
 */
class JobRequest(val id: UUID, val spec: JobSpec, val tags: Set<String>)
