package com.sydaren.mobile.impl

/**
 * Runs [block] while recording the snapshot reads it makes, with this node's [ObserverNode] as the observing scope.
 */
internal fun <T> T.observeSnapshotReads(block: () -> Unit) where T : Modifier.Node, T : ObserverModifierNode {
    // Created once per node and cached in observerHolder, so later calls reuse the same observing
    // scope.
    val observer = observerHolder ?: ObserverNode(this).also { observerHolder = it }
    // The node has to be attached, since its owner supplies the snapshot observer.
    val snapshotObserver = requireOwner().snapshotObserver

    val onChangedExecutor = ObserverNode.onObserveReadsChanged
    snapshotObserver.observeReads(observer, onChangedExecutor, block)
}
