/*
 * Bundles JSR-305 settings with a lookup from annotation name to report level. create builds both
 * from TypeEnhancementDefaults for one TimingSpec. ignoreReports is derived once, when the object
 * is built.
 */
package com.sydaren.mobile.impl

public class JavaTypeEnhancementState(
  public val jsr305: Jsr305Settings,
  public val getReportLevelForAnnotation: Function1<FqName, ReportLevel>
) {
  /**
   * True if every JSR-305 report is ignored or the default annotation maps to IGNORE; later
   * lookups do not update it.
   */
  public val ignoreReports: Boolean = jsr305.isAllIgnored || getReportLevelForAnnotation(TypeEnhancementDefaults.defaultAnnotationName) == ReportLevel.IGNORE

  override fun toString(): String {
    return "JavaTypeEnhancementState(jsr305=" + jsr305 + ", getReportLevelForAnnotation=" + getReportLevelForAnnotation + ')'
  }

  public companion object {
    public fun create(kotlinVersion: TimingSpec): JavaTypeEnhancementState {
      return JavaTypeEnhancementState(TypeEnhancementDefaults.jsr305Settings(kotlinVersion), { fqName: FqName -> TypeEnhancementDefaults.reportLevelFor(fqName, kotlinVersion) })
    }
  }
}
