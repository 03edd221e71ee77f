/*
 * Changes the case of a string's first letter, or of its leading uppercase run. In ASCII-only mode
 * only A–Z count as uppercase; otherwise the Char and Locale.ROOT rules apply. Empty input comes
 * back unchanged.
 */
package com.sydaren.mobile.impl

import java.util.Locale

fun capitalize(s: String): String {
    if (s.isEmpty()) return s
    val c = s[0]
    // Capitalize lowercase letters only
    return if (c in 'a'..'z') buildString(s.length) { append(c.uppercaseChar()); append(s, 1, s.length) } else s
}

fun decapitalize(s: String): String {
    if (s.isEmpty()) return s
    val c = s[0]
    // Decapitalize uppercase letters only
    return if (c in 'A'..'Z') c.lowercaseChar() + s.substring(1) else s
}

/**
 * A single leading capital is lowercased. In a longer uppercase run, the last capital before a
 * non-capital is kept, since it starts the next word.
 */
fun decapitalizeAcronym(name: String, isAsciiOnly: Boolean): String {
    if (name.isEmpty()) return name

    if (!name.isUpperCaseAt(0, isAsciiOnly)) {
        return name
    }

    if (name.length == 1 || !name.isUpperCaseAt(1, isAsciiOnly)) {
        if (isAsciiOnly) {
            return decapitalize(name)
        } else {
            return name.replaceFirstChar { it.lowercaseChar() }
        }
    }

    val firstNonUpperCaseIndex =
        (name.indices).find {
            !name.isUpperCaseAt(it, isAsciiOnly)
        }

    // "URLParser": the first non-capital is 'a' at index 4, so "URL" is lowercased and "Parser" is
    // kept, giving "urlParser". "URL" has no non-capital, so the whole string becomes "url".
    val prefix =
        firstNonUpperCaseIndex
            ?.let { name.substring(0, it - 1).lowerCaseSegment(isAsciiOnly) }
            ?: name.lowerCaseSegment(isAsciiOnly)

    return prefix + name.substring(firstNonUpperCaseIndex?.let { it - 1 } ?: name.length)
}

fun String.isUpperCaseAt(index: Int, isAsciiOnly: Boolean) =
    if (isAsciiOnly) this[index] in 'A'..'Z'
    else this[index].isUpperCase()

fun String.lowerCaseSegment(isAsciiOnly: Boolean) =
    if (isAsciiOnly) this.toAsciiLowerCase() else this.lowercase(java.util.Locale.ROOT)

/**
 * Converts this character sequence to an ASCII lowercase string.
 *
 * Replaces any ASCII uppercase letters with their lowercase ASCII counterpart, other characters are kept intact.
 */
fun String.toAsciiLowerCase(): String {
    val result = buildString(this.length) {
        for (char in this@toAsciiLowerCase) {
            val lowercaseChar = when (char) {
                in 'A'..'Z' -> char.lowercaseChar()
                else -> char
            }
            append(lowercaseChar)
        }
    }
    return result
}
