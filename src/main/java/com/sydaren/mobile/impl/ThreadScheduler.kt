/*
 * Builds a BlockingEventLoop bound to the thread that calls this function.
 */
package com.sydaren.mobile.impl

fun createCurrentThreadScheduler(): EventLoop {
    return BlockingEventLoop(Thread.currentThread())
}
