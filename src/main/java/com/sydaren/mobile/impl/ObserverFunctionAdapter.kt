/*
 * Wraps a lambda as an Observer whose equality and hash follow the wrapped function, so two
 * adapters around the same lambda match when observers are compared.
 */
package com.sydaren.mobile.impl

import kotlin.jvm.internal.FunctionAdapter

internal class ObserverFunctionAdapter(private val function: (Any?) -> Unit) : Observer, FunctionAdapter {
    override fun onChanged(p0: Any?) {
        function.invoke(p0)
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun equals(other: Any?): Boolean {
        // Any object that is both Observer and FunctionAdapter can compare equal, not only this
        // class.
        if (other is Observer && other is FunctionAdapter) {
            return getFunctionDelegate() == other.getFunctionDelegate()
        }
        return false
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
