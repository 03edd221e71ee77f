package com.sydaren.mobile.impl;

public class OptionalTaggedSequence extends ASN1Base {

  public VersionField version;
  public ASN1Content algorithm;
  public Asn1Tag subject;
  public Asn1Element extensions;

  /**
   * Version, algorithm and subject are always encoded in this fixed order; extensions, when
   * present, come last under tag 0.
   */
  @Override
  public ASN1Primitive toASN1Primitive() {
    ASN1Vector root = new ASN1Vector();

    // Always add the version information.
    root.add(version);
    // Always add the algorithm.
    root.add(algorithm);
    // Always add the subject information.
    root.add(subject);
    // If there is extension data, add it, and specify explicit tagging...
    if (extensions != null) {
      ExplicitTaggedObject ato = new ExplicitTaggedObject(true, 0,
          extensions);
      root.add(ato);
    }

    return new DERSequence(root);
  }
}
