/*
 * Holds the JSR-305 report levels: a global level, an optional migration level and per-annotation
 * overrides keyed by name. Equality and hashing use only these three values.
 */
package com.sydaren.mobile.impl

/**
 * JSR-305 settings.
 */
internal class Jsr305Settings(
  val globalLevel: ReportLevel,
  val migrationLevel: ReportLevel? = null,
  val userDefinedLevels: Map<String, ReportLevel> = emptyMap()
) {
  private val reportLevel: Array<String> by LazyFactory.create {
    buildList {
      add(globalLevel.description)
      migrationLevel?.let { add("under-migration:${it.description}") }
      userDefinedLevels.forEach { (key, value) -> add("@$key:${value.description}") }
    }.toTypedArray()
  }

  /**
   * True only when the global and migration levels are both IGNORE and there are no overrides. A
   * null migration level makes this false.
   */
  val isAllIgnored: Boolean = globalLevel == ReportLevel.IGNORE &&
      migrationLevel == ReportLevel.IGNORE &&
      userDefinedLevels.isEmpty()


  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is Jsr305Settings) return false

    if (globalLevel != other.globalLevel) return false
    if (migrationLevel != other.migrationLevel) return false
    if (userDefinedLevels != other.userDefinedLevels) return false

    return true
  }

  override fun hashCode(): Int {
    var result = globalLevel.hashCode()
    result = 31 * result + (migrationLevel?.hashCode() ?: 0)
    result = 31 * result + userDefinedLevels.hashCode()
    return result
  }

  override fun toString(): String {
    return "Jsr305Settings(globalLevel=$globalLevel, migrationLevel=$migrationLevel, userDefinedLevelForSpecificAnnotation=$userDefinedLevels)"
  }
}
