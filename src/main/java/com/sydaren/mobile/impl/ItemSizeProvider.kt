/*
 * Declares a single method that returns an item size as an Int.
 */
package com.sydaren.mobile.impl

public interface ItemSizeProvider {

    public fun getItemSize(): Int
}
