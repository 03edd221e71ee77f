/*
 * A single stateless object implementing ProviderMarker, with no members of its own.
 */
package com.sydaren.mobile.impl

@Keep
internal object NoOpProvider : ProviderMarker
