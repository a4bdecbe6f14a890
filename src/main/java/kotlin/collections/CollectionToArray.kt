/*
 * Copies a collection into an array by following its iterator rather than trusting its reported
 * size, so the result holds exactly the elements iteration produced. copyToArrayImpl always builds
 * a fresh Object array. toArrayImpl follows the toArray(T[]) contract: it reuses the caller's
 * array when that array is large enough and otherwise creates one with the same component type.
 * Both grow the array by about half when the iterator outruns size and trim it when the iterator
 * stops early.
 */
package kotlin.collections

import java.util.Arrays

/**
 * Shared zero-length result for empty collections, so no array is allocated.
 */
private val EMPTY_ARRAY: Array<Any?> = arrayOfNulls<Any>(0)

fun copyToArrayImpl(collection: Collection<*>): Array<Any?> {
    val size = collection.size
    if (size != 0) {
        val iterator = collection.iterator()
        if (iterator.hasNext()) {
            // Sized from collection.size; the loop corrects this if the iterator returns more or
            // fewer elements.
            var result = arrayOfNulls<Any>(size)
            var index = 0
            while (true) {
                val next = index + 1
                result[index] = iterator.next()
                if (next >= result.size) {
                    if (!iterator.hasNext()) return result
                    // The collection yielded more elements than its size reported: grow by half
                    var newSize = (next * 3 + 1) ushr 1
                    if (newSize <= next) {
                        newSize = 2147483645
                        if (next >= 2147483645) throw OutOfMemoryError()
                    }
                    result = Arrays.copyOf(result, newSize)
                } else if (!iterator.hasNext()) {
                    // The iterator stopped early, so the copy is trimmed; a size of 5 with 3
                    // elements returns a length-3 array.
                    return Arrays.copyOf(result, next)
                }
                index = next
            }
        }
    }
    return EMPTY_ARRAY
}

fun toArrayImpl(collection: Collection<*>, array: Array<Any?>?): Array<Any?> {
    // A null target is rejected before the collection is touched.
    if (array == null) throw NullPointerException()
    val size = collection.size
    if (size == 0) {
        // With no elements, the caller's array comes back with its first slot cleared as an end
        // marker.
        if (array.size > 0) array[0] = null
        return array
    }
    val iterator = collection.iterator()
    if (!iterator.hasNext()) {
        if (array.size > 0) array[0] = null
        return array
    }
    @Suppress("UNCHECKED_CAST")
    var result: Array<Any?> = if (size <= array.size) {
        array
    } else {
        // Reflection keeps the caller's component type, so the new array matches the array type
        // that was passed in.
        java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
    }
    var index = 0
    while (true) {
        val next = index + 1
        result[index] = iterator.next()
        if (next >= result.size) {
            if (!iterator.hasNext()) return result
            // The collection yielded more elements than its size reported: grow by half
            var newSize = (next * 3 + 1) ushr 1
            if (newSize <= next) {
                newSize = 2147483645
                if (next >= 2147483645) throw OutOfMemoryError()
            }
            result = Arrays.copyOf(result, newSize)
        } else if (!iterator.hasNext()) {
            // With a 10-slot caller array and 3 elements, slots 0 to 2 are filled, slot 3 is
            // nulled and later slots are left untouched.
            if (result === array) {
                // Mark the end of the copied elements in the caller's array
                array[next] = null
                return array
            }
            // The array was allocated here, so it is trimmed to the exact count instead.
            return Arrays.copyOf(result, next)
        }
        index = next
    }
}
