/*
 * An internal singleton object with no members or state.
 */
package com.sydaren.mobile.impl

@Keep
@ApiMarker
internal object EmptyHolder7
