/*
 * Moves text between the system clipboard and annotated-text values: checks the primary clip's
 * description for one MIME type, reads the first clip item back as annotated or plain text, and
 * wraps converted annotated text in new plain-text ClipData.
 */
package com.sydaren.mobile.impl

import android.content.ClipData

@Keep2
internal object ClipboardUtils {
    @JvmStatic
    fun hasExpectedMimeType(clipboardHost: ClipboardHost): Boolean {
        val description = clipboardHost.clipboardManager.primaryClipDescription

        return description != null &&
            description.hasMimeType(StringTable.StringLookup.b(18260))
    }

    @JvmStatic
    fun getAnnotatedText(clipEntry: y13): x80? {
        val item = clipEntry.a().getItemAt(0)
        // A null item or null text yields null rather than an empty value.
        return item?.text?.let { AnnotatedStringConverter.fromText(it) }
    }

    @JvmStatic
    fun getPlainText(clipEntry: y13): String? {
        val item = clipEntry.a().getItemAt(0)
        return item?.text?.toString()
    }

    @JvmStatic
    fun toClipEntry(annotatedString: x80?): y13? {
        if (annotatedString == null) return null
        val text = AnnotatedStringConverter.toText(annotatedString)
        val clipData = ClipData.newPlainText("plain text", text)
        return y13(clipData)
    }
}
