/*
 * Runs the factory on the context; a NoClassDefFoundError is logged under the tag and yields null,
 * and other errors propagate.
 */
package com.sydaren.mobile.impl

import android.content.Context
import android.util.Log

object SafeManagerLoader {
    fun <T : Any> tryCreate(context: Context, tag: String, manager: (Context) -> T): T? {
        try {
            return manager.invoke(context)
        } catch (e: NoClassDefFoundError) {
            Log.d(tag, dch.aa.b(43891) + kl.b())
        }

        return null
    }
}
