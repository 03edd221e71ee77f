/*
 * Generic interface with no members; the lint unknown-nullness warning is suppressed on it.
 */
package com.sydaren.mobile.impl;

import android.annotation.SuppressLint;

@SuppressLint("UnknownNullness")
public interface TypedMarker4<T>
{

    }
