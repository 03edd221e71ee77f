package com.sydaren.mobile.impl;

public class SessionDefaults {

  // Default-argument bridge: bit 1 of mask selects the default value true for the flag.
  public static SchemaRepository createDefaults(ClassResolver find, QualifiedName fqName, boolean createDefaultPackage, int mask, Object thiz) {
    // thiz must be null; a non-null receiver throws UnsupportedOperationException.
    if (thiz != null) {
      throw new UnsupportedOperationException(StringTable.StringLookup.get(49497));
    }
    return find.findClass(fqName, (mask & 2) != 0 ? true : createDefaultPackage);
  }

}
