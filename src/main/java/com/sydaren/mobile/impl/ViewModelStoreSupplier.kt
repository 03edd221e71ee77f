/*
 * On every call, resolves the owner from dependency and returns its viewModelStore.
 */
package com.sydaren.mobile.impl

public class ViewModelStoreSupplier(
    @JvmField public val dependency: Lazy2
) : NullaryFunction<hsk> {
    override fun invoke(): hsk {
        return ViewModelResolver.resolveOwner(dependency).viewModelStore
    }
}
