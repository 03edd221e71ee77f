/*
 * Copies value parameters onto a new owner with replacement types, and finds the nearest class
 * container above a context.
 */
package com.sydaren.mobile.impl

internal fun createValueParameters(
    targetTypes: Collection<OriginType>,
    originalParameters: Collection<ValueParameter>,
    newOwner: CallableOwner,
): List<CopiedValueParameter> {
    // zip pairs by position and stops at the shorter collection; each copy keeps the original's
    // index, name, annotations and flags, takes the paired type, and gets an array-of-that-type
    // vararg element only when the original had one.
    return targetTypes
        .zip(originalParameters)
        .map { (targetType, originalParam) ->
            CopiedValueParameter(
                containingDeclaration = newOwner,
                original = null,
                index = originalParam.getIndex(),
                annotations = originalParam.getAnnotations(),
                name = originalParam.getName(),
                outType = targetType,
                declaresDefaultValue = originalParam.declaresDefaultValue(),
                isCrossinline = originalParam.isCrossinline(),
                isNoinline = originalParam.isNoinline(),
                varargElementType = if (originalParam.varargElementType() != null) DescriptorTransformer.builtInsOf(newOwner).typeTable().arrayTypeOf(targetType) else null,
                source = originalParam.getSource()
            )
        }
}

internal fun Context2.findEnclosingClass(): ClassContainer? {
    // Recurses one parent level at a time until an owner is a ClassContainer; null once a level
    // has no parent.
    val parent = DescriptorTransformer.parentOf(this) ?: return null
    return parent.owner() as? ClassContainer ?: parent.findEnclosingClass()
}
