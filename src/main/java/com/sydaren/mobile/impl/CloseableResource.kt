/*
 * A marker interface whose implementers are AutoCloseable and that declares no members of its own.
 */
package com.sydaren.mobile.impl

@ApiLevelMarker
interface CloseableResource : AutoCloseable
