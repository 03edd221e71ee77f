/*
 * Shared function object that casts its argument to MappingInput and returns ValueMapper.map of
 * it.
 */
package com.sydaren.mobile.impl;

class MappingFunction implements Consumer3 {
  public static final MappingFunction INSTANCE = new MappingFunction();

  public MappingFunction() {}

  @Override
  public Object invoke(Object obj) {
    return ValueMapper.map(((MappingInput)obj));
  }
}
