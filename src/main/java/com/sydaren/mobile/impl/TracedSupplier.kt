/*
 * Runs action inside a named trace section and always returns a list.
 */
package com.sydaren.mobile.impl

import android.os.Trace
import android.util.Log

class TracedSupplier : NullaryFunction<List<Any>?> {
    lateinit var action: NullaryFunction<List<Any>?>
    lateinit var sectionName: String

    override fun invoke(): List<Any> {
        val name = sectionName
        // Any Throwable from the section, including from action, is caught; it is logged only when
        // featureThree is on, and the caller then gets an empty list. A null from action also
        // becomes empty. endSection runs in finally, so the section is closed even on failure.
        return runCatching {
                try {
                    Trace.beginSection(name)
                    action.invoke() ?: CollectionUtils.emptyList()
                } finally {
                    Trace.endSection()
                }
            }
            .onFailure {
                if (FeatureFlags.instance.featureThree) {
                    Log.w(StringTable.StringLookup.lookup(39780), StringTable.StringLookup.lookup(39778) + name + StringTable.StringLookup.lookup(39779), it)
                }
            }
            .getOrDefault(CollectionUtils.emptyList())
    }
}
