/*
 * Wraps a StateStore, created with the given executor for its change callbacks, and offers calls
 * to start it, stop and empty it, or clear parts of it. Its lambda fields each act on an
 * ActionNode only while that node is attached, so detached nodes are left untouched.
 */
package com.sydaren.mobile.impl

@Keep2
class ActionStateHolder(onChangedExecutor: (() -> Unit) -> Unit) {
    val stateStore = StateStore(onChangedExecutor)

    fun dispatch(target: Any?) {
        stateStore.clear(target)
    }

    // Drops every observed scope that is no longer valid.
    fun clearIncompleteItems() {
        stateStore.clearIf { !(it as ObservedScope).isValid() }
    }

    val submitAction = { item: ActionNode ->
        if (item.isAttached()) {
            item.submit()
        }
    }

    val approveAction = { item: ActionNode ->
        if (item.isAttached()) {
            item.approve()
        }
    }

    val closeAction = { item: ActionNode ->
        if (item.isAttached()) {
            item.close()
        }
    }

    val cancelAction = { item: ActionNode ->
        if (item.isAttached()) {
            item.cancel()
        }
    }

    /**
     * Runs cancel, the same call cancelAction makes.
     */
    val dismissAction = { item: ActionNode ->
        if (item.isAttached()) {
            item.cancel()
        }
    }

    val retryAction = { item: ActionNode ->
        if (item.isAttached()) {
            item.retry()
        }
    }

    /**
     * Runs retry, the same call retryAction makes.
     */
    val resetAction = { item: ActionNode ->
        if (item.isAttached()) {
            item.retry()
        }
    }

    fun refreshState() {
        stateStore.start()
    }

    fun finishAndReset() {
        stateStore.stop()
        stateStore.clearAll()
    }
}
