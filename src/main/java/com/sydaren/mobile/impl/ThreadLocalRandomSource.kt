/*
 * Supplies random numbers from the calling thread's ThreadLocalRandom, fetched per call so no
 * generator is shared between threads; upper bounds are exclusive.
 */
package com.sydaren.mobile.impl

import java.util.concurrent.ThreadLocalRandom

class ThreadLocalRandomSource : RandomBase() {
    override val random2: java.util.Random
        get() = ThreadLocalRandom.current()

    override fun nextInt2(from: Int, until: Int): Int = ThreadLocalRandom.current().nextInt(from, until)

    override fun nextLong2(from: Long, until: Long): Long = ThreadLocalRandom.current().nextLong(from, until)
}
