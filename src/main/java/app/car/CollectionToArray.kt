/*
 * Copies a collection's elements into an array by walking its iterator rather than trusting its
 * reported size, so the result holds exactly what iteration yields. Both overloads share one loop:
 * fill slots, grow by about half when the array is full and more elements remain, and trim or mark
 * the end when iteration stops early.
 */
package app.car

internal object CollectionToArray {
    private val EMPTY = arrayOf<Any?>()

    @JvmStatic
    internal fun toArray(collection: Collection<*>): Array<Any?> {
        val size = collection.size
        if (size == 0) return EMPTY
        val iterator = collection.iterator()
        if (!iterator.hasNext()) return EMPTY
        var result: Array<Any?> = arrayOfNulls<Any>(size)
        var i = 0
        while (true) {
            result[i++] = iterator.next()
            if (i >= result.size) {
                // check if there are more elements in the collection on overflow
                if (!iterator.hasNext()) return result
                // grow array & prevent overflow
                var newSize: Int = i * 3 + 1 ushr 1
                if (newSize <= i) {
                    if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                    newSize = Int.MAX_VALUE - 2
                }
                result = result.copyOf(newSize)
            } else {
                // Fewer elements than reported: trim to the count actually read.
                if (!iterator.hasNext()) return result.copyOf(i)
            }
        }
    }

    @JvmStatic
    internal fun toArray(collection: Collection<*>, a: Array<Any?>?): Array<Any?>? {
        if (a == null) throw NullPointerException()
        val size = collection.size
        if (size == 0) {
            // An empty collection still marks the caller's array by nulling its first slot, if it
            // has one.
            if (a.size > 0) a[0] = null
            return a
        }
        val iterator = collection.iterator()
        if (!iterator.hasNext()) {
            if (a.size > 0) a[0] = null
            return a
        }
        // Reflection keeps the runtime element type of a, so a String array argument gives a
        // String array result.
        var result = if (size <= a.size) a else java.lang.reflect.Array.newInstance(
            a.javaClass.componentType,
            size
        ) as Array<Any?>
        var i = 0
        while (true) {
            result[i++] = iterator.next()
            if (i >= result.size) {

                if (!iterator.hasNext()) return result
                var newSize: Int = i * 3 + 1 ushr 1
                if (newSize <= i) {
                    if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                    newSize = Int.MAX_VALUE - 2
                }
                // Once grown, result is a copy and no longer a, so the end-of-data branch below
                // trims instead of marking.
                result = result.copyOf(newSize)
            } else {
                if (!iterator.hasNext()) {
                    if (result === a) {

                        // A null right after the last element marks where the data ends in the
                        // caller's larger array. An array that was filled exactly gets no marker.
                        a[i] = null
                        return a
                    }
                    return result.copyOf(i)
                }
            }
        }
    }
}
