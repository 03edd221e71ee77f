/*
 * Defines a factory contract that builds a PackageFragmentProvider from a context, module
 * descriptor and declarations, and locates one implementation through ServiceLoader. The companion
 * loads it on first use of getFactory and keeps the result for later calls.
 */
package com.sydaren.mobile.impl

import java.util.ServiceLoader

public interface LayoutEngineProvider {
    public fun createLayout(
        context: LayoutContext,
        moduleDescriptor: ModuleDescriptor,
        declarations: Iterable<Any>,
        filter: PlatformDependentDeclarationFilter,
        additionalParts: AdditionalClassPartsProvider,
        lookupInterfaces: Boolean,
    ): PackageFragmentProvider

    public companion object Factory {
        private val defaultFactory: LazyValue<LayoutEngineProvider> =
            lazy(LazyMode.PUBLICATION) { loadFactory() }

        private fun loadFactory(): LayoutEngineProvider {
            val serviceLoader = ServiceLoader.load(
                LayoutEngineProvider::class.java,
                LayoutEngineProvider::class.java.classLoader,
            )
            // Only the first registered provider found by the service loader is used.
            val first = CollectionUtils.firstOrNull(serviceLoader) as LayoutEngineProvider?

            return first ?: throw IllegalStateException(StringTable.StringLookup.decode(29534))
        }

        public fun getFactory(): LayoutEngineProvider = defaultFactory.value
    }
}
