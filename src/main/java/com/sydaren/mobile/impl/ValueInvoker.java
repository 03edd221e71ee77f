/*
 * Wraps a ValueSource so that each invoke call returns ValueSource.provideValue applied to it.
 */
package com.sydaren.mobile.impl;

class ValueInvoker implements NullaryFunction {
  public final ValueSource owner;

  public ValueInvoker(final ValueSource owner) {
    this.owner = owner;
  }

  @Override
  public Object invoke() {
    return ValueSource.provideValue(owner);
  }
}
