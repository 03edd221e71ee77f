/*
 * Declares an empty interface that adds no methods to implementing classes.
 */
package com.sydaren.mobile.impl;

public interface MarkerInterface4 {
}
