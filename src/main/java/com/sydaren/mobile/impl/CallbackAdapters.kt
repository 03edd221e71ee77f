/*
 * Wraps a nullary function as a DestinationFilter.Listener that also exposes the function through
 * FunctionAdapter. Equality and hashing go to the wrapped function, so two wrappers of the same
 * function match in equality-based collections.
 */
package com.sydaren.mobile.impl

import kotlin.jvm.internal.FunctionAdapter

class CallbackAdapters {
    class CallbackFunctionAdapter(@JvmField var callback: NullaryFunction<*>) : DestinationFilter.Listener, FunctionAdapter {

        override val functionDelegate: ValueType
            get() = callback

        override fun equals(other: Any?): Boolean {
            // Any other object that is both a Listener and a FunctionAdapter matches when its
            // delegate equals ours, even if it is not this class.
            if (other is DestinationFilter.Listener && other is FunctionAdapter) {
                return functionDelegate == other.functionDelegate
            }
            return false
        }

        override fun hashCode(): Int {
            return functionDelegate.hashCode()
        }
    }
}
