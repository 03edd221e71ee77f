package com.sydaren.mobile.impl

/**
 * Has no fields or overrides, so instances are equal only to themselves.
 */
class EmptyMarker
