/*
 * Serves a member scope whose declarations come from a ClassProto. The constructor builds a
 * deserialization context from the package descriptor, the name resolver and the proto's type and
 * version-requirement tables. It then gives ConfigHolder that context, the proto's function,
 * property and constructor lists, and the classNames supplier. The overrides add results from
 * c.components.additionalProviders to the base scope's answers. Classifier lookups are recorded
 * against packageDescriptor before being delegated. The reported name sets are always empty, and
 * no non-declared functions are added.
 */
package com.sydaren.mobile.impl

/**
 * Member scope whose declarations are read from a proto message. The additional providers of the
 * deserialization components may contribute further declarations and classifiers.
 */
open class DeserializedClassMemberScope(
    private val packageDescriptor: PackageFragmentDescriptor,
    private val classProto: Helpers.ClassProto,
    nameResolver: NameResolver,
    version: MetadataVersion,
    containerSource: StorageManager?,
    components: DeserializationComponents,
    private val debugName: String,
    classNames: Function0<Collection<ItemStore>>,
) : ConfigHolder(
    components.createContext(
        packageDescriptor,
        nameResolver,
        TypeTableAccessor(classProto.typeTable),
        VersionRequirementTable.Companion.instance(classProto.versionRequirementTable),
        version,
        containerSource,
    ), classProto.functionList, classProto.propertyList,
    classProto.constructorList,
    classNames
) {

    /**
     * Used both to build class ids and to query the additional providers.
     */
    private val packageName: FqName = packageDescriptor.fqName

    fun getClassProto() = classProto

    /**
     * Records the lookup against packageDescriptor through the lookup tracker held by
     * c.components.
     */
    fun recordLookup(name: ItemStore, location: LookupLocation) {
        recordPackageLookup(
            c.components.lookupTracker,
            location,
            packageDescriptor,
            name,
        )
    }

    override fun getContributedDescriptors(
        kindFilter: DescriptorKindFilter,
        nameFilter: Function1<ItemStore, Boolean>,
    ): List<Declaration> {
        // Descriptors are computed with a fixed no-lookup location rather than one supplied by a
        // caller.
        val computed = computeDescriptors(
            kindFilter,
            nameFilter,
            NoLookupLocation.WHEN_GET_ALL_DESCRIPTORS
        )

        // Provider fragments are not passed through kindFilter or nameFilter.
        val fromAdditionalProviders = c.components.additionalProviders.flatMapTo(
            destination = ArrayList(),
            transform = { provider ->
                provider.getPackageFragments(packageName)
            }
        )

        // The base descriptors come first and provider fragments follow; duplicates are kept.
        return computed + fromAdditionalProviders
    }

    override fun getContributedClassifier(name: ItemStore, location: LookupLocation): Declaration? {
        recordLookup(name, location)

        // The lookup is recorded even when the base scope returns null.
        return super.getContributedClassifier(name, location)
    }

    override fun computeNonDeclaredFunctions(
        result: MutableCollection<Declaration>,
        nameFilter: Function1<ItemStore, Boolean>,
    ) {
        // Do nothing
    }

    /**
     * Every name is treated as a top-level class of packageName.
     */
    override fun getClassId(name: ItemStore) = ClassId(packageName, name)

    override fun getFunctionNames() = emptySet<ItemStore>()

    override fun getVariableNames() = emptySet<ItemStore>()

    override fun getClassifierNames() = emptySet<ItemStore>()

    override fun mayHaveClassifier(name: ItemStore): Boolean {
        // Returns true if the base scope or any provider reports the name; any() stops at the
        // first provider that returns true.
        return super.mayHaveClassifier(name) ||
                c.components.additionalProviders.any {
                    it.hasTopLevelClassifier(packageName, name)
                }
    }

    override fun toString() = debugName
}
