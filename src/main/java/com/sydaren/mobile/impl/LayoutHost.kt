/*
 * Contract for a layout node; isDeactivated defaults to false and every other member must be
 * implemented.
 */
package com.sydaren.mobile.impl

internal interface LayoutHost {
    fun getCoordinates(): ida
    fun getId(): Int
    fun isPlaced(): Boolean

    fun isDeactivated(): Boolean {
        return false
    }

    fun isAttached(): Boolean
    fun getLayoutDirection(): kda
}
