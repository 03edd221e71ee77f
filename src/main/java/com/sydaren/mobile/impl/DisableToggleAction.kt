/*
 * Stateless action object that passes false to u on the result of the state's r().
 */
package com.sydaren.mobile.impl

private object DisableToggleAction : fl7<wo, Unit> {
    override fun invoke(animationState: wo) {
        animationState.r().u(false)
    }
}
