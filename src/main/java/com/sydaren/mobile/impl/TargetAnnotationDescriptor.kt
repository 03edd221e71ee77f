/*
 * Describes a TARGET annotation whose value arguments are resolved once, lazily, through the
 * storage manager: the first argument is looked up and, if found, returned under one key,
 * otherwise the map is empty.
 */
package com.sydaren.mobile.impl

@Suppress("PropertyName")
class TargetAnnotationDescriptor(annotation: AnnotationSource, c: BindingContext) :
    LazyAnnotationDescriptor(
        c,
        annotation,
        BuiltInAnnotations.TARGET
    ) {

    override fun getAllValueArguments(): Map<Name, ConstantValue<*>> = lazyArguments

    private val lazyArguments by c.storageManager.createLazyValue {
        resolveArguments(this)
    }

    companion object {
        fun resolveArguments(descriptor: TargetAnnotationDescriptor): Map<Name, ConstantValue<*>> =
            TargetAnnotations.lookup(descriptor.firstArgument)?.let {
                mapOf(TargetKeys.argumentName to it)
            } ?: mapOf()

    }
}
