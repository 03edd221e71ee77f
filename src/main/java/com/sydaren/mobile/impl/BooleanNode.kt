/*
 * Wraps a Boolean value and resolves its type to the module's boolean type.
 */
package com.sydaren.mobile.impl

internal class BooleanNode(value: Boolean) : ResponseData<Boolean>(value) {
    override fun resolveModifier(module: LayoutMeasurer): ValueType = module.types().booleanType()
}
