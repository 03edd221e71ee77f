/*
 * Groups a coordinator, scope and lazy state; the two session getters ask the coordinator again on
 * every read, while the bridge is built once at construction.
 */
package com.sydaren.mobile.impl

internal class BindingContext(
    val coordinator: BindingComponents,
    val scope: BindingScope,
    val lazyState: LazyValue,
) {

    val sessionModel: ModuleDescriptor
        get() = coordinator.moduleDescriptor()

    val sessionConfig: StorageManager
        get() = coordinator.storageManager()

    val bridge: BindingBridge = BindingBridge(this, scope)

    /**
     * The cast throws ClassCastException if the lazy value is non-null and not a ResultMap.
     */
    val resolvedState: ResultMap?
        get() = lazyState.value as ResultMap?
}
