/*
 * Lets a ConditionChecker's check be called as a suspending function object.
 */
package com.sydaren.mobile.impl

class ResumableCallLambda(private val owner: ConditionChecker) {
    suspend operator fun invoke() {
        owner.check()
    }
}
