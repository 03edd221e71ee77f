/*
 * Lists the subpackages of fqName that moduleDescriptor reports, returning a non-empty view for
 * each short name that nameFilter accepts.
 */
package com.sydaren.mobile.impl

import java.util.ArrayList

open class SubpackagesScope(private val moduleDescriptor: x8c, private val fqName: jc7) :
    yzb() {
    override fun f(): Set<ujc> = rzg.e()

    override fun e(
        kindFilter: m75,
        nameFilter: (ujc) -> Boolean
    ): Collection<lnd> {
        // Returns u63.n() early when kindFilter rejects m75.c.f(), or when fqName.c() holds and
        // l75.b.a is in kindFilter.l().
        if (!kindFilter.a(m75.c.f())) {
            return u63.n()
        }

        if (fqName.c() && kindFilter.l().contains(l75.b.a)) {
            return u63.n()
        }

        return moduleDescriptor.k(
            fqName,
            nameFilter
        ).mapNotNull { subFqName ->
            val subFqNameStore = subFqName.f()

            if (nameFilter(subFqNameStore)) {
                getSubpackageView(subFqNameStore)
            } else {
                null
            }
        }.toCollection(ArrayList())
    }

    /**
     * Returns null when name.l() holds or the child's view is empty, so mapNotNull above drops
     * that name.
     */
    fun getSubpackageView(name: ujc): lnd? {
        if (name.l()) {
            return null
        }

        val moduleDescriptor = moduleDescriptor.A(fqName.b(name))

        return if (moduleDescriptor.isEmpty()) {
            null
        } else {
            moduleDescriptor
        }
    }

    override fun toString() = "subpackages of $fqName from $moduleDescriptor"

}
