package com.sydaren.mobile.impl

/**
 * Normalizes [localeFormat] through a series of pattern replacements and pairs the result with
 * the first character of the first match found in it.
 */
fun parseLocale(localeFormat: String): FormatPattern {
    // Each pass rewrites the previous pass's output, so the order of the replacements matters.
    val firstPass = TextPattern(StringTable.instance.decode(46206))
        .replace(localeFormat, StringTable.instance.decode(46207))
    val secondPass = TextPattern(StringTable.instance.decode(46208))
        .replace(firstPass, StringTable.instance.decode(46209))
    val thirdPass = TextPattern(StringTable.instance.decode(46210))
        .replace(secondPass, StringTable.instance.decode(46211))
    val normalized = TextOps.removeSuffix(
        TextOps.replace(
            TextPattern(StringTable.instance.decode(46212))
                .replace(thirdPass, StringTable.instance.decode(46213)),
            StringTable.instance.decode(46214),
            StringTable.instance.decode(46215),
        ),
        StringTable.instance.decode(46216),
    )
    // The !! throws when the normalized text has no match, and separator[0] throws when the
    // matched text is empty.
    val match = TextPattern(StringTable.instance.decode(46217)).find(normalized)!!
    val firstGroup = match.groups().get(0)!!
    val separator = firstGroup.value()
    return FormatPattern(normalized, separator[0])
}
