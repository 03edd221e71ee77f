/*
 * Stateless action object that passes false to t on the result of the state's r().
 */
package com.sydaren.mobile.impl

private object ResetToggleAction : fl7<wo, Unit> {
    override fun invoke(animationState: wo) {
        animationState.r().t(false)
    }
}
