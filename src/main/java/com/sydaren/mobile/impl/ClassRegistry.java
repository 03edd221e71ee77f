/*
 * Holds a nested class whose static initializer registers that class with
 * StringTable.StringLookup.
 */
package com.sydaren.mobile.impl;

public final class ClassRegistry {

  public static final class RegistrationHolder {

    public static int registrationId;

    static {
      StringTable.StringLookup.register(RegistrationHolder.class, 859);
    }
  }
}
