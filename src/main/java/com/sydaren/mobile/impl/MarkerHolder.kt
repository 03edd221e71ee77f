/*
 * Declares an empty internal class that carries only two marker annotations.
 */
package com.sydaren.mobile.impl

@GroupMarker
@KeepMarker
internal class MarkerHolder
