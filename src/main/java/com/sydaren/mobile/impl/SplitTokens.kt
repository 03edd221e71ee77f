/*
 * Holds the token list made once by splitting one string table entry on another.
 */
package com.sydaren.mobile.impl

internal object SplitTokens {
    val tokens: List<String> =
        StringTable.StringDecoder.decode(25313).split(StringTable.StringDecoder.decode(25312))
}
