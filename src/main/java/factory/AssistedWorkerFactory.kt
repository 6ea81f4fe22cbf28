/*
 * Lets WorkManager build workers that need injected dependencies by looking up, for each worker, a
 * map from worker class name to a Provider of that worker's assisted factory.
 */
package factory

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import javax.inject.Provider

/** Builds a worker through its assisted factory. */
interface WorkerAssistedFactory {
    fun create(context: Context, params: WorkerParameters): ListenableWorker
}

/**
 * Looks the worker class name up in [workerFactories] and builds the worker through its assisted
 * factory; an unknown name returns null, so WorkManager falls back to its default factory.
 */
class AssistedWorkerFactory(private val workerFactories: Map<String, Any>) : WorkerFactory() {
    override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters): ListenableWorker? {
        // Values must be Provider instances whose get returns a WorkerAssistedFactory; anything
        // else fails the cast.
        val provider = workerFactories[workerClassName] as Provider<*>? ?: return null
        return (provider.get() as WorkerAssistedFactory).create(appContext, workerParameters)
    }
}
