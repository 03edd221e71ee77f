/*
 * Declares an empty class with no fields, methods or constructors of its own.
 */
package com.sydaren.mobile.impl;

public class PlaceholderModel {
}
