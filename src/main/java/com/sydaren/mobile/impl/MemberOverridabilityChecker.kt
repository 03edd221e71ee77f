/*
 * Judges overridability only for two accessor descriptors; all other pairs return UNKNOWN.
 */
package com.sydaren.mobile.impl

/**
 * Compares two [AccessorDescriptor]s of the same name: overridable when
 * [PropertyUtils.hasNoGetter] holds for both, incompatible when it holds for only one.
 */
class MemberOverridabilityChecker : ExternalOverridabilityCondition {

    override fun isOverridable(
        superDescriptor: CallableDescriptor,
        subDescriptor: CallableDescriptor,
        subClassDescriptor: Context2?,
    ): ExternalOverridabilityCondition.Result {

        // Any descriptor other than an AccessorDescriptor on either side gives no verdict here.
        if (subDescriptor !is AccessorDescriptor || superDescriptor !is AccessorDescriptor) {
            return ExternalOverridabilityCondition.Result.UNKNOWN
        }

        // Accessors with different names give no verdict either.
        if ((subDescriptor as AccessorDescriptor).name != (superDescriptor as AccessorDescriptor).name) {
            return ExternalOverridabilityCondition.Result.UNKNOWN
        }
        
        // Example: two getter-less accessors give OVERRIDABLE, two with getters give UNKNOWN, and
        // a mixed pair gives INCOMPATIBLE.
        return if (
            PropertyUtils.hasNoGetter(subDescriptor)
            && PropertyUtils.hasNoGetter(superDescriptor)
        ) ExternalOverridabilityCondition.Result.OVERRIDABLE
        else if (
            !PropertyUtils.hasNoGetter(subDescriptor)
            && !PropertyUtils.hasNoGetter(superDescriptor)
        ) ExternalOverridabilityCondition.Result.UNKNOWN
        else ExternalOverridabilityCondition.Result.INCOMPATIBLE
    }

    override fun getContract(): ExternalOverridabilityCondition.Contract =
        ExternalOverridabilityCondition.Contract.BOTH
}
