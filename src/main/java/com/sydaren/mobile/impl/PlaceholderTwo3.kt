/*
 * Declares an explicitly public, empty class holding no members or behavior.
 */
package com.sydaren.mobile.impl

public class PlaceholderTwo3
