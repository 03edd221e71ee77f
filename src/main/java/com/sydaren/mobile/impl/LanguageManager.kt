/*
 * Resolves and stores the app's language. Below Android 13 (TIRAMISU) the chosen code is kept in
 * shared preferences and read back by resolveLocale. From Android 13 on, locale reads the per-app
 * locales from AppCompatDelegate, after migrateLocales moves any stored code there and clears the
 * preference. Setting or clearing a language, and each process ON_START seen by observeLifecycle,
 * runs resetCacheOnLanguageChange, which evicts the API client's HTTP cache when the current
 * language differs from the one last recorded.
 */
package com.sydaren.mobile.impl

import android.content.Context
import android.content.res.Resources
import android.os.Build
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.edit
import androidx.core.os.ConfigurationCompat
import androidx.core.os.LocaleListCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.eventFlow
import com.sydaren.mobile.SydaRenApp
import com.sydaren.mobile.api.generated.infrastructure.ApiClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import java.util.Locale
import strings.StringDecoder.decode

@Keep2
internal object LanguageManager {
    /**
     * If getSharedPreferences throws, this is null and the ?. access silently does nothing, so no
     * language is stored. Read from the running application on each use.
     */
    private val preferences get() = try {
        SydaRenApp.getInstance()
            .getSharedPreferences(decode(22461), Context.MODE_PRIVATE)
    } catch (ex: Throwable) {
        null
    }

    const val version = 8

    @JvmStatic
    fun setStoredLanguage(lan: AppLanguage?) {
        // A null language, or Android 13 and later, makes this a no-op: nothing is stored and the
        // cache is not checked.
        if (lan != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            preferences?.edit { putString("language", lan.languageCode) }
            resetCacheOnLanguageChange()
        }
    }

    @JvmStatic
    val locale: Locale
        get() {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                migrateLocales()
                val supported = AppLanguage.values().map { it.languageCode }
                val appLocales = AppCompatDelegate.getApplicationLocales()
                // Fallback order: the first app locale with a supported language, then the first
                // supported system locale, then English. For example, with no app locales, system
                // locales [de, fr] and only fr supported, the result is fr.
                val locale = findMatchingLocale(appLocales, supported)
                locale
                    ?: findMatchingLocale(
                        ConfigurationCompat.getLocales(Resources.getSystem().configuration),
                        supported
                    ) ?: Locale(AppLanguage.ENGLISH.languageCode)
            } else {
                LanguageManager.resolveLocale()
            }
        }

    private fun findMatchingLocale(locales: LocaleListCompat, supported: List<String>): Locale? =
        (0 until locales.size()).mapNotNull { locales[it] }.firstOrNull { it.language in supported }

    private fun matchesLanguage(it: Locale, language: AppLanguage) =
        language.languageCode == it.language

    @JvmStatic
    fun clearStoredLanguage() {
        preferences?.edit { putString("language", null) }
        resetCacheOnLanguageChange()
    }

    private fun resolveLocale(): Locale {
        val default = Locale.getDefault()
        val result = try {
            // A stored code wins; otherwise the default locale's language is matched against
            // AppLanguage, and English is used when nothing matches.
            val l = preferences?.getString("language", null)?.let { AppLanguage.toLocale(it) } ?: run {
                listOf(*AppLanguage.values()).firstOrNull { matchesLanguage(default, it) }.let {
                    return@run AppLanguage.toLocale(it?.languageCode ?: AppLanguage.ENGLISH.languageCode)
                }
            }
            l
        } catch (e: Exception) {
            Logger.error(e, "failed to setLocale")
            // fall back to English on failure
            AppLanguage.toLocale(AppLanguage.ENGLISH.languageCode)
        }
        return result!!
    }

    fun migrateLocales() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val language = preferences?.getString("language", null)
            if (language != null) {
                val locales = LocaleListCompat.create(resolveLocale())
                AppCompatDelegate.setApplicationLocales(locales)
                // Clearing afterwards makes the migration happen once. The reset it triggers reads
                // locale, which calls migrateLocales again, but the stored code is then null, so
                // there is no loop.
                clearStoredLanguage()
            }
        }
    }

    // Evict the API cache when the language differs from the last stored one
    private fun resetCacheOnLanguageChange() {
        // This holds the upper-cased language last recorded. A null value forces an eviction. For
        // example, if EN is recorded and the locale is now de, the current value is DE, so the
        // cache is evicted and DE is recorded.
        val cachedLang = preferences?.getString("c4e7ebf0089d487e961a30f9cd853cba", null)
        val currentLang = locale.language.uppercase()
        if (cachedLang == null || cachedLang != currentLang) {
            Logger.debug(
                "Now reseting language since it changed from $cachedLang to $currentLang"
            )
            try {
                // A failed eviction is only logged, and the new language is still recorded
                // afterwards, so the next check will not retry the eviction.
                ApiClient.client.cache?.evictAll()
            } catch (e: Exception) {
                Logger.error(e, "reset api cache")
            }
            preferences?.edit {
                putString("c4e7ebf0089d487e961a30f9cd853cba", currentLang)
            }
        }
    }

    fun observeLifecycle() {
        // flowOn moves the upstream lifecycle flow to Main, as lifecycle observers require, while
        // the collect block, and with it the cache check, runs on IO.
        CoroutineScope(Dispatchers.IO).launch {
            ProcessLifecycleOwner.get().lifecycle.eventFlow
                .catch { Logger.debug(decode(6630)) }
                .flowOn(Dispatchers.Main)
                .collect {
                    Logger.debug(decode(6636) + it)
                    when (it) {
                        Lifecycle.Event.ON_START -> resetCacheOnLanguageChange()
                        else -> {}
                    }
                }
        }
    }
}
