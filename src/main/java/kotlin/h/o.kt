package kotlin.h

import kotlin.e_2
import kotlin.g_2

internal open class o : n() {
    companion object {

        /** Returns a sub sequence of this char sequence with the leading and trailing characters matched by `a_2.a` removed. */
        @JvmStatic
        fun CharSequence.a(): CharSequence {
            // Trims both ends in one pass. startIndex first walks forward over characters a_2.a
            // matches, then endIndex walks back. If a_2.a matched only 'x', "xxabx" would give
            // indices 2..3 and return "ab".
            var startIndex = 0
            var endIndex = length - 1

            // This becomes true at the first unmatched character from the front. After that, only
            // the back end moves.
            var startFound = false

            while (startIndex <= endIndex) {
                val index = if (!startFound) startIndex else endIndex
                val match = a_2.a(this[index])

                if (!startFound) {
                    if (!match) startFound = true
                    else startIndex += 1
                } else {
                    // The back scan cannot pass startIndex, because the character there is already
                    // known to be unmatched.
                    if (!match) break
                    else endIndex -= 1
                }
            }

            // endIndex is inclusive, hence the + 1. Empty input, or input where every character
            // matches, yields an empty sub sequence rather than an exception.
            return subSequence(startIndex, endIndex + 1)
        }

        /** Returns the last valid character index in this char sequence. */
        @JvmStatic
        fun CharSequence.b(): Int = length - 1

        /**
         * Returns a new String that is a substring of this char sequence, using the specified [range].
         */
        @JvmStatic
        fun CharSequence.a(range: kotlin.e.c_2): String = subSequence(range.f(), range.g() + 1).toString()

        /**
         * Returns `true` if [length] characters of this char sequence starting at [thisOffset] match
         * the characters of [other] starting at [otherOffset], otherwise returns `false`.
         */
        @JvmStatic
        fun CharSequence.a(thisOffset: Int, other: CharSequence, otherOffset: Int, length: Int, ignoreCase: Boolean): Boolean {
            // Windows that overrun either sequence return false instead of throwing. With
            // this.length 5 and length 3, thisOffset 3 is rejected because 3 > 5 - 3.
            if (otherOffset < 0 || thisOffset < 0 || thisOffset > this.length - length || otherOffset > other.length - length)
                return false

            // A length of 0 compares nothing and returns true.
            for (index in 0..length - 1) {
                if (!a_2.a(this[thisOffset + index], other[otherOffset + index], ignoreCase))
                    return false
            }

            return true
        }

        /** Returns the index of the first match of [other] in [sequence] within the given bounds, searching backwards if [last], or -1. */
        private fun a(sequence: CharSequence, other: CharSequence, startIndex: Int, endIndex: Int, ignoreCase: Boolean, last: Boolean = false): Int {
            // The loops below run in whichever direction the step of indices gives, so one loop
            // shape serves both forward and backward searches.
            val indices: kotlin.e.a_2 = if (!last)
                kotlin.e.c_2(kotlin.e.d.c(startIndex, 0), kotlin.e.d.d(endIndex, sequence.length))
            else
                kotlin.e.d.a(kotlin.e.d.d(startIndex, f.b(sequence)), kotlin.e.d.c(endIndex, 0))

            if (sequence is String && other is String) {
                var index = indices.a()
                val end = indices.b()
                val step = indices.c()
                // If the range is already empty, nothing is compared and the result is -1.
                if (if (step > 0) index <= end else index >= end) {
                    while (!f.a(other, 0, sequence, index, other.length, ignoreCase)) {
                        // end is checked before stepping, so end itself is tested and index never
                        // moves past it.
                        if (index == end) return -1
                        index += step
                    }
                    return index
                }
            } else {
                var index = indices.a()
                val end = indices.b()
                val step = indices.c()
                if (if (step > 0) index <= end else index >= end) {
                    while (!f.a(other, 0, sequence, index, other.length, ignoreCase)) {
                        if (index == end) return -1
                        index += step
                    }
                    return index
                }
            }

            return -1
        }

        /** Finds the first occurrence in this character sequence of any of the specified [strings], optionally ignoring character case
         * and searching backwards if [last], and returns a pair of the matched index and the matched string.
         * Returns `null` if none of [strings] are found. */
        private fun b(sequence: CharSequence, strings: Collection<String>, startIndex: Int, ignoreCase: Boolean, last: Boolean): e_2<Int, String>? {
            // With a single string and case-sensitive matching, a plain search for that one string
            // gives the same result without trying each string at each position.
            if (!ignoreCase && strings.size == 1) {
                val string = kotlin.a.g.a(strings as Iterable<String>)
                val index = if (!last) f.a(sequence, string, startIndex, false) else f.b(sequence, string, startIndex, false)
                return if (index < 0) null else g_2.a(index, string)
            }

            val indices: kotlin.e.a_2 = if (!last)
                kotlin.e.c_2(kotlin.e.d.c(startIndex, 0), sequence.length)
            else
                kotlin.e.d.a(kotlin.e.d.d(startIndex, f.b(sequence)), 0)

            if (sequence is String) {
                var index = indices.a()
                val end = indices.b()
                val step = indices.c()
                if (if (step > 0) index <= end else index >= end) {
                    while (true) {
                        var matchingString: String? = null
                        // Positions are tried in order before strings, so the nearest position
                        // wins. At one position, the first matching string in iteration order is
                        // returned, even if a longer one also matches there.
                        for (string in strings) {
                            if (f.a(string, 0, sequence, index, string.length, ignoreCase)) {
                                matchingString = string
                                break
                            }
                        }
                        if (matchingString != null) return g_2.a(index, matchingString)
                        // end is inclusive: it is tested before the loop gives up, and index never
                        // steps past it.
                        if (index == end) return null
                        index += step
                    }
                }
            } else {
                var index = indices.a()
                val end = indices.b()
                val step = indices.c()
                if (if (step > 0) index <= end else index >= end) {
                    while (true) {
                        var matchingString: String? = null
                        for (string in strings) {
                            if (f.a(string, 0, sequence, index, string.length, ignoreCase)) {
                                matchingString = string
                                break
                            }
                        }
                        if (matchingString != null) return g_2.a(index, matchingString)
                        if (index == end) return null
                        index += step
                    }
                }
            }

            return null
        }

        /** Returns the index within this string of the first occurrence of the specified [string], starting from the specified [startIndex]
         * and optionally ignoring the case.
         *
         * @return An index of the first occurrence of [string] or -1 if none is found.
         */
        @JvmStatic
        fun CharSequence.a(string: String, startIndex: Int = 0, ignoreCase: Boolean = false): Int = if (!ignoreCase && this is String)
            (this as java.lang.String).indexOf(string, startIndex)
        else
            a(this, string, startIndex, length, ignoreCase)

        /** Returns the index within this string of the last occurrence of the specified [string], searching backwards from [startIndex]
         * and optionally ignoring the case, or -1 if none is found.
         */
        @JvmStatic
        fun CharSequence.b(string: String, startIndex: Int = f.b(this), ignoreCase: Boolean = false): Int = if (!ignoreCase && this is String)
            (this as java.lang.String).lastIndexOf(string, startIndex)
        else
            a(this, string, startIndex, 0, ignoreCase, true)

        /**
         * Returns a sequence of the ranges of [sequence] between occurrences of the [delimiters].
         *
         * @param startIndex the index from which to start split
         * @param limit the maximum number of items to return
         */
        private fun a(sequence: CharSequence, delimiters: Array<out String>, startIndex: Int = 0, ignoreCase: Boolean = false, limit: Int = 0): kotlin.g.a_2<kotlin.e.c_2> {
            // A negative limit throws IllegalArgumentException before any searching starts.
            require(limit >= 0, { "Limit must be non-negative, but was $limit." })

            val delimitersList = kotlin.a.a_2.a(delimiters)

            return e(sequence, startIndex, limit) { currentIndex ->
                val match = b(this, delimitersList, currentIndex, ignoreCase, false)
                // Only the match index and the delimiter length are passed on; the matched text
                // itself is dropped.
                if (match != null) g_2.a(match.a(), match.b().length) else null
            }
        }

        /**
         * Splits this char sequence to a sequence of strings around occurrences of the specified [delimiters].
         *
         * @param delimiters One or more strings to be used as delimiters.
         * @param ignoreCase `true` to ignore character case when matching a delimiter. By default `false`.
         * @param limit The maximum number of substrings to return.
         */
        @JvmStatic
        fun CharSequence.a(vararg delimiters: String, ignoreCase: Boolean = false, limit: Int = 0): kotlin.g.a_2<String> {
            val rangesSequence = a(this, delimiters, ignoreCase = ignoreCase, limit = limit)
            return kotlin.g.b_2.a(rangesSequence) { range: kotlin.e.c_2 -> f.a(this, range) }
        }

    }
}
