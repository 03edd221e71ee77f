/*
 * Holds a single stream's integer quality score, which defaults to zero.
 */
package de.valvidex.sdk.models

import strings.StringDecoder

data class CallStreamQuality(
    val quality: Int = 0
) {
    override fun toString(): String {
        // Surrounds the score with two strings fetched from StringDecoder.
        return StringDecoder.decode(19766) + quality + StringDecoder.decode(19767)
    }
}
