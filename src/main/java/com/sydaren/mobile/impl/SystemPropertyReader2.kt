package com.sydaren.mobile.impl

/**
 * Returns defined system property or [default] if it is not defined.
 * This does not have any prefix / suffix over the system property name.
 * @throws IllegalStateException if system property is defined with a value which is
 *                               not a valid integer number in range [min..max]
 */
internal fun getIntProperty(
    name: String,
    default: Int,
    min: Int = 1,
    max: Int = Int.MAX_VALUE
): Int =
    getLongProperty(name, default.toLong(), min.toLong(), max.toLong()).toInt()

/**
 * Returns defined system property or [default] if it is not defined.
 * This does not have any prefix / suffix over the system property name.
 * @throws IllegalStateException if system property is defined with a value which is
 *                               not a valid long number in range [min..max]
 */
internal fun getLongProperty(
    name: String,
    @Suppress("SameParameterValue") default: Long,
    @Suppress("SameParameterValue") min: Long = 1,
    @Suppress("SameParameterValue") max: Long = Long.MAX_VALUE
): Long {
    // An undefined property returns default without checking it against min..max.
    val value = readSystemProperty(name) ?: return default
    // "abc" fails parsing and raises IllegalStateException. With min 1, "0" parses but fails the
    // range check.
    return value.toLongOrNull()
        ?.also {
            check(it in min..max) {
                "${dch.aa.b(4943)}$name${dch.aa.b(4944)}$min${dch.aa.b(4945)}$max${dch.aa.b(4946)}$it'"
            }
        } ?: error("${dch.aa.b(4943)}$name${dch.aa.b(4947)}$value'")
}

/**
 * Returns defined system property or [default] if it is not defined.
 * This does not have any prefix / suffix over the system property name.
 */
internal fun getStringProperty(name: String, default: String): String {
    // A defined value is returned as is, without trimming or validation.
    return readSystemProperty(name) ?: default
}

/**
 * Returns defined system property or [default] if it is not defined.
 * This does not have any prefix / suffix over the system property name.
 */
fun getBooleanProperty(name: String, default: Boolean): Boolean {
    // Only "true", in any letter case, gives true. Any other defined value gives false, not
    // default.
    return readSystemProperty(name)?.toBoolean() ?: default
}
