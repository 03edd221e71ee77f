/*
 * Stateless action object that reads l() from the state's r() and writes that value back through
 * q.
 */
package com.sydaren.mobile.impl

private object RefreshValueAction : fl7<wo, Unit> {
    override fun invoke(animationState: wo) {
        animationState.r().q(animationState.r().l())
    }
}
