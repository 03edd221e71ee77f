/*
 * A stateless singleton that adds no overrides, so it keeps whatever wta defines.
 */
package com.sydaren.mobile.impl

internal object NoOpImpl : wta
