/*
 * Encodes version and serialNumber as a DER sequence of integers wrapped in ExplicitTaggedObject
 * under tags 0 and 1, in that order, and leaves out null fields.
 */
package com.sydaren.mobile.impl;

import java.math.BigInteger;

public class TaggedIntegerSequence extends ASN1Object {

  public BigInteger version;
  public BigInteger serialNumber;

  @Override
  public ASN1Primitive toASN1Primitive() {

    ASN1Vector v = new ASN1Vector();
    // For example, version 2 with a null serialNumber gives one element, [0] INTEGER 2; if both
    // are null the sequence is empty.
    if (version != null) {
      v.add(new ExplicitTaggedObject(false, 0, new ASN1Integer(version)));
    }

    if (serialNumber != null) {
      v.add(new ExplicitTaggedObject(false, 1, new ASN1Integer(serialNumber)));
    }

    return new DERSequence(v);
  }
}
