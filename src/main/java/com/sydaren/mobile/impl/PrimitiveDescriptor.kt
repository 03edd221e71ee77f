/*
 * Describes a primitive serial type by its name and kind alone, with no child elements. Every
 * element lookup throws IllegalStateException. Two descriptors are equal when name and kind match,
 * and the hash is built from the same two fields.
 */
package com.sydaren.mobile.impl

internal class PrimitiveDescriptor internal constructor(
  override val serialName: String,
  override val kind: PrimitiveKind
) : SerialDescriptor {
  /**
   * Zero elements means any index or name given to the element lookups is out of range.
   */
  override val elementsCount: Int
    get() = 0

  override fun getElementIndex(name: String): Int = failNoElements()

  override fun getElementName(index: Int): String = failNoElements()

  override fun getElementAnnotations(index: Int): List<Annotation> = failNoElements()

  override fun getElementDescriptor(index: Int): SerialDescriptor = failNoElements()

  override fun isElementOptional(index: Int): Boolean  = failNoElements()

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is PrimitiveDescriptor) return false
    return (
      serialName == other.serialName
        && kind == other.kind
      )
  }

  override fun hashCode(): Int = serialName.hashCode() + 31 * kind.hashCode()

  override fun toString(): String = "PrimitiveDescriptor($serialName)"
  
  private fun failNoElements(): Nothing = throw IllegalStateException("Primitive descriptor does not have elements")
}
