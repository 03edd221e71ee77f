/*
 * A shared ReplayBuffer built with 0, plus a factory for new default ones.
 */
package com.sydaren.mobile.impl

internal val EmptyReplayBuffer = ReplayBuffer<Any?>(0)

internal fun <T> createReplayBuffer(): ReplayBuffer<T> = ReplayBuffer()
