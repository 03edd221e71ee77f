/*
 * Public key kept as an encoded point inside an octet string. The curve point is decoded only on
 * first request and then cached.
 */
package com.sydaren.mobile.impl;

public class EncodedPublicKey extends m0 {

    public EcCurve2 curve;
    public final Asn1Encodable encoded;
    public CurvePoint cachedPoint;

    public EncodedPublicKey(EcCurve2 c, byte[] encoded)
    {
        this.curve = c;
        // The bytes are cloned, so later changes to the caller's array cannot alter the stored
        // key.
        this.encoded = new OctetStringValue2(ArrayHelper.cloneArray(encoded));
    }

    public EncodedPublicKey(EcCurve2 curve, Asn1Encodable obj)
    {
        this(curve, obj.getOctets());
    }

    public synchronized CurvePoint getPoint()
    {
        // Synchronized, so concurrent callers decode at most once; the cached point is always the
        // normalized form.
        if (cachedPoint == null)
        {
            cachedPoint = curve.decodePoint(encoded.getOctets()).normalize();
        }
        return cachedPoint;
    }

    @Override
    public r0 toASN1Primitive() {
        return encoded;
    }
}
