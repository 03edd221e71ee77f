/*
 * Declares a single debug-logging call that takes a tag and a message.
 */
package com.sydaren.mobile.impl

public interface Logger2 {
    fun debug(tag: String, message: String)
}
