package com.sydaren.mobile.impl

/**
 * Has no members or state, so any use of it depends only on the type.
 */
class EmptyMarker
