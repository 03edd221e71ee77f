/*
 * Encodes first, an optional identifier, second and third as a DER sequence in that order. When
 * the identifier is null it is left out entirely, so the sequence then has three elements instead
 * of four.
 */
package com.sydaren.mobile.impl;

public class ComponentSequence extends ASN1Object{

	public ASN1Element first; 
    
    public ASN1Ident optional;
    
    public ASN1Content second;
    
    public TrailingComponent third;

    
	@Override
	public ASN1Primitive toASN1Primitive() {
		ASN1Vector v = new ASN1Vector();
        v.add(first);
        
        if (optional != null) {
            v.add(optional);
        }
        
        v.add(second);
        v.add(third);
        
        return new DERSequence(v);
	}

}
