/*
 * Encodes its fields as an ASN.1 sequence in a fixed order: version, algorithm, subject, the
 * optional tag-0 and tag-1 entries, then extensions. Each optional entry is added only when it is
 * non-null, and its use flag picks ImplicitTaggedObject over ExplicitTaggedObject for that tag.
 */
package com.sydaren.mobile.impl;

/*Profile Sequence */
public class ProfileSequence extends ASN1Object {

  public final static ASN1Integer ONE = new ASN1Integer(1L);
  public final static ASN1Integer THREE = new ASN1Integer(3L);
  public final static ASN1Integer FOUR = new ASN1Integer(4L);
  public final static ASN1Integer FIVE = new ASN1Integer(5L);

  public ASN1Integer version;
  public ASN1Tagged algorithm;
  public SubjectName subject;
  public ASN1Tagged tagged0;
  public ASN1Tagged tagged1;
  public boolean useTagged0;
  public boolean useTagged1;
  public ASN1Tagged extensions;

  @Override
  public ASN1Primitive toASN1Primitive() {
    ASN1Vector v = new ASN1Vector();
    v.add(version);
    v.add(algorithm);
    v.add(subject);

    // For example, tagged0 set and tagged1 null give five elements: version, algorithm, subject,
    // [0] tagged0 and extensions.
    if (tagged0 != null) {
      if (useTagged0) {
        v.add(new ImplicitTaggedObject(false, 0, tagged0));
      } else {
        v.add(new ExplicitTaggedObject(false, 0, tagged0));
      }
    }

    if (tagged1 != null) {
      if (useTagged1) {
        v.add(new ImplicitTaggedObject(false, 1, tagged1));
      } else {
        v.add(new ExplicitTaggedObject(false, 1, tagged1));
      }
    }

    v.add(extensions);

    return new VectorSequence(v);
  }
}
