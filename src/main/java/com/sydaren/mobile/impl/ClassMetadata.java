package com.sydaren.mobile.impl;

/** Marks a class compiled from Kotlin (its metadata is not read by the app). */
public @interface ClassMetadata {
}
