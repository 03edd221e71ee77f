/*
 * Declares a scope contract that extends ScopeBase and records value reads and writes. It tracks
 * pending changes and invalidations, and it starts, ends or skips groups while content is
 * composed.
 */
package com.sydaren.mobile.impl

interface RecomposeScope : ScopeBase {
    public fun recordReadOf(value: Any)
    public fun updateState(state: ScopeState)
    public fun pauseScope(shouldPause: ShouldPause): ShouldPause
    public fun startGroup()
    public fun invalidateAll()
    public fun recordReferences(references: List<Any>)
    public fun observeReads(block: NullaryFunction<Unit>)
    public fun isComposing(): Boolean
    public fun hasPendingChanges(values: Set<Any>): Boolean
    public fun recordChanges(values: Set<Any>)

    /**
     * Takes a target scope, a group index and a block, and returns a nullable result.
     */
    public fun composeIn(
        to: RecomposeScope,
        groupIndex: Int,
        block: NullaryFunction<*>
    ) : Any?

    public fun setContent(content: BinaryFunction<*, *, *>)
    public fun endGroup()
    public fun hasInvalidations(): Boolean
    public fun recordWriteOf(value: Any)
    public fun skipCurrentGroup()
    public fun skipToGroupEnd()
}
