package com.sydaren.mobile.impl

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent

/**
 * Opens a link outside the app: in a custom tab of the user's browser, or, when
 * [forceSystemBrowser] is set, handed to whatever app the system picks for it.
 */
object BrowserLauncher {
    /** Returns false when no app can open [uri]. With [trackUse] the opened link is logged. */
    @JvmStatic
    fun open(context: Context, uri: Uri, forceSystemBrowser: Boolean, trackUse: Boolean): Boolean {
        return try {
            if (forceSystemBrowser) {
                context.startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            } else {
                val tab = CustomTabsIntent.Builder().setShowTitle(true).build()
                tab.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                tab.launchUrl(context, uri)
            }
            if (trackUse) Logger.log("Opened link to %s", uri.host)
            true
        } catch (e: ActivityNotFoundException) {
            Logger.warn(e, "No app opens %s", uri)
            false
        }
    }
}
