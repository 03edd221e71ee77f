package de.valvidex.sdk.Activities.instasign

import strings.StringDecoder

/**
 * Declared nullable and never assigned in this file.
 */
private val LOGTAG: String? = null

// Fills this file's encoded string fields when the class is loaded.
private val stringsLoaded = StringDecoder.loadStrings(Class.forName("de.valvidex.sdk.Activities.instasign.VerifyIdActivityKt"), 1075)
