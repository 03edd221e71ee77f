/*
 * Builds dot-separated names for descriptor elements: b0 takes an element's name and qualifies it
 * with a0(), and getCurrentPath returns "$" when c0() is empty.
 */
package com.sydaren.mobile.impl

@l49
abstract class PathNameBuilder : MergingDescriptorTransform<String>() {

    open fun joinName(parentName: String, childName: String): String = when {
        // Parent "user" and child "id" give "user.id"; an empty parent returns the child
        // unchanged.
        parentName.isEmpty() -> childName
        else -> "$parentName.$childName"
    }

    open fun elementNameAt(descriptor: ElementDescriptor, index: Int): String {
        return descriptor.e(index)
    }

    final override fun ElementDescriptor.b0(index: Int): String {
        return qualifyName(elementNameAt(this, index))
    }

    fun qualifyName(nestedName: String): String {
        return joinName(a0() ?: "", nestedName)
    }

    fun getCurrentPath(): String {
        return when {
            c0().isEmpty() -> "$"
            else -> c0().u0(".", "$.")
        }
    }
}
