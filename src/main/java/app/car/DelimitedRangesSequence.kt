/*
 * Lazily splits a character sequence into the index ranges that lie between delimiter matches
 * supplied by getNextMatch. The iterator computes one range ahead in calculateNext and caches it.
 * hasNext and next only compute when the cached state is unknown. A positive limit caps the number
 * of ranges, and the last range takes the rest of the input.
 */
package app.car

/**
 * Specialized implementation of a `Sequence<IntRange>`, wrapping a sequence of matching delimiters and
 * transforming it into a sequence of ranges of strings, which are separated by these delimiters.
 */
private class DelimitedRangesSequence(
    private val input: CharSequence,
    private val startIndex: Int,
    private val limit: Int,
    private val getNextMatch: CharSequence.(currentIndex: Int) -> Pair<Int, Int>?
) : Sequence<IntRange> {
    override fun iterator(): Iterator<IntRange> = object : Iterator<IntRange> {
        private var nextState: Int = -1 // -1 for unknown, 0 for done, 1 for continue
        private var nextItem: IntRange? = null
        private var counter = 0
        private var nextSearchIndex: Int = startIndex.coerceIn(0, input.length)
        private var currentStartIndex: Int = nextSearchIndex

        private fun calculateNext() {
            if (currentStartIndex < 0) {
                nextState = 0
                nextItem = null
            } else {
                // With limit 2, the second call reaches the limit and returns everything from
                // nextSearchIndex to the end. A start past the end, left by an empty match at the
                // last position, also ends here without searching.
                if (limit > 0 && ++counter >= limit || currentStartIndex > input.length) {
                    nextItem = nextSearchIndex..input.lastIndex
                    currentStartIndex = -1
                } else {
                    val match = getNextMatch(input, currentStartIndex)
                    if (match == null) {
                        nextItem = nextSearchIndex..input.lastIndex
                        currentStartIndex = -1
                    } else {
                        val (index, length) = match
                        // Example: input a,b with a comma match (1, 1) gives 0 until 1, then
                        // searching resumes at 2, and no further match yields 2..2.
                        nextItem = nextSearchIndex until index
                        nextSearchIndex = index + length
                        // Skip one position after an empty match
                        currentStartIndex = nextSearchIndex + if (length == 0) 1 else 0
                    }
                }
                nextState = 1
            }
        }

        override fun next(): IntRange {
            if (nextState == -1)
                calculateNext()
            if (nextState == 0)
                throw NoSuchElementException()
            val result = nextItem
            nextItem = null
            // Resetting the state makes the following hasNext or next compute a fresh item, while
            // repeated hasNext calls do not advance.
            nextState = -1
            return result as IntRange
        }

        override fun hasNext(): Boolean {
            if (nextState == -1)
                calculateNext()
            return nextState == 1
        }
    }
}
