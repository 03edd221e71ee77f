package com.sydaren.mobile.impl

/**
 * Carries no state; only its type or identity can mean anything.
 */
class EmptyMarker
