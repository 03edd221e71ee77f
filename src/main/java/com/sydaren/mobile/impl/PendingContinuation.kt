/*
 * A ContinuationBase subclass carrying a mutable pending CancellableContinuation, initially null.
 */
package com.sydaren.mobile.impl

@Serializable2
internal class PendingContinuation<R> protected constructor(): ContinuationBase<R>(null) {
    @JvmField
    var pending: CancellableContinuation? = null
}
