package com.sydaren.mobile.impl

/**
 * Holds no state; equality is by identity, so two instances never compare equal.
 */
class EmptyMarker
