/*
 * Public class with no fields, methods or declared constructors.
 */
package com.sydaren.mobile.impl;

public class Sentinel2 {}
