package com.sydaren.mobile.impl

/**
 * Empty marker interface.
 */
@Stable
public interface ImplMarker
