/*
 * Declares an interface whose only member is an empty nested Holder class.
 */
package com.sydaren.mobile.impl

@StdlibApi
@ExperimentalApi
interface TemporalValue {

	class Holder
}
