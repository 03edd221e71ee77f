/*
 * Builds an octet string object from the bytes of a length-bounded stream, either on request or
 * when converted to a primitive. It can also hand out that same stream directly.
 */
package com.sydaren.mobile.impl;

import java.io.IOException;
import java.io.InputStream;

import org.spongycastle.asn1.ASN1ParsingException;

public class OctetStreamParser implements StreamParser {
   public LengthBoundInputStream stream;

   public OctetStreamParser(LengthBoundInputStream stream) {
      this.stream = stream;
   }

   @Override
   public AsnPrimitive getLoadedObject() throws IOException {
      OctetStringValue2 value = new OctetStringValue2(this.stream.toByteArray());
      return value;
   }

   @Override
   public InputStream getOctetStream() {
      return this.stream;
   }

   @Override
   public AsnPrimitive toASN1Primitive() {
      try {
         AsnPrimitive primitive = this.getLoadedObject();
         return primitive;
      } catch (IOException e) {
         // Turns the checked IOException into an ASN1ParsingException, keeping the cause and
         // appending its message.
         throw new ASN1ParsingException(StringTable.StringLookup.lookup(39733) + e.getMessage(), e);
      }
   }
}
