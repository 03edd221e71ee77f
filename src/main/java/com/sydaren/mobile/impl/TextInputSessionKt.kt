/*
 * Lets composables nest text-input interceptors and routes input sessions through them.
 * TextInputSession links a chain to the enclosing one and provides it to its content. A node
 * starting a session reads that chain from its layout node's composition locals and hands the
 * session to it.
 */
package com.sydaren.mobile.impl

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import kotlinx.coroutines.CoroutineScope

internal val LocalTextInputInterceptor = staticCompositionLocalOf<TextInputInterceptorChain?> { null }

@Composable
internal fun TextInputSession(element: TextInputElement<*>, content: @Composable () -> Unit) {
    val parent = LocalTextInputInterceptor.current
    // The chain is rebuilt only when the parent chain changes; otherwise the remembered chain is
    // updated with the current element on each recomposition.
    val chain = remember(parent) { TextInputInterceptorChain(element, parent) }
    chain.update(element)

    CompositionLocalProvider(LocalTextInputInterceptor provides chain, content)
}


internal suspend fun TextInputModifierNode.establishTextInputSession(
    block: suspend CoroutineScope.() -> Unit
): Nothing {
    // Fails with IllegalArgumentException when the node is not attached.
    require(node.isAttached) { "establishTextInputSession called from an unattached node" }
    val scope = requireTextInputScope()
    scope.interceptedSession(layoutNode.compositionLocals.get(LocalTextInputInterceptor), block)
}

// Runs the session through the nearest interceptor chain, or directly when there is none.
private suspend fun TextInputScopeToken.interceptedSession(
    chain: TextInputInterceptorChain?, session: suspend CoroutineScope.() -> Unit
): Nothing {
    chain?.intercept(token = this, session = session) ?: runSession(session)
}
