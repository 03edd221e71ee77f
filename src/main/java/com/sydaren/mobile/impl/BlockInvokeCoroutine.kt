package com.sydaren.mobile.impl

// Wraps the block into a coroutine body that ignores its scope.
internal fun blockInvokeCoroutine(block: suspend () -> Unit): suspend CoroutineScope.() -> Unit = {
    block()
}
