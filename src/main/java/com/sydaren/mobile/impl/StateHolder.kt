/*
 * Keeps a mutable active flag and source, and toSnapshot wraps the current flag, together with 32,
 * in a SnapshotValue for SnapshotStateFactory.
 */
package com.sydaren.mobile.impl

private class StateHolder : SnapshotSource {
    var isActive: Boolean = false
    override var source: SourceModel? = null

    override fun toSnapshot(): CoroutineScope2 {
        return SnapshotStateFactory.create(SnapshotValue(32, isActive))
    }
}
