package com.sydaren.mobile.impl

import kotlin.coroutines.CoroutineContext

/**
 * Passes an element and its coroutine context to [contextBlock], or returns `null`.
 */
class CoroutineContextInvoker : (rs4.a<*>) -> Any? {
    /**
     * Must be assigned before the first invoke, or access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var contextBlock: (rs4.a<*>, CoroutineContext) -> Any?

    override operator fun invoke(element: rs4.a<*>): Any? {
        // Null is returned both when this check holds and when the element has no context.
        if (rs4.a(rs4.a, element)) return null
        val context: CoroutineContext = element.b.c() ?: return null
        return contextBlock.invoke(element, context)
    }
}
