/*
 * Holds a report level before and after sinceVersion. reportLevelAfter defaults to
 * reportLevelBefore, so DEFAULT is STRICT on both sides.
 */
package com.sydaren.mobile.impl

data class JavaNullabilityAnnotationsStatus(
    val reportLevelBefore: ReportLevel,
    val sinceVersion: TimingSpec? = TimingSpec(1, 0),
    val reportLevelAfter: ReportLevel = reportLevelBefore,
) {
    companion object {
        val DEFAULT = JavaNullabilityAnnotationsStatus(ReportLevel.STRICT)
    }
}
