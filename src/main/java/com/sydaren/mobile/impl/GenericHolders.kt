/*
 * Declares an empty class containing an empty nested generic Holder class.
 */
package com.sydaren.mobile.impl

@ApiMarker
class GenericHolders {
    class Holder<T>
}
