package com.sydaren.mobile.impl

/**
 * Returns an empty list when the writer is closed or empty. By default it uses the current group
 * and no child.
 */
fun SlotTableWriter.findChildren(child: Any? = null, group: Int = currentGroup()): List<Any?> =
    if (isClosed() || isEmpty()) {
        ListUtils.empty()
    } else {
        GroupTraces.collect(table().sourceInformation(), group, child, WriterGroupSource(this))
    }

/**
 * Visits the data of the current group: node callbacks are cleared and, at offset 0,
 * deactivated; remembered values are forgotten and scope handles released.
 */
fun SlotTableWriter.dispatchRemoveValues(rememberManager: RememberTracker) {
    // Only remembered values and scope handles make the visitor return true; node callbacks,
    // reusable slots and other values return false.
    forEachData(currentGroup()) { slot, offset, value ->
        when (value) {
            is NodeLifecycleCallback -> {
                clearSlot(slot)
                // Every callback slot is cleared, but only the callback at offset 0 is
                // deactivated.
                if (offset == 0) {
                    rememberManager.deactivating(value)
                }
            }
            is ReusableSlot -> {
            }
            is RememberedSlot -> {
                rememberManager.forgetting(value)
                return@forEachData true
            }
            is ScopeHandle -> {
                value.release()
                return@forEachData true
            }
        }
        false
    }
}

/**
 * Releases node callbacks, forgets remembered values and releases scope handles of the
 * current group, then removes the group.
 */
fun SlotTableWriter.clearRemembered(rememberManager: RememberTracker) {
    // Unlike dispatchRemoveValues, callbacks are released rather than deactivated, and their slots
    // are not cleared here.
    forEachData(currentGroup()) { _, _, value ->
        if (value is NodeLifecycleCallback) {
            rememberManager.releasing(value)
        }
        if (value is RememberedSlot) {
            rememberManager.forgetting(value)
        }
        if (value is ScopeHandle) {
            value.release()
        }
        false
    }
    // The group is removed only after all of its data has been visited.
    removeGroup()
}
