package com.sydaren.mobile.impl

import android.content.Context
import android.content.res.Configuration
import androidx.appcompat.app.AppCompatDelegate

/** Gives an activity's base context the language the user chose for the app, when there is one. */
object AppContextWrapper {
    @JvmStatic
    fun wrap(base: Context): Context {
        val locales = AppCompatDelegate.getApplicationLocales()
        if (locales.isEmpty) return base
        val configuration = Configuration(base.resources.configuration)
        configuration.setLocale(locales[0])
        return base.createConfigurationContext(configuration)
    }
}
