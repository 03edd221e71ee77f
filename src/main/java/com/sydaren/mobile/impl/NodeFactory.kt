/*
 * Defines a single-method factory that may turn an entry, a GmObject, a NodeBuilder and a
 * ResultConverter into an AnnotationWithTargets, or return null.
 */
package com.sydaren.mobile.impl

public fun interface NodeFactory {
    fun create(
        data: ProtoTypes.Entry,
        diagram: GmObject,
        builder: NodeBuilder,
        propertyProvider: ResultConverter,
    ): AnnotationWithTargets?

    public companion object {
        // Factory that never produces a result.
        private val NO_OP: NodeFactory =
            object : NodeFactory {
                override fun create(
                    data: ProtoTypes.Entry,
                    diagram: GmObject,
                    builder: NodeBuilder,
                    propertyProvider: ResultConverter,
                ): AnnotationWithTargets? = null
            }

        // Each call returns the same shared NO_OP instance, which ignores its inputs and yields
        // null.
        fun default(): NodeFactory {
            return NO_OP
        }
    }
}
