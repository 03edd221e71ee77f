/*
 * Declares an empty class with no fields or methods.
 */
package com.sydaren.mobile.impl;

public class EmptyRecord {
}
