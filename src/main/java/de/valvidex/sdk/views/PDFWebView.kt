package de.valvidex.sdk.views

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
