/*
 * Encodes as a sequence holding the version, followed by the payload under explicit tag 0 only
 * when a payload is set.
 */
package com.sydaren.mobile.impl;

public class SequenceStructure2 extends AsnObject {
   public ProtocolVersion version;
   public OptionalPayload payload;

   @Override
   public AsnPrimitive toASN1Primitive() {
      ASN1Vector vector = new ASN1Vector();
      vector.add(this.version);
      if (this.payload != null) {
         vector.add(new ExplicitTaggedObject(true, 0, this.payload));
      }

      return new SequenceObject(vector);
   }
}
