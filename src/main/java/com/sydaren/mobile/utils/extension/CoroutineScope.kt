package com.sydaren.mobile.utils.extension

import com.sydaren.mobile.impl.AppDispatchers
import kotlinx.coroutines.withContext

/**
 * Runs [block] on the background dispatcher and passes its result to [returnBlock], if any.
 */
suspend fun <T> runBackground(block: () -> T, returnBlock: ((T) -> Unit)? = null) {
    // withContext suspends until block finishes, and returnBlock then runs back in the caller's
    // context.
    val value = withContext(AppDispatchers.background()) {
        block()
    }
    returnBlock?.invoke(value)
}

/**
 * Runs block directly in the caller's context, with no dispatcher switch.
 */
suspend fun backFromBackground(block: () -> Unit) {
    block.invoke()
}
