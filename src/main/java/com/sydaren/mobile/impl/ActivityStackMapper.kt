/*
 * Converts window-extension ActivityStack objects to StackInfo, choosing the shape from the
 * extension version read on each call. Versions 1 through 4 go through LegacyStackMapper, which
 * leaves out the stack token. Other versions pass the token on.
 */
package com.sydaren.mobile.impl

import android.os.Binder
import androidx.window.extensions.embedding.ActivityStack

internal class ActivityStackMapper {

    private var mapper: LegacyStackMapper = LegacyStackMapper()

    private val extensionVersion: Int
        get() {
            return ExtensionVersionSource.getInstance().extensionVersion
        }

    /**
     * The version is read again on every call. For example, version 3 gives StackInfo(activities,
     * isEmpty), while version 5 also carries activityStackToken. A version of 0 or below also
     * takes the else branch.
     */
    internal fun mapActivityStack(activityStack: ActivityStack): StackInfo =
        when (extensionVersion) {
            in 1..4 -> mapper.toLegacyInfo(activityStack)
            else -> StackInfo(
                activityStack.activities,
                activityStack.isEmpty,
                activityStack.activityStackToken
            )
        }

    /**
     * The output keeps the input order, and an empty list gives an empty list.
     */
    internal fun mapActivityStacks(activityStacks: List<androidx.window.extensions.embedding.ActivityStack>): List<StackInfo> =
        activityStacks.map { mapActivityStack(it) }

    inner class LegacyStackMapper {
        internal fun toLegacyInfo(activityStack: androidx.window.extensions.embedding.ActivityStack): StackInfo =
            StackInfo(
                activityStack.activities,
                activityStack.isEmpty
            )
    }

    internal inner class StackSnapshot
    internal inner class StackTokenHolder

    companion object {
        private val className = ActivityStackMapper::class.simpleName
        private val wrapperKey = dch.aa.b(46941)
        val sentinelBinder = Binder()
    }
}
