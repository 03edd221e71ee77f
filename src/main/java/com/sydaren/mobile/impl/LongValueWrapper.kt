/*
 * Declares an inline class that wraps a single Long value and nothing else.
 */
package com.sydaren.mobile.impl

@InlineMarker
@ImmutableMarker
inline class LongValueWrapper(val longValue: Long) {
}
