/*
 * Declares empty namespace objects, with Padding nested inside Dimens2.
 */
package com.sydaren.mobile.impl

public object Dimens2 {

    public object Padding
}
