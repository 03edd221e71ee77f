/*
 * Callback interface for snapshot entry, change notification and attaching or merging observers,
 * with no-op default bodies.
 */
package com.sydaren.mobile.impl

@hg6
interface SnapshotObserver {

    fun onEnter(snapshot: vkh) {
    }

    fun onChanged(snapshot: vkh, changed: Set<Any?>) {
    }

    fun attachObserver(parent: vkh, readonly: kotlin.Boolean): klh? {
        return null
    }

    fun mergeObservers(snapshot: vkh, parent: vkh, observers: klh?) {
    }

}
