/*
 * Presents a CameraCapabilities owner's annotations as an Annotations view, converting each one
 * through annotationsCache, which wraps AnnotationMapper.mapAnnotation. Lookups and iteration both
 * fall back to findMappedAnnotation. Iteration is lazy, so mapping runs only as elements are read.
 */
package com.sydaren.mobile.impl

class JavaAnnotations(
    private val c: BindingContext,
    private val annotationOwner: CameraCapabilities,
    private val fromJava : Boolean = false
) : Annotations {

    private val annotationsCache = c.coordinator.cacheFactory.createNullableCache { annotation: AnnotationSource ->
        AnnotationMapper.mapAnnotation(annotation, c, fromJava)
    }

    override fun findAnnotation(fqName: FqName): AnnotatedElementInfo? {
        val javaAnnotation = annotationOwner.findAnnotation(fqName)
        return if (javaAnnotation != null) {
            // When the mapped value is null, the fallback lookup by fqName is tried.
            this.annotationsCache(javaAnnotation)?: AnnotationMapper.findMappedAnnotation(
                fqName,
                this.annotationOwner,
                this.c
            )
        } else AnnotationMapper.findMappedAnnotation(
            fqName,
            this.annotationOwner,
            this.c
        )
    }

    override fun isEmpty(): Boolean {
        // Empty only when the owner has no annotations and no implicit annotation.
        return (this.annotationOwner.getAnnotations()
            .isEmpty()) && (!this.annotationOwner.hasImplicitAnnotation())
    }

    override fun iterator(): Iterator<AnnotatedElementInfo> {
        // Appends the mapped implicit annotation after the owner's own annotations, then drops
        // every null result.
        return this.annotationOwner.getAnnotations()
            .asSequence()
            .map(this.annotationsCache)
            .plus(
                AnnotationMapper.findMappedAnnotation(
                    BuiltInPackages.Names.implicitAnnotation,
                    this.annotationOwner,
                    this.c
                )
            )
            .filterNotNull()
            .iterator()
    }

}
