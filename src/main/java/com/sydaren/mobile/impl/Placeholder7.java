/*
 * Declares an empty final class that carries the EmptyMarker23 annotation.
 */
package com.sydaren.mobile.impl;

@EmptyMarker23
public final class Placeholder7 {
}
