/*
 * Declares an empty class that only this module can instantiate.
 */
package com.sydaren.mobile.impl

@Keep
class EmptyMarker8 internal constructor()
