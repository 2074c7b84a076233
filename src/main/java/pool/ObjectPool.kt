package pool

/** A pool of reusable objects (app.util2.Pools wraps it). */
interface ObjectPool<T : Any> {
    /** Takes an object out of the pool, or null when it is empty. */
    fun acquire(): T?

    /** Puts an object back; false when the pool is full. */
    fun release(instance: T): Boolean
}

/** Fixed-size pool: keeps up to maxPoolSize released objects. */
open class SimpleObjectPool<T : Any>(maxPoolSize: Int) : ObjectPool<T> {
    init {
        require(maxPoolSize > 0) { "The max pool size must be > 0" }
    }

    private val items: Array<Any?> = arrayOfNulls(maxPoolSize)
    private var size = 0

    override fun release(instance: T): Boolean {
        check(!contains(instance)) { "Already in the pool!" }
        if (size < items.size) {
            items[size] = instance
            size++
            return true
        }
        return false
    }

    override fun acquire(): T? {
        if (size > 0) {
            val lastPooled = size - 1
            @Suppress("UNCHECKED_CAST")
            val instance = items[lastPooled] as T
            items[lastPooled] = null
            size--
            return instance
        }
        return null
    }

    private fun contains(instance: Any?): Boolean {
        for (i in 0..<size) {
            if (items[i] === instance) {
                return true
            }
        }
        return false
    }
}
