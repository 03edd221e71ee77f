package com.sydaren.mobile.impl;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marker annotation (shrinker name) on a method of the video-identification SDK; nothing reads it. */
@Retention(RetentionPolicy.CLASS)
public @interface kp8 {
}
