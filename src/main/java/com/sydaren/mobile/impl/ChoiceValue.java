/*
 * Encodes whichever one of three alternative encodable values is set.
 */
package com.sydaren.mobile.impl;

public class ChoiceValue extends ASN1Object implements Asn1Encodable {

    public KeyValueEncodable     keyValue;

    public NameValueEncodable nameValue;
    public OtherValueEncodable otherValue;


    @Override
    public ASN1Primitive toASN1Primitive() {
        // The name value wins over the key value, and the key value over the other value. If all
        // three are null, the last branch throws NullPointerException.
        if(nameValue != null){
            return nameValue.toASN1Primitive();
        }
        else if(keyValue != null){
            return keyValue.toASN1Primitive();
        }
        else{
            return otherValue.toASN1Primitive();
        }
    }
}
