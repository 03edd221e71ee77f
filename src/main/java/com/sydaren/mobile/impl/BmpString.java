/*
 * Holds a char array as an ASN.1 BMPString primitive. It encodes with tag 30, then a length of two
 * bytes per char, then each char's two bytes, and it compares and hashes by char contents.
 */
package com.sydaren.mobile.impl;

import java.io.IOException;

public class BmpString extends ASN1Primitive implements Asn1Comparable {

    public final char[] chars;

    public BmpString(char[] chars) {
        this.chars = chars;
    }

    /**
     * Must agree with encode: one tag byte, plus the length field, plus the content. For example,
     * 3 chars give 1 + getLengthSize(6) + 6.
     */
    @Override
    public int encodedLength(){
        return  LengthEncoding.getLengthSize(chars.length * 2) + 1 + chars.length * 2;
    }

    @Override
    public int hashCode() {
        return ByteUtils.hashCode(chars);
    }

    @Override
    public boolean isConstructed() {
        return false;
    }

    @Override
    public boolean asn1Equals(ASN1Primitive r) {
        // A null argument or a different primitive type returns false.
        if (!(r instanceof BmpString)) {
            return false;
        }

        BmpString other = (BmpString) r;
        return ByteUtils.areEqual(this.chars, other.chars);
    }

    @Override
    public void encode(DerEncoder out) throws IOException {

        out.write(30);
        out.writeLength(chars.length * 2);

        // Each char is written big-endian as two bytes
        for (int i = 0; i != chars.length; i++) {
            char c = chars[i];

            out.write((byte) (c >> 8));
            out.write((byte) c);
        }
    }

    @Override
    public String getString(){
        return new String(chars);
    }

    @Override
    public String toString(){
        return getString();
    }
}
