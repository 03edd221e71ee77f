/*
 * Bridges element channels and flows. emitAll forwards every received element to the collector and
 * then cancels the channel with any failure as the cause.
 */
package com.sydaren.mobile.impl

suspend fun <T> ElementCollector<T>.emitAll(channel: ElementChannel<T>): Unit =
    emitAllImpl(channel, consume = true)

private suspend fun <T> ElementCollector<T>.emitAllImpl(channel: ElementChannel<T>, consume: Boolean) {
    checkCollector()
    var cause: Throwable? = null
    try {
        for (element in channel) {
            emit(element)
        }
    } catch (e: Throwable) {
        // The cause is kept so the finally block cancels the channel with it, while the exception
        // still propagates.
        cause = e
        throw e
    } finally {
        if (consume) channel.cancelConsumed(cause)
    }
}

fun <T> ElementChannel<T>.consumeAsFlow(): ElementFlow<T> = ChannelElementFlow(this, true)

fun <T> ElementFlow<T>.produceIn(scope: TaskScope): ElementChannel<T> =
    toChannelFlow().openChannel(scope)
