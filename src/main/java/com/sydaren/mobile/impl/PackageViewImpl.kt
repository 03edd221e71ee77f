/*
 * Represents a package, identified by fqName, inside a module. Its fragments, its emptiness flag
 * and its member scope are computed lazily through the storage manager. The member scope chains
 * each fragment's scope with a subpackages scope, or is MemberScope.Empty when the package has no
 * fragments. Equality depends only on fqName and module, so any PackageView naming the same
 * package in the same module compares equal.
 */
package com.sydaren.mobile.impl

/**
 * Implementation class for [PackageView].
 */
open class PackageViewImpl(
    override val module: ModuleDescriptor,
    override val fqName: FqName,
    storageManager: StorageManager
) : NamedDescriptor(Annotations.Companion.EMPTY, fqName.shortName()), PackageView {

    /**
     * Cached and lazily computed package fragments of this package view.
     */
    override val fragments: List<PackageFragment> by storageManager.createLazyValue { FragmentLookup.packageFragments (module.getPackageFragmentProvider(), fqName) }

    /**
     * Cached computed flag used to determine whether the package is empty.
     */
    val emptyFlag: Boolean by storageManager.createLazyValue { checkEmptyPackage() }

    /**
     * Cached and lazily calculated member scope for package view.
     */
    override val memberScope: MemberScope = LazyMemberScope(storageManager, ::createMemberScope)

    override fun getParentPackage(): PackageView? {
        // The root package has no parent, so null is returned instead of asking the module.
        if (fqName.isRoot) return null
        return module.getPackage(fqName.parent())
    }

    override val isEmpty: Boolean
        get() = emptyFlag

    override fun accept(visitor: DeclarationVisitor, data: Any?): Any? {
        return visitor.visitPackageView(this, data)
    }

    override fun equals(other: Any?): Boolean {
        if (other !is PackageView) return false
        return fqName == other.fqName && module == other.module
    }

    override fun hashCode(): Int {
        // Combines the same two fields that equals compares, so equal views hash alike.
        return module.hashCode() * 31 + fqName.hashCode()
    }

    private fun checkEmptyPackage(): Boolean {
        return FragmentLookup.hasNoFragments(module.getPackageFragmentProvider(), fqName)
    }

    private fun createMemberScope(): MemberScope {
        // isEmpty reads the cached emptyFlag, so an empty package never loads its fragments here.
        if (isEmpty) return MemberScope.Empty
        val memberScopes = fragments.map { fragment: PackageFragment ->
            fragment.memberScope
        }
        // The subpackages scope is appended after all fragment scopes, so the chained scope lists
        // it last.
        val packageScopes = memberScopes + SubpackagesScope(module, fqName)

        return ChainedMemberScope.Companion.create(
            "package view scope for $fqName in ${module.getName()}",
            packageScopes
        )
    }

}
