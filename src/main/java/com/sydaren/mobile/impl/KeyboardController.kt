package com.sydaren.mobile.impl

/** Shows and hides an in-app keyboard. */
interface KeyboardController {
    fun open()
    fun close()
}
