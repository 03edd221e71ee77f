package com.sydaren.mobile.impl

import android.os.Build

/**
 * Resolves the status of known issues for the current device build.
 */
internal class KeyStatusChecker(private val resolver: IssueStatusResolver) {
    /**
     * Convenience constructor that uses the default resolver
     */
    constructor() : this(DefaultIssueStatusResolver())

    /**
     * Resolve the status for the given known issue.
     *
     * @param ki The known issue
     * @return The associated status
     */
    fun resolve(ki: KnownIssue): IssueStatus {
        // Only an explicit true counts as applicable; false or null gives NotApplicable.
        return if (ki.applicability().invoke() == true) {
            // A build whose fingerprint is listed as fixed skips the resolver.
            if (ki.fixedFingerprints().contains(Build.FINGERPRINT)) {
                IssueStatus.Fixed
            } else {
                resolver.resolve(ki)
            }
        } else {
            IssueStatus.NotApplicable
        }
    }

    /**
     * Unknown is treated like NotFixed, so an unresolved issue makes the key unusable.
     */
    fun isUsable(ki: KnownIssue): Boolean {
        return when (resolve(ki)) {
            IssueStatus.Unknown -> false
            IssueStatus.Fixed, IssueStatus.NotApplicable -> true
            IssueStatus.NotFixed -> false
        }
    }
}
