package app.task

import androidx.work.impl.WorkDatabase
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.tasks.CancellationToken
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import app.session.SessionJobBuilder
import app.feature.CallableTaskRunner
import app.feature.CloseableRunner
import app.sqlite.DatabaseConfig
import app.sqlite.DbStatement
import java.util.concurrent.Callable
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * Hands out one shared [DbStatement] while it is free and compiles a new one otherwise.
 * Built without a database, it instead schedules callables as cancellable tasks.
 */
abstract class SharedDbStatement {
    /**
     * Scheduler for the tasks of [executeAsync].
     */
    val database: SessionJobBuilder?
    /**
     * The database that statements are compiled against.
     */
    val database2: WorkDatabase?
    /**
     * Counter that must be positive before tasks are scheduled.
     */
    val refCount: AtomicInteger?
    /**
     * The lazily compiled shared statement.
     */
    val inUse: Lazy<DbStatement>?
    /**
     * An atomic boolean indicating whether the shared [inUse] statement is already handed out.
     */
    val isExecuting: AtomicBoolean

    /**
     * This form only schedules tasks. database2 and inUse stay null, so acquire, release and
     * createNewStatement need the database constructor.
     */
    constructor() {
        this.refCount = AtomicInteger(0)
        this.inUse = null
        this.isExecuting = AtomicBoolean(false)
        this.database = SessionJobBuilder(4, false)
        this.database2 = null
    }

    /**
     * Initializes the wrapper with the database backing [inUse].
     */
    constructor(database: WorkDatabase) {
        this.database2 = database
        this.database = null
        this.refCount = null
        // lazy delays compiling until the first caller claims the shared slot, so a wrapper that
        // is never used compiles nothing.
        this.inUse = lazy { createNewStatement() }
        this.isExecuting = AtomicBoolean(false)
    }

    /**
     * Returns the query that is compiled into new statements.
     */
    abstract fun createQuery(): String

    /**
     * Returns a [DbStatement] instance that can be used by a single thread.
     *
     * If the shared instance is available, it will be used. Otherwise, a new [DbStatement] will be
     * created.
     */
    fun acquire(): DbStatement {
        (this.database2 as WorkDatabase).a()
        // compareAndSet lets exactly one caller hold the shared statement at a time. Concurrent
        // callers each get a private statement, which release leaves alone.
        if (this.isExecuting.compareAndSet(false, true)) {
            return this.inUse!!.value
        } else {
            return createNewStatement()
        }
    }

    /**
     * Schedules [callable] as a task that can be cancelled through [token] and returns that task.
     *
     * Returns a cancelled task if [token] is already cancelled.
     *
     * @throws IllegalStateException if [refCount] is not positive
     */
    fun <T> executeAsync(executor: Executor, callable: Callable<T>, token: CancellationToken): Task<T> {
        // This check runs before the token check, so a non-positive refCount throws even when the
        // token is already cancelled.
        Preconditions.checkState(this.refCount!!.get() > 0)

        if (token.isCancellationRequested) {
            return Tasks.forCanceled()
        }

        val cancellationTokenSource = CancellationTokenSource()

        // The task is tied to the internal token source rather than to token. Cancelling
        // cancellationTokenSource cancels the returned task.
        val taskCompletionSource = TaskCompletionSource<T>(cancellationTokenSource.token)
        val runnableInvalidationManager = CloseableRunner(
            executor,
            token,
            cancellationTokenSource,
            taskCompletionSource
        )
        // The callable runner and the runner built above are handed together to the scheduler.
        this.database!!.execute(
            CallableTaskRunner(this, token, cancellationTokenSource, callable, taskCompletionSource),
            runnableInvalidationManager
        )
        return taskCompletionSource.task
    }

    /**
     * Creates a new statement for exclusive usage of a single thread.
     */
    fun createNewStatement(): DbStatement {
        val query = createQuery()
        val workDatabase = this.database2!!
        workDatabase.a()
        workDatabase.b()
        return (workDatabase.h() as DatabaseConfig).writableDatabase().compileStatement(query)
    }

    /**
     * Release the statement after it's done being used. If it is the shared statement, mark it
     * as available.
     */
    fun release(statement: DbStatement) {
        // The check is by identity, so only the shared instance frees the slot. Calling release on
        // a statement from createNewStatement leaves isExecuting unchanged.
        if (statement === this.inUse!!.value) {
            this.isExecuting.set(false)
        }
    }
}
