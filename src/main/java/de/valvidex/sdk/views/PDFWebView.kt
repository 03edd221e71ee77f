package de.valvidex.sdk.views

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView
import com.sydaren.mobile.impl.NonNull
import jcpg.FieldLoader

// Left null here; the value is filled in by FieldLoader when the file class is initialized.
@NonNull
private val PDF_VIEWER_PATH: String? = null

/**
 * Keep below PDF_VIEWER_PATH, or its null initializer overwrites the loaded value.
 */
@Suppress("unused")
private val fieldsLoaded = FieldLoader.load(Class.forName("de.valvidex.sdk.views.PDFWebViewKt"), 503)

/**
 * Web view of the signing overlay that shows the document to sign.
 */
class PDFWebView(context: Context, attrs: AttributeSet?) : WebView(context, attrs)
