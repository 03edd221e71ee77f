/*
 * Generic marker interface with one type parameter and no members.
 */
package com.sydaren.mobile.impl;

public interface TypedMarker2<T> {
}
