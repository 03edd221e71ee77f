/*
 * Encodes items in array order as a DER SEQUENCE. toString shows only the first item's method
 * identifier between string-table texts, so it needs at least one item.
 */
package com.sydaren.mobile.impl;

public class AttributeSequence extends ASN1Base {

    public AccessDescription[] items;

    @Override
    public ASN1Primitive toASN1Primitive() {
        ASN1Vector v = new ASN1Vector();
        for (int i = 0; i != items.length; i++) {
            v.add(items[i]);
        }
        return new DERSequence(v);
    }

    public String toString() {
        return Strings.StringLookup.get(17559) + items[0].getMethod().getId() + Strings.StringLookup.get(17560);
    }

}
