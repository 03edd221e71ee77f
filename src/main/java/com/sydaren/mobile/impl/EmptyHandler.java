package com.sydaren.mobile.impl;

/**
 * Declares nothing itself, so its behaviour comes from BaseHandler alone.
 */
@ApiLevelMarker
public class EmptyHandler implements BaseHandler {
}
