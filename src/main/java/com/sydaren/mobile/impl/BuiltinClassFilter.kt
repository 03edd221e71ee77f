/*
 * Filters descriptors to builtin members by testing names against classNames and signatures
 * against memberNames.
 */
package com.sydaren.mobile.impl

object BuiltinClassFilter : BuiltInsBase() {
    @JvmStatic
    fun mapToPrimaryBuiltin(functionDescriptor: FunctionDescriptor): FunctionDescriptor? {
        // Unknown names return null at once; otherwise firstOverridden looks for a member whose
        // signature is in memberNames.
        if (!functionDescriptor.name.isKnownBuiltinName()) return null
        return functionDescriptor.firstOverridden { isBuiltinMemberInternal(it) } as FunctionDescriptor?
    }

    @JvmStatic
    fun BuiltinClassDescriptorBase.getBuiltinSpecialName(): SpecialBuiltin? {
        if (!classNames.contains(name)) return null
        // A null from the search ends with null; only a found signature is passed to
        // specialBuiltinForSignature.
        val signature = firstOverridden { it is FunctionDescriptor && isBuiltinMemberInternal(it) }
            ?.signature()
            ?: return null
        return specialBuiltinForSignature(signature)
    }

    fun isBuiltinMemberInternal(memberDescriptor: BuiltinClassDescriptorBase): Boolean =
        memberDescriptor.signature() in memberNames

    fun Name.isKnownBuiltinName(): Boolean = this in classNames
}
