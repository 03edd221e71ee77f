/*
 * Encodes first and second, then tagged wrapped as a TaggedField with tag number 1 when it is not
 * null, into a SimpleSequence.
 */
package com.sydaren.mobile.impl;

public class TaggedSequence3
    extends ASN1Object {
  public ASN1Integer first;
  public ComponentValue second;
  public ASN1Tagged tagged;

  @Override
  public ASN1Primitive toASN1Primitive() {
    ASN1Vector v = new ASN1Vector();
    v.add(first);
    v.add(second);
    if (tagged != null) {
      v.add(new TaggedField(false, 1, tagged));
    }
    return new SimpleSequence(v);
  }
}
