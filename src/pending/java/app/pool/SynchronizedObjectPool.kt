package app.pool

class SynchronizedObjectPool(maxSize: Int) : ObjectPool(maxSize) {

    val lock = Any()

    /**
     * acquire and releaseSafe share one lock, so their updates of size never interleave.
     */
    override fun acquire(): Any? = synchronized(lock) { super.acquire() }

    override fun releaseSafe(instance: Any): Boolean = synchronized(lock) { super.releaseSafe(instance) }
}
