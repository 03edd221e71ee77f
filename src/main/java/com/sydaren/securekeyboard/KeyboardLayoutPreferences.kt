/*
 * Saves a keyboard layout name in private shared preferences and picks the layout to use. A saved
 * name wins over one derived from the locale's language.
 */
package com.sydaren.securekeyboard

import android.content.Context
import strings.StringDecoder
import java.util.Locale

object KeyboardLayoutPreferences {
    @JvmField
    val prefsName = StringDecoder.decode(16457)
    @JvmField
    val layoutKey = StringDecoder.decode(16458)

    fun getLayoutForLocale(context: Context, locale: Locale): SecureKeyboardManager.KeyboardLayout {
        val prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
        val savedLayout = prefs.getString(layoutKey, null)

        if (savedLayout != null) {
            // saveLayout does not check layoutName, so any stored string reaches valueOf
            // unchanged.
            return SecureKeyboardManager.KeyboardLayout.valueOf(savedLayout)
        }

        return SecureKeyboardManager.KeyboardLayout.forLanguage(locale.language)
    }

    fun saveLayout(context: Context, layoutName: String) {
        val prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
        prefs.edit().putString(layoutKey, layoutName).apply()
    }
}
