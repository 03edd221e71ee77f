/*
 * A function object that casts its argument to a ListenerItem and selects from it by a fixed key.
 */
package com.sydaren.mobile.impl;

class StringKeyedMapper implements Consumer3 {
  public final String keyId;

  public StringKeyedMapper(String keyId) {
    this.keyId = keyId;
  }

  @Override
  public Object invoke(Object p1) {
    return Lookup.selectByKey(this.keyId, (ListenerRegistry.Entry.ListenerItem) p1);
  }
}
