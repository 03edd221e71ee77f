/*
 * Maps a language code to a flag code, defaulting to the device locale's language; one code is
 * replaced and all others pass through unchanged.
 */
package de.valvidex.sdk.Activities.agentlanguage

import strings.aa

import java.util.Locale

class FlagHelper {
    companion object {
        fun getFlagCode(language: String = Locale.getDefault().language): String {
            return when (language) {
                aa.b(48474) -> aa.b(48475)
                else -> language
            }
        }
    }
}
