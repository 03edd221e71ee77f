/*
 * Wraps a SourceResolver so that invoke returns SourceResolver.resolve applied to it.
 */
package com.sydaren.mobile.impl;

class SourceSupplier implements NullaryFunction {
  public final SourceResolver source;
  public SourceSupplier(SourceResolver source) {
    this.source = source;
  }

  @Override
  public Object invoke() {
    return SourceResolver.resolve(source);
  }
}
