/*
 * Builds a PackageFragmentHost from four collaborators and attaches the header reader before
 * returning it, so callers get it already wired.
 */
package com.sydaren.mobile.impl

object FlowBuilderFactory {

    @JvmStatic
    fun create(
        module: ModuleHandle,
        finder: LazyPackageContext,
        storage: StorageProvider,
        classFinder: ClassLookup,
        headerReader: HeaderReader
    ): PackageFragmentHost = PackageFragmentHost(module, finder, storage, classFinder).also {
        it.attachHeaderReader(headerReader)
    }
}
