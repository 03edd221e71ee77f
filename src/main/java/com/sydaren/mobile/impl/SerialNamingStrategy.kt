/*
 * Maps a property's serial name to its JSON name through a single method, and two ready-made
 * strategies are provided. Both strategies share separateWords and differ only in the delimiter
 * they insert, underscore or hyphen. Neither one looks at the descriptor or the element index.
 */
package com.sydaren.mobile.impl

@ApiMarker
interface SerialNamingStrategy {
    public fun serialNameForJson(descriptor: ElementDescriptor, elementIndex: Int, serialName: String): String

    @ApiMarker
    public object NamingStrategies {
        @JvmField
        public val SNAKE_CASE: SerialNamingStrategy = object : SerialNamingStrategy {
            override fun serialNameForJson(
                descriptor: ElementDescriptor,
                elementIndex: Int,
                serialName: String
            ): String {
                return separateWords(serialName, '_')
            }

            public override fun toString(): String {
                return "kotlinx.serialization.json.JsonNamingStrategy.SnakeCase"
            }
        }

        @JvmField
        public val KEBAB_CASE: SerialNamingStrategy = object : SerialNamingStrategy {
            override fun serialNameForJson(
                descriptor: ElementDescriptor,
                elementIndex: Int,
                serialName: String
            ): String {
                return separateWords(serialName, '-')
            }

            public override fun toString(): String {
                return "kotlinx.serialization.json.JsonNamingStrategy.KebabCase"
            }
        }

        private fun separateWords(serialName: String, delimiter: Char): String {
            // The capacity covers the worst case, where a delimiter is added before every
            // character.
            val result = StringBuilder(serialName.length * 2)
            // The lowercased form of the latest uppercase character is held back because the next
            // character decides whether a delimiter goes before it.
            var lastCharAsLower: Char? = null
            // Counts the uppercase characters in the current run, so that acronyms are kept
            // together.
            var upperCaseCount = 0
            for (i in serialName.indices) {
                val char = serialName[i]
                if (char.isUpperCase()) {
                    // A delimiter opens a new uppercase run only when the output is non-empty and
                    // does not already end in the delimiter. So "foo_Bar" becomes "foo_bar" and
                    // not "foo__bar".
                    if (upperCaseCount == 0 && result.length > 0 && result.lastChar() != delimiter) result.append(delimiter)
                    lastCharAsLower?.let { result.append(it) }
                    upperCaseCount++
                    lastCharAsLower = char.lowercaseChar()
                    continue
                } else lastCharAsLower?.let { lastChar ->
                    if (upperCaseCount > 1 && char.isLetter()) result.append(delimiter)
                    result.append(lastChar)
                    lastCharAsLower = null
                    upperCaseCount = 0
                }
                result.append(char)
            }
            // Flushes a capital left over at the end, so "userID" ends as "user_id".
            lastCharAsLower?.let { result.append(it) }
            return result.toString()
        }
    }
}
