package de.valvidex.sdk.Activities.entry

import strings.StringDecoder

// Filled in by StringDecoder.decodeFields when this file's class is loaded
private val LOGTAG: String? = null

/**
 * Keep below LOGTAG, or its null initializer would overwrite the decoded value.
 */
private val stringFieldsDecoded = StringDecoder.decodeFields(
    Class.forName("de.valvidex.sdk.Activities.entry.Activities_EntryActivityKt"),
    570
)
