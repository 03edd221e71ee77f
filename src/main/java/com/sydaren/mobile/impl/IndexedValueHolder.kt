/*
 * Declares a mutable index and count pair for implementers to keep.
 */
package com.sydaren.mobile.impl

internal interface IndexedValueHolder {
    var index: Int
    var count: Int
}
