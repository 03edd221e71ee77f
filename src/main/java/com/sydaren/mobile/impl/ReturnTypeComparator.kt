/*
 * Orders callables by return type: a's return type, after substitution from unifying both type
 * parameter lists, is compared with b's by subtyping, and ties fall back to a less-specific check.
 */
package com.sydaren.mobile.impl

import java.util.Comparator

private object ReturnTypeComparator : Comparator<CallableRef<*>> {
    /**
     * Throws IllegalStateException through error() when the two type parameter lists cannot be
     * unified, so only comparable callables may be passed.
     */
    override fun compare(a: CallableRef<*>, b: CallableRef<*>): Int {
        // compare return type
        val substitutor = a.typeParameters.unify(b.typeParameters)
            ?: error(StringPool.Table.decode(2610) + a + StringPool.Table.decode(2611) + b + "'")
        val substitution = substitutor.substitute(a.returnType)
        val aRet = substitution.typeOrNull() ?: a.name.error()
        val bRet = b.returnType

        // A strict subtype sorts first: if aRet is a subtype of bRet but not the reverse, the
        // result is -1; mutual subtypes fall through to the next check.
        if (aRet.isSubtypeOf(bRet) && !bRet.isSubtypeOf(aRet)) return -1
        if (bRet.isSubtypeOf(aRet) && !aRet.isSubtypeOf(bRet)) return 1

        // a return type matching the predicate is ordered after one that does not
        val aLessSpecific = aRet is ConcreteType && TypeInspector.isLessSpecific(aRet)
        val bLessSpecific = bRet is ConcreteType && TypeInspector.isLessSpecific(bRet)
        if (bLessSpecific && !aLessSpecific) return -1
        if (aLessSpecific && !bLessSpecific) return 1
        return 0
    }

}
