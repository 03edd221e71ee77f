/*
 * Sets up a deserialization pipeline for a package fragment provider and answers package lookups
 * from resource streams. The init block builds the collaborators and bundles them, with the
 * constructor arguments, into one DeserializationComponents. It hands that to setComponents, so
 * the base class holds the components before any lookup runs. findPackageFragment then turns the
 * stream opened for a package name into a BuiltInPackageFragment, using the module and class data
 * finder kept by the base class.
 */
package com.sydaren.mobile.impl

import java.io.InputStream

class PackageFragmentProvider(
    storageManager: StorageManager,
    finder: ClassDataFinder,
    module: ModuleDescriptor,
    lazyJavaPackageContext: LazyPackageContext,
    packagePartProvider: AdditionalClassPartsProvider,
    sourceElementFactory: PlatformDependentDeclarationFilter,
    errorReporter: AdditionalSupertypes,
    jvmMetadataVersion: CameraConfigProvider,
    annotationDeserializer: AnnotationDeserializer
    ) : PackageFragmentProviderBase(storageManager, finder, module) {
        init {
            // This local finder shadows the constructor's finder inside init and wraps this
            // provider. It is the one the components receive, while the constructor's finder goes
            // only to the base class.
            val finder = PackageClassDataFinder(this)
            val externalSignatureResolver = ExternalSourceLookup(
                module,
                lazyJavaPackageContext,
                BuiltInsResources.BuiltInsResourceLocator
            )
            val classSourceFilter = PlatformClassFilter.AllowAllClassFilter.instance
            val contractResolver = NoOpReporter.instance
            val classSourceFilterMethodReference = ClassSourceFilter.NoSamConversions.instance
            val apiVersionMethodReference = ContractResolver.DefaultContractResolver.instance
            // Both loaders share the storage manager and module that the base class also receives.
            val asSequence = CollectionUtils.listOf(
                JvmBuiltInsLoader(storageManager, module),
                SamConversionLoader(storageManager, module)
            )
            val deserializationComponents = DeserializationComponents(
                storageManager,
                module,
                errorReporter,
                finder,
                externalSignatureResolver,
                this,
                classSourceFilter,
                contractResolver,
                classSourceFilterMethodReference,
                apiVersionMethodReference,
                asSequence,
                lazyJavaPackageContext,
                NodeFactory.DEFAULT_FACTORY.create(),
                packagePartProvider,
                sourceElementFactory,
                BuiltInsResources.BuiltInsResourceLocator.classDataProvider,
                jvmMetadataVersion,
                annotationDeserializer,
                signatureResolver = SignatureResolver.instance
            )
            // This call comes last in init, after every collaborator above has been built, so the
            // components are complete when registered.
            setComponents(deserializationComponents)
        }

    override fun findPackageFragment(fqName: FqName): PackageFragmentDescriptor? {
        // A missing resource yields null rather than an empty fragment; a found stream goes to
        // BuiltInPackageFragment.fromStream.
        val inputStream: InputStream? = resourceLoader.openStream(fqName)
        return inputStream?.let { BuiltInPackageFragment.Factory.fromStream(fqName, getModule(), getClassDataFinder(), it, false) }
    }
}
