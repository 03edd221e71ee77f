/*
 * Resolves Java type parameters of a single owner into lazy descriptors and falls back to the
 * context's resolver. The constructor maps each of the owner's type parameters to an Int and
 * creates a nullable cache from the context's storage, built around TypeParameterLookup(this).
 * resolve asks the cache first and delegates to context.typeParameterResolver() when the cache
 * gives null. findTypeParameter builds a descriptor whose index is typeParametersIndexOffset plus
 * the mapped position, within a child context carrying the declaration's annotations.
 */
package com.sydaren.mobile.impl

class LazyTypeParameterResolver(context: BindingContext, declaration: Descriptor, owner: JavaTypeParameterListOwner, typeParametersIndexOffset: Int) : LookupResolver {
    @JvmField
    val context: BindingContext

    @JvmField
    val declaration: Descriptor

    @JvmField
    val typeParametersIndexOffset: Int

    @JvmField
    val typeParameters: Map<JavaTypeParameter, Int>

    @JvmField
    val cache: Matcher2<JavaTypeParameter, LazyJavaTypeParameterDescriptor?>

    init {
        this.context = context
        this.declaration = declaration
        this.typeParametersIndexOffset = typeParametersIndexOffset
        this.typeParameters =
            CollectionIndexing.mapToIndex(owner.typeParameters)
        this.cache = context.storage()
            .createNullableCache(TypeParameterLookup(this)
            )
    }

    override fun resolve(javaTypeParameter: JavaTypeParameter): TypeParameterDescriptor? {
        // A null here means the cache produced no descriptor for this parameter, which can happen
        // for a parameter absent from typeParameters.
        val descriptor = this.cache.invoke(javaTypeParameter)
        if (descriptor != null) {
            return descriptor
        }

        // Parameters this resolver does not own go to the enclosing context's resolver.
        return this.context.typeParameterResolver().resolve(javaTypeParameter)
    }

    companion object {
        @JvmStatic
        fun findTypeParameterFor(resolver: LazyTypeParameterResolver, typeParameter: JavaTypeParameter): LazyJavaTypeParameterDescriptor? {
            return findTypeParameter(
                resolver,
                typeParameter
            )
        }

        @JvmStatic
        fun findTypeParameter(resolver: LazyTypeParameterResolver, typeParameter: JavaTypeParameter): LazyJavaTypeParameterDescriptor? {
            // A parameter that is not in the owner's list gives null rather than a descriptor.
            val number = resolver.typeParameters[typeParameter] ?: return null
            val index = number.toInt()

            // For example, an offset of 2 and a mapped position of 1 give the descriptor index 3.
            return LazyJavaTypeParameterDescriptor(
                ReaderBridge.withAnnotations(
                    ReaderBridge.childContext(resolver.context, resolver),
                    resolver.declaration.annotations
                ),
                typeParameter,
                resolver.typeParametersIndexOffset + index,
                resolver.declaration
            )
        }
    }
}
