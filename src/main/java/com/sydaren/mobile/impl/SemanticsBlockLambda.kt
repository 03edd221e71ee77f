/*
 * Acts as a callable semantics block: each invocation sets the builder's name and stores target,
 * possibly null, under a fixed property key.
 */
package com.sydaren.mobile.impl

class SemanticsBlockLambda protected constructor() : Consumer3<PropertyBuilder, Unit> {
    var target: PropertyValue? = null

    fun applySemantics(builder: PropertyBuilder) {
        builder.setName(StringLookup.decode(46739))
        builder.properties().put(StringLookup.decode(46740), target)
    }

    override fun invoke(builder: PropertyBuilder) {
        applySemantics(builder)
    }
}
