/*
 * getValue and c both return the Double held in state, so state must be assigned before either is
 * called.
 */
package com.sydaren.mobile.impl

@ith
class ObservableDouble : rk5 {
    lateinit var state: ovh<Double>
    override fun getValue(): Double? {
        return state.getValue()
    }

    override fun c(): Double {
        return state.getValue()
    }

    override fun toString(): kotlin.String {
        return dch.aa.b(19728) + this.state + dch.aa.b(19729) + hashCode()
    }
}
