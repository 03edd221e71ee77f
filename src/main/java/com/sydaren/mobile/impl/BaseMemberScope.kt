/*
 * Provides a MemberScope that contributes nothing: every lookup returns null or an empty list.
 * Function and variable names are derived from getContributedDescriptors, so a subclass that
 * overrides only that method gets both name sets.
 */
package com.sydaren.mobile.impl

internal abstract class BaseMemberScope : MemberScope {
    override fun getClassifierNames() = null

    override fun getContributedVariables(
        name: NameSegment,
        location: LookupLocation
    ) =
        CollectionUtils.emptyList<PropertyDescriptor>()

    override fun getContributedFunctions(
        name: NameSegment,
        location: LookupLocation
    ) =
        CollectionUtils.emptyList<SimpleFunctionDescriptor>()

    override fun getContributedDescriptors(
        kindFilter: DescriptorKindFilter,
        nameFilter: Function1<NameSegment, Boolean>
    ) =
        CollectionUtils.emptyList<DeclarationDescriptor>()

    override fun getContributedClassifier(
        name: NameSegment,
        location: LookupLocation
    ) =
        null

    /**
     * Descriptors that are not NamedDescriptor are dropped by mapNotNull, and repeated names
     * collapse into one set entry.
     */
    override fun getFunctionNames(): Set<NameSegment> =
        getContributedDescriptors(DescriptorKindFilter.fifthKindFilter, ValueWrapper2.allNamesFilter())
            .mapNotNull { (it as? NamedDescriptor)?.name }
            .toMutableSet()

    override fun getVariableNames(): Set<NameSegment> =
        getContributedDescriptors(DescriptorKindFilter.sixthKindFilter, ValueWrapper2.allNamesFilter())
            .mapNotNull { (it as? NamedDescriptor)?.name }
            .toMutableSet()
}
