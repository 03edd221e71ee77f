package com.sydaren.mobile.impl;

/**
 * Has no members. It only carries the ApiLevelMarker annotation.
 */
@ApiLevelMarker
public class KeepMarker {}
