/*
 * Keeps an active flag and source model, and wraps the flag in a snapshot flow.
 */
package com.sydaren.mobile.impl

import kotlinx.coroutines.flow.StateFlow

private class StateHolder : SnapshotSource {
    var isActive: Boolean = false
    override var source: SourceModel? = null

    override fun toSnapshot(): StateFlow<*> {
        // Passes isActive's value at call time, so later changes need another call.
        return SnapshotStateFactory.create(SnapshotValue(32, isActive))
    }
}
