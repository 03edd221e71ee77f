/*
 * Interface with no members, usable only as a type marker.
 */
package com.sydaren.mobile.impl;

public interface EmptyMarker19 {
}
