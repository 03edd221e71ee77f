/*
 * Factory function that returns a new ComponentImpl on each call, typed as Component.
 */
package com.sydaren.mobile.impl

fun create(): Component {
    return ComponentImpl()
}
