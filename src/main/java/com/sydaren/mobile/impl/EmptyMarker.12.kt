package com.sydaren.mobile.impl

/**
 * Has no members or state, so two instances differ only by identity.
 */
public class EmptyMarker
