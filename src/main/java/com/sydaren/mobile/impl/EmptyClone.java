/*
 * CloneBase subclass whose clone() returns null for every call.
 */
package com.sydaren.mobile.impl;

public class EmptyClone extends CloneBase {

  @Override
  public CloneBase clone()
  {
    return null;
  }
}
