/*
 * Helpers over Constraint values: find the last Bounds in a list, check that a Bounds is ordered,
 * and check that a CountLimit's current value is below its maximum.
 */
package com.sydaren.mobile.impl

fun List<Constraint>.findLastBranch(): Constraint.Bounds? {

    val flatMap = mutableListOf<Constraint.Bounds>()
    for (element in this) {
        val branch = when (element) {
            is Constraint.CountLimit -> null
            is Constraint.Bounds -> element
        }
        if (branch != null) flatMap.add(branch)
    }
    // CountLimit entries are skipped, so a list with no Bounds yields null.
    return CollectionUtils2.lastOrNull(flatMap) as Constraint.Bounds?
}

fun Constraint.Bounds.isOrdered(): Boolean {

    return lower <= upper
}

fun Constraint.CountLimit.isAboveThreshold(): Boolean {
    // With no maximum there is no limit, so the check passes.
    if (maximum == null) {
        return true
    }
    val max = maximum
    return (max ?: 255) > current
}
