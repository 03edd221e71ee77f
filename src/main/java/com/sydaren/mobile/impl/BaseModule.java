/*
 * Empty concrete class with no fields or methods; instances carry no state.
 */
package com.sydaren.mobile.impl;

public class BaseModule {}
