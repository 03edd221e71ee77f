/*
 * Supplies annotation data to a nullability qualifier resolver for AnnotatedElementInfo elements.
 * getKotlinType and getAnnotationsOf both go through DescriptorTransformer.toDescriptor, while
 * collectAnnotations walks the element's attributes map and flattens each value with the recursive
 * collectValues. Warnings are reported as disabled.
 */
package com.sydaren.mobile.impl

class AnnotationCollector(enhancementState: yg9) :
    NullabilityQualifierResolver<AnnotatedElementInfo>(enhancementState) {
    /**
     * The !! throws NullPointerException when no descriptor is found, unlike getAnnotationsOf,
     * which falls back to an empty list.
     */
    public override fun AnnotatedElementInfo.getKotlinType(): Any? = DescriptorTransformer.toDescriptor(this)!!

    /**
     * With enhanceOnly set, only the entry under SpecialKeys.defaultKey adds values; every other
     * key adds an empty list.
     */
    public override fun AnnotatedElementInfo.collectAnnotations(enhanceOnly: Boolean): Iterable<*>? {
        val result = ArrayList<Any?>()

        for (it in attributes.entries) {
            val key = it.key

            CollectionUtils2.addAll(
                result,
                if (enhanceOnly && key != SpecialKeys.defaultKey) CollectionUtils2.emptyList()
                else collectValues(it.value as ResponseData)
            )
        }

        return result
    }

    /**
     * An mp0 is flattened depth-first through its b() children, a ja6 gives the single value
     * c().e(), and any other value gives nothing.
     */
    private fun collectValues(ew: ResponseData): List<Any?> {
        if (ew is mp0) {
            val result = ArrayList<Any?>()

            for (expression in ew.b()) {
                CollectionUtils2.addAll(result, collectValues(expression))
            }

            return result
        } else if (ew is ja6) {
            return CollectionUtils2.listOf(ew.c().e())
        }

        return CollectionUtils2.emptyList()
    }


    public override fun AnnotatedElementInfo.getSourceFile(): jc7 = cacheKey
    override fun AnnotatedElementInfo.getAnnotationsOf(): Iterable<*>? {
        val t = DescriptorTransformer.toDescriptor(this)
        val annotations = t?.annotations

        return annotations ?: CollectionUtils2.emptyList()
    }

    override fun isWarningEnabled() = false
}
