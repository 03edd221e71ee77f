package com.sydaren.mobile.impl

import android.net.Uri
import android.view.ViewGroup

/**
 * The web view client of the app's own pages (the terms): page loads, load errors and the links
 * that leave the page go to [callbacks]; [linkRules] say what each link does.
 */
class AppWebViewClient(callbacks: WebViewClientCallbacks, linkRules: (String) -> UrlAction) :
    VideoIdWebViewClient(callbacks, false, linkRules) {

    /** What a screen showing an app page hears from its web view. */
    interface WebViewClientCallbacks : VideoIdWebViewClient.Listener {
        fun onOpenUrl(url: Uri)

        fun onLoadingChanged(isLoading: Boolean)

        override fun setLoading(isLoading: Boolean) = onLoadingChanged(isLoading)

        override fun openExternal(url: Uri) = onOpenUrl(url)
    }
}

/** Bundled pages (file: URLs) load in the web view; every other link leaves the app. */
fun defaultLinkRules(): (String) -> UrlAction = { url ->
    if (Uri.parse(url).scheme == "file") UrlAction.DEFAULT else UrlAction.OPEN_EXTERNALLY
}

/** A tap on this group's background (outside its children) takes the focus away from the focused view. */
fun ViewGroup.setupClearFocusOnBackgroundClick() {
    setOnClickListener { findFocus()?.clearFocus() }
}
