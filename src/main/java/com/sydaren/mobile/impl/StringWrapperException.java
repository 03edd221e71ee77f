/*
 * Subclass of ASN1Element whose only constructor passes a message string upward.
 */
package com.sydaren.mobile.impl;

public class StringWrapperException extends ASN1Element {
  public StringWrapperException(String message) {
    super(message);
  }
}
