package pool

class ObjectPool(maxPoolSize: Int) : Options {
    init {
        require(maxPoolSize > 0) { "The max pool size must be > 0" }
    }

    private val items: Array<Any?> = arrayOfNulls(maxPoolSize)
    private var size = 0

    override fun release(instance: Any): Boolean {
        check(!contains(instance)) { "Already in the pool!" }
        if (size < items.size) {
            items[size] = instance
            size++
            return true
        }
        return false
    }

    override fun acquire(): Any? {
        if (size > 0) {
            val lastPooled = size - 1
            val instance = items[lastPooled]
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
