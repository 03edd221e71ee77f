/*
 * Final class with no members, so it cannot be subclassed and holds no state.
 */
package com.sydaren.mobile.impl;

public final class EmptyMarker17 {
}
