/*
 * Gives any Collection the array conversions of Java's toArray() and toArray(T[]). The result is
 * sized to the number of elements actually iterated, even when that count differs from size.
 * Arrays that fill up grow by about half, and those that end short are trimmed or null-terminated.
 */
package app.util

/**
 * Every empty collection gets this one zero-length array. It has no slots, so sharing it cannot
 * carry writes between callers.
 */
private val EMPTY_ARRAY: Array<Any?> = arrayOfNulls<Any>(0)

fun Collection<*>.toArray(): Array<Any?> {
    val size = size
    if (size == 0) return EMPTY_ARRAY
    val iterator = iterator()
    if (!iterator.hasNext()) return EMPTY_ARRAY
    var index = 0
    var result = arrayOfNulls<Any>(size)
    while (true) {
        result[index++] = iterator.next()
        if (index >= result.size) {
            if (!iterator.hasNext()) return result
            // Grow by half, capped just below Int.MAX_VALUE
            val newSize = (index * 3 + 1).ushr(1)
            result = result.copyOf(if (newSize > index) newSize else if (index >= Int.MAX_VALUE - 2) throw OutOfMemoryError() else Int.MAX_VALUE - 2)
        } else {
            // When the iterator ends before size, for example 3 of 5, a copy of length 3 is
            // returned.
            if (!iterator.hasNext()) return result.copyOf(index)
        }
    }
}

fun <T> Collection<*>.toArrayInto(array: Array<T?>): Array<T?> {
    var atArray = array
    val size = size
    if (size == 0) {
        // For an empty collection, slot 0 of the caller's array is set to null to mark the end,
        // and the caller's array is returned.
        if (atArray.isNotEmpty()) atArray[0] = null
        return atArray
    }
    val iterator = iterator()
    if (!iterator.hasNext()) {
        if (atArray.isNotEmpty()) atArray[0] = null
        return atArray
    }
    var index = 0
    atArray = if (size <= atArray.size) {
        atArray
    } else {
        // When the caller's array is too small, a new array of the same component type is created
        // by reflection, so the element type is kept.
        java.lang.reflect.Array.newInstance(atArray.javaClass.componentType, size) as Array<T?>
    }
    while (true) {
        atArray[index++] = iterator.next() as T?
        if (index >= atArray.size) {
            if (!iterator.hasNext()) return atArray
            // Grow by half, capped just below Int.MAX_VALUE
            val newSize = (index * 3 + 1).ushr(1)
            atArray = atArray.copyOf(if (newSize > index) newSize else if (index >= Int.MAX_VALUE - 2) throw OutOfMemoryError() else Int.MAX_VALUE - 2)
        } else {
            if (!iterator.hasNext()) {
                // An array allocated here is trimmed to the element count. The caller's own array
                // is returned with null just after the last element, so 3 elements in a 5-slot
                // array leave slot 3 null.
                if (atArray !== array)
                    return atArray.copyOf(index)
                atArray[index] = null
                return atArray
            }
        }
    }
}
