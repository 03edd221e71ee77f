package com.sydaren.mobile.impl;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Has no members. Marks a class the shrinker must keep.
 */
@Retention(RetentionPolicy.CLASS)
public @interface KeepMarker {}
