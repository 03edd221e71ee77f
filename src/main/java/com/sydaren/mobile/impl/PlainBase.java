/*
 * A base exception for subclasses that always passes zero to its parent constructor.
 */
package com.sydaren.mobile.impl;

public class PlainBase extends ReturnCodeException {
  protected PlainBase() {
    super(0);
  }
}
