/*
 * Wraps a list of AnnotatedElementInfo as an Annotations value, and its lookups match each
 * element's getCacheKey() against an FqName. An empty input list maps to the shared empty instance
 * rather than a new AnnotationsImpl, and that instance answers every lookup with null.
 */
package com.sydaren.mobile.impl

interface Annotations : Iterable<AnnotatedElementInfo>, MappedMarker {
    val isEmpty: Boolean

    fun hasAnnotation(fqName: FqName): Boolean {
        return findAnnotation(fqName) != null
    }

    fun findAnnotation(fqName: FqName): AnnotatedElementInfo? {
        // This is a linear scan in iteration order, so when keys are duplicated the earliest
        // element is the one returned.
        return this.asSequence().firstOrNull { it.getCacheKey() == fqName }
    }

    companion object {
        fun of(annotations: List<AnnotatedElementInfo>): Annotations {
            if (annotations.isEmpty()) {
                return Annotations.empty
            }
            return AnnotationsImpl(annotations)
        }

        val empty: Annotations = object : Annotations {
            override fun iterator(): Iterator<AnnotatedElementInfo> {
                return CollectionUtils.emptyList<AnnotatedElementInfo>().iterator()
            }

            override fun findAnnotation(fqName: FqName): AnnotatedElementInfo? {
                return null
            }

            override val isEmpty: Boolean
                get() = true

            override fun toString(): String {
                return "EMPTY"
            }
        }
    }
}
