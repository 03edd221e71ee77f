/*
 * Declares a documented annotation whose target list is empty.
 */
package com.sydaren.mobile.impl

@MustBeDocumented
@Target()
annotation class RuntimeMarker5
