/*
 * Wraps an OwnerSource so that each invoke call passes it to OwnerSource.provideValue and returns
 * the result.
 */
package com.sydaren.mobile.impl;

class OwnerInvoker2 implements NullaryFunction {
  public final OwnerSource owner;

  public OwnerInvoker2(final OwnerSource owner) {
    this.owner = owner;
  }

  @Override
  public Object invoke() {
    return OwnerSource.provideValue(owner);
  }
}
