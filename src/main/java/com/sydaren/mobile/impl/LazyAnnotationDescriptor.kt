/*
 * Describes an annotation by its fqName. The source element comes from the coordinator's factory
 * when an annotation is given, and is NO_SOURCE otherwise. The type is computed lazily through the
 * session config on first read, by looking up the class in builtIns and taking its default type.
 * Value arguments are always an empty map.
 */
package com.sydaren.mobile.impl

internal open class LazyAnnotationDescriptor(c: SessionHolder, annotation: AnnotationSource?, override val fqName: FqName) :
    AnnotationDescriptor {
    override val source = annotation?.let { c.coordinator.sourceElementFactory.source(it) } ?: SourceElement.NO_SOURCE
    private val lazyType = c.sessionConfig.createLazyValue { computeType(c, this) }
    val firstArgument = annotation?.arguments?.firstOrNull()
    override val allValueArguments: Map<ClassId.ClassIdFactory, SessionHolder?>
        get() = emptyMap()
    override val type by lazyType
    private val nullable = annotation?.isMarkedNullable == true

    override val isMarkedNullable: Boolean
        get() = nullable

    private companion object {
        private fun computeType(session: SessionHolder, descriptor: LazyAnnotationDescriptor) = session.sessionModel.builtIns.getClassByFqName(descriptor.fqName).defaultType
    }
}
