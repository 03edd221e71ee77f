/*
 * Represents a symmetric JSON Web Key whose secret is held as a Base64Url value on top of the
 * shared JwkBase metadata. The key type is always passed to the base as OCT, isSymmetric is always
 * true, and the key size is the bit length of the decoded bytes. parse checks the kty member,
 * reads k and the common members through JwkParser, and reports any failure as ParseException;
 * toJsonObject and toJsonMap write k back out.
 */
package com.sydaren.mobile.impl;

import com.nimbusds.jose.util.IntegerOverflowException;

import java.net.URI;
import java.security.KeyStore;
import java.text.ParseException;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

@KeyMarker
public final class SymmetricJwk extends JwkBase implements JwkContract {


    /**
     * Required key material; the constructor rejects null.
     */
    public final Base64Url keyValue;

    public SymmetricJwk(Base64Url keyValue, KeyUse use, Set operations, Algorithm alg, String keyID, URI x5u, Base64Url x5t, Base64Url x5t256, List x5c, Date exp, Date nbf, Date iat, KeyExtras extras, KeyStore keyStore) {
        super(KeyTypeEnum.OCT, use, operations, alg, keyID, x5u, x5t, x5t256, x5c, exp, nbf, iat, extras, keyStore);
        if (keyValue == null) throw new NullPointerException(StringLookup.Table.lookup(36160));
        this.keyValue = keyValue;
    }

    @Override
    public SymmetricJwk toPublicJwk() {
        // A symmetric key has no public half, so null is returned rather than a copy.
        return null;
    }

    @Override
    public boolean isSymmetric() {
        return true;
    }

    @Override
    public int getKeySize() {
        try {
            // The bit count comes from the decoded bytes; for example a 32-byte key gives 256. An
            // overflow in that count is rethrown as ArithmeticException with the same message.
            return BitUtils.bitLength(keyValue.toBytes());
        } catch(IntegerOverflowException e) {
            throw new ArithmeticException(e.getMessage());
        }
    }

    public Base64Url getKeyValue() {
        return keyValue;
    }

    public byte[] getKeyBytes() {
        return getKeyValue().toBytes();
    }

    @Override
    public SecretKey toSecretKey() {
        // Uses the literal algorithm name NONE; callers needing a specific algorithm name call the
        // one-argument overload.
        return toSecretKey("NONE");
    }

    public SecretKey toSecretKey(String algo) {
        return new SecretKeySpec(getKeyBytes(), algo);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SymmetricJwk)) return false;
        // Base metadata must match before the key values are compared, and hashCode combines the
        // same two parts.
        if (!super.equals(o)) return false;
        SymmetricJwk that = (SymmetricJwk) o;
        return Objects.equals(keyValue, that.keyValue);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), keyValue);
    }

    @Override
    public LinkedHashMap toJsonObject() {
        // Only k and kty are written here, in that order, with none of the base metadata.
        LinkedHashMap map = new LinkedHashMap();
        map.put("k", keyValue.toString());
        map.put("kty", getKeyType().toString());
        return map;
    }

    @Override
    public Map toJsonMap() {
        // The base map is extended with k, so every member written by the base is kept.
        Map json = super.toJsonMap();
        json.put("k", keyValue.toString());
        return json;
    }

    public static SymmetricJwk parse(Map json) throws ParseException {
        KeyTypeEnum kty = KeyTypeEnum.OCT;
        // Any key type other than OCT, including a missing one, is reported before k is read.
        if (!kty.equals(JwkParser.getKeyType(json))) {
            throw new ParseException("The key type kty must be " + kty.getValue(), 0);
        }

        Base64Url k = Base64Parser.getBase64Url(json, "k");

        try {
            return new SymmetricJwk(k, JwkParser.getKeyUse(json), JwkParser.getKeyOperations(json), JwkParser.getAlgorithm(json), JwkParser.getKeyId(json), JwkParser.getX509Url(json), JwkParser.getX509Thumbprint(json), JwkParser.getX509ThumbprintS256(json), JwkParser.getX509CertChain(json), JwkParser.getExpirationTime(json), JwkParser.getNotBeforeTime(json), JwkParser.getIssueTime(json), JwkParser.getCustomParameters(json), null);

        } catch (Exception e) {
            // Any failure while building, such as a null k from the NullPointerException in the
            // constructor, becomes ParseException at offset 0.
            throw new ParseException(e.getMessage(), 0);
        }
    }

    public static class Builder {

    }
}
