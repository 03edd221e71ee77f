/*
 * Chooses which keyboard XML resource to inflate for a secure on-screen keyboard, from a pressed
 * key code and the field's input type. One shared manager holds the active layout. That layout is
 * first restored from preferences for the device locale, then cycles through a fixed list on
 * request, and each choice is saved. Each layout constant remembers which case resource it last
 * returned, and resolveKeyCode reads or updates that before createKeyboard builds the Keyboard.
 */
package com.sydaren.securekeyboard

import android.content.Context
import android.inputmethodservice.Keyboard
import android.os.Build
import android.text.InputType

import com.SydaRenMobile.R

import java.util.Locale

class SecureKeyboardManager private constructor(context: Context) {
    companion object {
        /**
         * Shared instance, created lazily without synchronisation
         */
        private var instance: SecureKeyboardManager? = null

        /**
         * Only the first call's context is used. Later calls return the existing instance whatever
         * context they pass.
         */
        fun obtain(context: Context): SecureKeyboardManager =
            instance ?: SecureKeyboardManager(context).also { instance = it }
    }


    private val layouts: ArrayList<KeyboardLayout> = ArrayList()
    private var layout: KeyboardLayout
    private val appContext: Context = context.applicationContext


    enum class KeyboardLayout(
        private val lowerCase: Int,
        private val upperCase: Int,
        val localeLang: String
    ) {
        QWERTY(
            lowerCase = R.xml.qwerty_lowercase,
            upperCase = R.xml.qwerty_uppercase,
            localeLang = "en"
        ),
        AZERTY(
            lowerCase = R.xml.azerty_lowercase,
            upperCase = R.xml.azerty_uppercase,
            localeLang = "fr"
        ),
        QWERTZ(
            lowerCase = R.xml.qwertz_lowercase,
            upperCase = R.xml.qwertz_uppercase,
            localeLang = "de"
        );

        /**
         * This is stored on the enum constant, so every user of that layout shares it. It stays 0
         * until useLowerCase or useUpperCase runs.
         */
        var currentLayout: Int = 0
            private set

        companion object {
            /**
             * Returns the first constant whose localeLang equals the argument exactly. For
             * example, "fr" gives AZERTY, while "fr_FR" falls back to QWERTY.
             */
            fun forLanguage(appLanguage: String): KeyboardLayout {
                listOf(*values()).filter { it.localeLang == appLanguage }.forEach {
                    return it
                }
                return QWERTY
            }
        }

        fun useLowerCase(): Int {
            currentLayout = lowerCase
            return currentLayout
        }

        fun useUpperCase(): Int {
            currentLayout = upperCase
            return currentLayout
        }
    }

    init {
        // Insertion order sets the cycling order used by nextLayout: AZERTY, QWERTY, QWERTZ, then
        // back to AZERTY.
        layouts.add(KeyboardLayout.AZERTY)
        layouts.add(KeyboardLayout.QWERTY)
        layouts.add(KeyboardLayout.QWERTZ)
        layout =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                KeyboardLayoutPreferences.getLayoutForLocale(this.appContext, context.resources.configuration.locales[0])
            } else {
                KeyboardLayoutPreferences.getLayoutForLocale(this.appContext, context.resources.configuration.locale)
            }

    }

    /**
     * Only computes the successor and does not store it. From QWERTY (index 1) it returns QWERTZ;
     * from QWERTZ (index 2, the last) it wraps to AZERTY.
     */
    fun nextLayout(): KeyboardLayout {
        val index: Int = layouts.indexOf(layout)
        return if (index < layouts.size - 1) {
            layouts[index + 1]
        } else {
            layouts[0]
        }
    }

    fun resolveKeyCode(keyCode: Int, inputType: Int): Int =
        when (keyCode) {
            Keyboard.KEYCODE_SHIFT -> layout.useUpperCase()
            Keyboard.KEYCODE_MODE_CHANGE -> layout.useLowerCase()
            // Keep the keyboard currently shown
            -11 -> layout.currentLayout
            // Switch to the next layout and remember it
            -3 -> {
                 layout = nextLayout()
                 KeyboardLayoutPreferences.saveLayout(this.appContext, layout.name)
                 // Upper case is chosen only when the field's input type requests all capital
                 // characters.
                 if (inputType and InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS == InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS) {
                     layout.useUpperCase()
                 } else {
                     layout.useLowerCase()
                 }
            }
            // Fixed keyboard that is independent of the layout
            -101 -> R.xml.symbols
            else -> layout.useLowerCase()
        }

    /**
     * Resolving the key code may change the stored layout and its case before the Keyboard is
     * built.
     */
    fun createKeyboard(keyCode: Int, inputType: Int): Keyboard =
        Keyboard(this.appContext, resolveKeyCode(keyCode, inputType))
}
