/*
 * Adapts a Kotlin lambda to Runnable; action must be assigned before run is called.
 */
package com.sydaren.mobile.impl

internal class RunnableAction : Runnable {
    lateinit var action: () -> Unit

    override fun run() {
        action()
    }
}
