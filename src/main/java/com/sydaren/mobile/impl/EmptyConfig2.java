/*
 * Declares an empty class with no fields or methods; its instances carry no state.
 */
package com.sydaren.mobile.impl;

public class EmptyConfig2 {}
