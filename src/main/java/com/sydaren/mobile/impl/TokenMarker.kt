package com.sydaren.mobile.impl

/**
 * Declares no members, so it serves only as a type tag.
 */
@PreviewMarker
interface TokenMarker
