/*
 * TypeAdapter factory bound to one type. create returns the stored adapter only when no
 * annotations are requested and TypeUtils.typesMatch accepts the type; otherwise it returns null,
 * meaning no adapter.
 */
package com.sydaren.mobile.impl;

import java.lang.reflect.Type;
import java.util.Set;

class SingleTypeAdapterFactory implements TypeAdapter.Factory {
  public Type type;
  public TypeAdapter adapter;

  @Override
  public TypeAdapter create(Type type, Set annotations, AdapterContext context) {
    if (annotations.isEmpty() && TypeUtils.typesMatch(this.type, type)) {
      return adapter;
    }
    return null;
  }
}
