/*
 * Declares an empty public class with no fields or methods.
 */
package com.sydaren.mobile.impl;

public class BasePlaceholder {
}
