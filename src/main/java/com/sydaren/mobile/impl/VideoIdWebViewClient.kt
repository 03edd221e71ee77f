package com.sydaren.mobile.impl

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * The identification web view's client: it reports page loads and load errors to [listener], and
 * asks [resolver] what to do with each link the page opens.
 */
open class VideoIdWebViewClient(
    private val listener: Listener,
    private val reportSubresourceErrors: Boolean,
    private val resolver: (String) -> UrlAction,
) : WebViewClient() {

    interface Listener {
        fun setLoading(isLoading: Boolean)

        fun onError(error: AppError)

        fun openExternal(url: Uri)
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val url = request.url
        return when (resolver(url.toString())) {
            UrlAction.DEFAULT -> false
            UrlAction.BLOCK -> true
            UrlAction.OPEN_EXTERNALLY -> {
                listener.openExternal(url)
                true
            }
        }
    }

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        listener.setLoading(true)
    }

    override fun onPageFinished(view: WebView, url: String?) {
        listener.setLoading(false)
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        if (!request.isForMainFrame && !reportSubresourceErrors) return
        listener.setLoading(false)
        listener.onError(PageError(error.errorCode, error.description?.toString().orEmpty()))
    }

    /** A page that could not be loaded. */
    private class PageError(private val code: Int, private val description: String) : AppError {
        override fun getCode(): Int = code

        override fun toDisplayText(context: Context): String = description

        override fun toShortText(context: Context): String = description
    }
}
