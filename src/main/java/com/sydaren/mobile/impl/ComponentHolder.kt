/*
 * Holds one shared, mutable BlockingHook, which stays null until a caller assigns it.
 */
package com.sydaren.mobile.impl

object ComponentHolder {
    @JvmStatic
    var component: BlockingHook? = null
}
