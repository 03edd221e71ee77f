/*
 * Holds a required boolean consent value with no default.
 */
package de.valvidex.sdk.models

import strings.StringDecoder

data class Models_Consent(
    val consentValue: Boolean
) {
    override fun toString(): String {
        // Wraps the consent value between two decoded strings, so it prints as true or false.
        return StringDecoder.decode(32112) + consentValue + StringDecoder.decode(32113)
    }
}
