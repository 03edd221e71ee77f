/*
 * Abstract composition element that reports whether it is complete, can be deactivated, and
 * applies its changes to slot storage through an applier, remember manager and error context.
 * isPending is the negation of isComplete.
 */
package com.sydaren.mobile.impl

@InternalComposeApi
abstract class SlotCompositionBase : CompositionElement() {
    abstract fun deactivate()
    abstract val isComplete: Boolean
    val isPending: Boolean get() = !isComplete
    abstract fun applyChanges(
        slotStorage: SlotStorage,
        applier: NodeApplier,
        rememberManager: RememberManager,
        errorContext: ErrorContext
    )
}
