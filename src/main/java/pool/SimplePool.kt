/*
 * Keeps at most maxPoolSize released objects in a fixed array used as a stack: release pushes at
 * index size and acquire pops the most recently released one, with no locking around size or
 * items.
 */
package pool

import androidx.core.util.Pools.Pool

/**
 * Simple (non-synchronized) pool of objects.
 */
class SimplePool<T : Any>
    (
    maxPoolSize: Int
) : Pool<T> {
    private val items: Array<Any?>
    private var size = 0

    init {
        require(maxPoolSize > 0) { "The max pool size must be > 0" }
        items = arrayOfNulls<Any>(maxPoolSize)
    }

    private operator fun contains(instance: T): Boolean {
        for (i in 0 until size) {
            if (items[i] === instance) {
                return true
            }
        }
        return false
    }

    override fun release(instance: T): Boolean {
        // An identity check makes a double release of the same object throw; when the array is
        // full the instance is not kept and false is returned.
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
            val lastPooledIndex: Int = size - 1
            val instance: Any? = items[lastPooledIndex]
            items[lastPooledIndex] = null
            size--
            return instance as T
        }
        return null
    }
}
