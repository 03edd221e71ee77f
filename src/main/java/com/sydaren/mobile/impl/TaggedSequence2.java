/*
 * Encodes an ASN.1 sequence with two optional fields, explicitly tagged 0 and 1, followed by a
 * mandatory untagged last element. The vector is filled in that order and wrapped in bi4.
 */
package com.sydaren.mobile.impl;

public class TaggedSequence2
   extends ASN1Object
   {
   private void addTaggedField(final ASN1Vector vector, final int tagNo, final DerEncodable object)
      {
      // A null field is left out entirely, so the sequence has one, two or three elements.
      if (object != null)
         vector.a(
               new ExplicitTaggedObject(true, tagNo, object));
      }

   @Override
   public ASN1Primitive toASN1Primitive()
      {
      final ASN1Vector vector = new ASN1Vector();

      addTaggedField(vector, 0, this.taggedFieldZero);
      addTaggedField(vector, 1, this.taggedFieldOne);

      // add the last mandatory element
      vector.a(lastElement);

      return
            new bi4(
                  vector);
      }



   public ASN1Content taggedFieldZero;

   public ip2 taggedFieldOne;

   public Asn1Tag lastElement;
   }
