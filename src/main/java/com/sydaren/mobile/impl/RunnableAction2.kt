/*
 * Runnable adapter that invokes `$action` on run; assign it first.
 */
package com.sydaren.mobile.impl

class RunnableAction2: Runnable {

    lateinit var `$action`: NullaryFunction<*>

    override fun run() {
        `$action`.invoke()
    }
}
