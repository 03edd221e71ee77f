/*
 * Declares an empty abstract class that carries only the p8c annotation.
 */
package com.sydaren.mobile.impl

@p8c
abstract class BaseMarker {
}
