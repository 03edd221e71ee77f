/*
 * A function object that casts its argument to Request4 and resolves it through RequestHandler3
 * with a fixed type and name.
 */
package com.sydaren.mobile.impl;

class PairedFunction implements Consumer3 {
  public final ClassHandle type;

  public final QualifiedName name;

  public PairedFunction(ClassHandle type, QualifiedName name) {
    this.type = type;
    this.name = name;
  }

  @Override
  public Object invoke(Object p1) {
    return RequestHandler3.resolve(this.type, this.name, (Request4) p1);
  }
}
