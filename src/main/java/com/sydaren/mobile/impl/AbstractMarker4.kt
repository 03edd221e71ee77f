/*
 * Declares an empty abstract class whose subclasses must live in this module.
 */
package com.sydaren.mobile.impl

@Keep
abstract class AbstractMarker4 internal constructor()
