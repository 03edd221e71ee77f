/*
 * Runs whatever function setAction last stored; until then run() does nothing.
 */
package com.sydaren.mobile.impl

private class DefaultAction(
    info: ActionInfo
) : ActionBase(info) {
    private var action: NullaryFunction = { }

    override fun run() {
        action()
    }

    fun setAction(newAction: NullaryFunction) {
        action = newAction;
    }
}
