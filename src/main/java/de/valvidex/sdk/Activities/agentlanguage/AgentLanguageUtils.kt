package de.valvidex.sdk.Activities.agentlanguage

import android.content.Context

import strings.aa

import de.valvidex.sdk.R
import de.valvidex.sdk.util.Util_Strings

import java.util.Locale

class AgentLanguageUtils {

    companion object {
        
        fun getDisplayLanguage(context: Context, code: String): String {
            // The resource key is a fixed prefix plus the code uppercased with the device's
            // default locale.
            val stringId = aa.b(47033) + code.uppercase(Locale.getDefault())

            // Look up the localized language name
            var displayLanguage: String = Util_Strings.getStringWithDefault(context, stringId, R.string.blank)

            // If there is none, fall back to the language name provided by Locale.
            if (displayLanguage.isEmpty()) {
                // Locale gives the name in the device's default language.
                displayLanguage = Locale(code).displayName
            }

            return displayLanguage
        }
    }
}
