package app.pool

import pooled.PoolItem

class SynchronizedObjectPool(maxSize: Int) : ObjectPool(maxSize) {

    val lock = Any()

    /**
     * acquire, release and releaseSafe share one lock, so their updates of size never interleave.
     */
    override fun acquire(): Any? = synchronized(lock) { super.acquire() }

    override fun releaseSafe(instance: Any): Boolean = synchronized(lock) { super.releaseSafe(instance) }

    override fun release(item: PoolItem) = synchronized(lock) { super.release(item) }
}
