/*
 * Represents a reflection wildcard type with at most one upper and one lower bound, where a null
 * upper bound reports Object and STAR has neither bound. Equality and hashing go through
 * getUpperBounds and getLowerBounds, so they work on bound arrays and accept any WildcardType.
 * getTypeName, also used by toString, picks its prefix by which bound is set.
 */
package com.sydaren.mobile.impl

import java.lang.reflect.Type
import java.lang.reflect.WildcardType

@ExperimentalApi
internal class WildcardTypeImpl(@JvmField val upperBound: Type?, @JvmField val lowerBound: Type?) : WildcardType, NamedType {

    companion object Companion {
        val STAR: WildcardTypeImpl = WildcardTypeImpl(null, null);
    }

    override fun equals(other: Any?): Boolean {
        val result: Boolean;
        if (other !is WildcardType) {
            result = false;
        } else {
            // Accepts any WildcardType implementation, so another implementation with the same
            // bounds compares equal.
            result = getUpperBounds().contentEquals(other.getUpperBounds()) && getLowerBounds().contentEquals(other.getLowerBounds());
        }

        return result;
    }

    override fun getLowerBounds(): Array<Type> {
        val bound: Type? = this.lowerBound;
        val bounds: Array<Type>;
        if (bound == null) {
            // A missing lower bound yields an empty array, never an array holding null.
            bounds = arrayOf();
        } else {
            bounds = arrayOf(bound);
        }

        return bounds;
    }

    override fun getTypeName(): String {
        if (lowerBound != null) {
            return StringTable.StringLookup.lookup(39174) + TypeNames.typeToString(this.lowerBound);
        } else {
            val upper: Type? = this.upperBound;

            // An upper bound of Object or none falls to the third lookup, so
            // WildcardTypeImpl(null, null) and WildcardTypeImpl(Object class, null) print alike.
            return if (upper != null && upper != Any::class.java) StringTable.StringLookup.lookup(39175) + TypeNames.typeToString(this.upperBound) else StringTable.StringLookup.lookup(39176);
        }
    }

    override fun getUpperBounds(): Array<Type> {
        val upper: Type? = this.upperBound;
        // Upper bounds always have length one, with null reported as Object, which also makes
        // those two instances equal.
        return arrayOf(upper ?: Any::class.java);
    }

    override fun hashCode(): Int {
        // Built from the same arrays as equals, so equal wildcards hash alike.
        return getUpperBounds().contentHashCode() xor getLowerBounds().contentHashCode();
    }

    override fun toString(): String {
        return this.getTypeName();
    }
}
