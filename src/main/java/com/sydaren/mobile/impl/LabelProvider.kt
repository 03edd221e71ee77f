/*
 * labelFor returns fallbackLabel for objects accepts rejects, and null otherwise.
 */
package com.sydaren.mobile.impl

interface LabelProvider {
    fun accepts(provided: GmObject): Boolean

    fun labelFor(provided: GmObject): String? =
        if (!accepts(provided)) fallbackLabel() else null

    fun fallbackLabel(): String
}
