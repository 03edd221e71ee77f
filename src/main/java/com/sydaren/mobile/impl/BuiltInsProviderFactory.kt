/*
 * Builds a package fragment provider for built-in declarations by loading one serialized resource
 * per package name and wiring the results to shared deserialization components. createLayout
 * supplies the fixed built-in package set and the resourceReader loader, and createProvider does
 * the work. Package names whose resource loads as null are dropped. The remaining fragments are
 * wrapped in a composite provider, the components are built around that provider, and only then is
 * each fragment initialized with those components.
 */
package com.sydaren.mobile.impl

import java.io.InputStream

class BuiltInsProviderFactory : LayoutEngineProvider {

    /**
     * The reader's open method is the resource loader that createLayout passes to createProvider.
     */
    @JvmField
    val resourceReader = ResourceReader()

    /**
     * Delegates to createProvider, fixing the package set to BuiltInPackages.PACKAGE_FQ_NAMES and
     * reading resources through resourceReader.
     */
    override fun createLayout(
        storageManager: StorageManager,
        module: ModuleDescriptor,
        classDescriptorFactories: Iterable<ClassDescriptorFactory>,
        platformDependentDeclarationFilter: PlatformDependentDeclarationFilter,
        additionalClassPartsProvider: AdditionalClassPartsProvider,
        includeInternals: Boolean,
    ): PackageFragmentProvider {
        return createProvider(
            storageManager,
            module,
            BuiltInPackages.PACKAGE_FQ_NAMES,
            classDescriptorFactories,
            platformDependentDeclarationFilter,
            additionalClassPartsProvider,
            includeInternals,
            resourceReader::open,
        )
    }

    /**
     * The loadResource parameter lets callers choose where resource bytes come from. It receives
     * the path built from each package name and returns null when there is no resource.
     */
    fun createProvider(
        storageManager: StorageManager,
        module: ModuleDescriptor,
        packageFqNames: Set<FqName>,
        classDescriptorFactories: Iterable<ClassDescriptorFactory>,
        platformDependentDeclarationFilter: PlatformDependentDeclarationFilter,
        additionalClassPartsProvider: AdditionalClassPartsProvider,
        includeInternals: Boolean,
        loadResource: (String) -> InputStream?
    ): PackageFragmentProvider {
        // Because mapNotNull drops null results, a package with no resource is left out of the
        // provider without any error. If every lookup returns null, the composite provider is
        // empty.
        val packageFragments = packageFqNames.mapNotNull { packageFqName ->
            val resourceBytes =
                loadResource(BuiltInsResources.BuiltInsResourceLocator.toResourcePath(packageFqName))
            if (resourceBytes == null) {
                null
            } else {
                BuiltInPackageFragment.Factory.fromStream(packageFqName, storageManager, module, resourceBytes, includeInternals)
            }
        }
        val provider = CompositePackageFragmentProvider(packageFragments)
        val packageContext = LazyPackageContext(storageManager, module)
        val noAdditionalSupertypes = AdditionalSupertypes.NoAdditionalSupertypes
        val localPackageFragmentAccess = PackageFragmentAccess(provider)
        val localBuiltInsResourceLocator = BuiltInsResources.BuiltInsResourceLocator
        val customExternalSourceLookup =
            ExternalSourceLookup(
                module,
                packageContext,
                localBuiltInsResourceLocator
            )
        val localPlatformClassFilter = PlatformClassFilter.AllowAllClassFilter
        val localNoOpReporter = ErrorReporter.DO_NOTHING
        val samConverter = ClassSourceFilter.NoSamConversions
        val localDefaultContractResolver = ContractResolver.DefaultContractResolver
        val localDeserializationSettings = BuiltInsSettings.DEFAULT_FACTORY.create()
        val protocol = localBuiltInsResourceLocator.classDataProvider()
        // Built with an empty list as its second argument.
        val notFoundClasses = NotFoundClasses(storageManager, emptyList())
        val components =
            DeserializationComponents(
                storageManager = storageManager,
                moduleDescriptor = module,
                additionalSupertypes = noAdditionalSupertypes,
                packageFragment = localPackageFragmentAccess,
                externalSourceLookup = customExternalSourceLookup,
                fragmentProvider = provider,
                platformClassFilter = localPlatformClassFilter,
                reporter = localNoOpReporter,
                classSourceFilter = samConverter,
                contractResolver = localDefaultContractResolver,
                classDescriptorFactories = classDescriptorFactories,
                lookupTracker = packageContext,
                settings = localDeserializationSettings,
                additionalClassPartsProvider = additionalClassPartsProvider,
                platformDependentDeclarationFilter = platformDependentDeclarationFilter,
                classDataProvider = protocol,
                notFoundClasses = notFoundClasses,
            )
        // The fragments are initialized only after construction, because the components they need
        // already reference the provider that wraps those same fragments.
        packageFragments.forEach {
            it.initialize(components)
        }
        return provider
    }
}
