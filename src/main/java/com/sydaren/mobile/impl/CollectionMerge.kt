/*
 * Walks the input in overridable groups and keeps only the most specific member from each group.
 * Groups of one with no extra entries pass through unchanged. Inputs of size 0 or 1 are returned
 * as they are.
 */
package com.sydaren.mobile.impl

import java.util.LinkedList

internal fun <T : Any> mergeCollections(values: Collection<T>, f: (T) -> CallableMember): Collection<T> {
    if (values.size <= 1) {
        return values
    }
    val mutableValues = LinkedList(values)
    val result = SmartSet.empty<T>()
    // The loop ends only once mutableValues is empty, which this function never empties itself.
    while (!mutableValues.isEmpty()) {
        val first = mutableValues.first()
        val acc = SmartSet.empty<T>()
        val conflictingMembers = OverrideUtils.extractOverridableGroup(
            first,
            mutableValues,
            f,
            {
                acc.add(it)
            }
        )
        when {
            conflictingMembers.size == 1 && acc.isEmpty() ->
                result.add(conflictingMembers.single())

            else -> {
                val pick = OverrideUtils.selectMostSpecific(conflictingMembers, f)
                val pickMember = f(pick)
                // Members that pick is not more specific than are kept alongside pick.
                for (m in conflictingMembers) {
                    if (!OverrideUtils.isMoreSpecific(
                            pickMember, f(m)
                        )
                    ) {
                        acc.add(m)
                    }
                }
                if (acc.isNotEmpty()) {
                    result.addAll(acc)
                }
                result.add(pick)
            }
        }
    }
    return result
}
