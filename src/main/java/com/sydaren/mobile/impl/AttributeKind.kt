/*
 * A sealed set of four attribute kinds, each with a package and a base name. Child identifiers
 * append an entry number to that base name. sortId defaults to 0xfe, which is 254.
 */
package com.sydaren.mobile.impl

sealed class AttributeKind(
  val packageName: FqName,
  val simpleName: String,
  private val isInner: Boolean,
  private val outerClass: ClassId?,
  private val isNullable: Boolean,
  val sortId: Int = 0xfe
) {
  object PrimaryEntry : AttributeKind(
    packageName = BuiltInPackages.primaryPackage,
    simpleName = StringLookup.get(28375),
    isInner = false,
    outerClass = null,
    isNullable = true)

  object SecondaryEntry : AttributeKind(
    packageName = BuiltInPackages.innerPackage,
    simpleName = StringLookup.get(28370),
    isInner = true,
    outerClass = null,
    isNullable = false,
    sortId = PrimaryEntry.sortId)
  /**
   * This copies QuaternaryEntry's sortId, which is 254 - 1 = 253. Reading it first initialises
   * QuaternaryEntry.
   */
  object TertiaryEntry : AttributeKind(
    packageName = BuiltInPackages.innerPackage,
    simpleName = StringLookup.get(28514),
    isInner = true,
    outerClass = null,
    isNullable = false,
    sortId = QuaternaryEntry.sortId)
  object QuaternaryEntry : AttributeKind(
    packageName = BuiltInPackages.quaternaryPackage,
    simpleName = StringLookup.get(28501),
    isInner = false,
    outerClass = null,
    isNullable = true,
    sortId = PrimaryEntry.sortId - 1)


  fun createChildId(entryNumber: Int): ClassId {
    return ClassId(packageName, createNameFor(entryNumber))
  }
  fun createNameFor(entryNumber: Int): ItemStore {
    // The number is appended in decimal, so entry 3 adds "3" to the base name. toString shows N in
    // its place.
    return ItemStore.identifier(simpleName + entryNumber)
  }

  override fun toString(): String {
    return "$packageName.${simpleName}N"
  }

  companion object
}
