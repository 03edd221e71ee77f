/*
 * Adapts ItemMapper.map to Consumer3 by casting each argument to MappedItem; a shared INSTANCE is
 * provided.
 */
package com.sydaren.mobile.impl;

class Converter3 implements Consumer3 {
  public static final Converter3 INSTANCE = new Converter3();

  public Converter3() {}

  @Override
  public Object invoke(final Object b) {
    return ItemMapper.map((MappedItem) b);
  }
}
