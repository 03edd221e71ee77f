/*
 * Routes app-to-app callback URIs to one of two handlers and checks raw callback strings before
 * they become Uri objects. findHandler asks each handler in list order whether it claims the URI.
 * parseCallback rejects null, empty, non-hierarchical, non-matching and blocked callbacks.
 */
package com.sydaren.mobile.impl

import android.net.Uri
import android.webkit.URLUtil
import java.util.Locale
import java.util.regex.Pattern

internal class UrlSchemeRouter(
    customSchemeHandler: App2AppUriProcessor,
    byIdSchemeHandler: App2AppTransactionHandler
) {
    /**
     * Order matters: the custom-scheme handler is asked first, so it wins when both handlers
     * accept a URI.
     */
    val handlers: List<RedirectUriBuilder> =
        listOf(customSchemeHandler, byIdSchemeHandler)
    /**
     * Returns null when no handler claims the URI.
     */
    fun findHandler(original: Uri): RedirectUriBuilder? = handlers.firstOrNull { it.isCallbackUri(original) }

    companion object {
        /**
         * Accepts http(s) callbacks as they are; other hierarchical callbacks must match
         * the scheme pattern and must not contain any blocked entry.
         */
        fun parseCallback(callback: String?): Uri? = when {
            callback == null -> null
            else -> when {
                callback.isNotEmpty() && Uri.parse(callback).isHierarchical -> when (true) {
                    // http and https callbacks are returned without the pattern or blocked-scheme
                    // checks.
                    URLUtil.isHttpUrl(callback),
                    URLUtil.isHttpsUrl(callback) -> Uri.parse(callback)

                    else -> when {
                        Pattern.compile(StringTable.StringLookup.get(24786)).matcher(callback)
                            .find() -> run {
                            // Blocked entries are matched as case-insensitive substrings anywhere
                            // in the callback, lowercased with Locale.ROOT so the result does not
                            // depend on the device locale; a single match rejects the callback.
                            CallbackRoutes.Schemes.settings.blockedSchemes().forEach {
                                if (callback.lowercase(Locale.ROOT)
                                        .contains(it.lowercase(Locale.ROOT))
                                ) {
                                    return@run null
                                }
                            }
                            Uri.parse(callback)
                        }

                        else -> null
                    }
                }

                else -> null
            }
        }
    }
}
