/*
 * Maps curve names and identifiers to factories that build elliptic-curve domain parameters, and
 * registers one curve when the class loads. register fills three Hashtables: normalized name to
 * identifier, identifier to the name as given, and identifier to factory. A lookup goes from name
 * to identifier through findOid, then from identifier to factory through getByOid. That factory's
 * get() produces the DomainParams.
 */
package com.sydaren.mobile.impl;

import java.math.BigInteger;
import java.util.Hashtable;

public class CurveRegistry {
    public static LazyHolder curveFactory = new LazyHolder() {
        @Override
        public DomainParams create() {
            // Reads field, a, b and order as unsigned hex from the string table, and fixes the
            // cofactor at 1.
            BigInteger field = CurveRegistry.parseUnsigned(StringTable.StringLookup.lookup(22264));
            BigInteger a = CurveRegistry.parseUnsigned(StringTable.StringLookup.lookup(22265));
            BigInteger b = CurveRegistry.parseUnsigned(StringTable.StringLookup.lookup(22266));
            BigInteger order = CurveRegistry.parseUnsigned(StringTable.StringLookup.lookup(22267));
            BigInteger cofactor = BigInteger.valueOf(1);
            EcCurve2 curve = CurveRegistry.normalizeCurve(new EcCurve2.EllipticCurveSpec(field, a, b, order, cofactor));
            // The point passed to DomainParams is built on the curve just made from decoded hex
            // bytes, and the final argument is null.
            return new DomainParams(curve, new EncodedPublicKey(curve, ByteCodec.decode(StringTable.StringLookup.lookup(22268))), order, cofactor, null);
        }
    };
    public static final Hashtable factoriesByOid = new Hashtable();
    public static final Hashtable namesByOid = new Hashtable();
    public static final Hashtable oidsByName = new Hashtable();

    public static BigInteger parseUnsigned(String hex) {
        return toPositiveBigInteger(hex);
    }

    static {
        // Static initializers run in textual order, so the three tables declared above already
        // exist when register runs; placing this block above them would make register fail with a
        // NullPointerException.
        n0 eHealthStandard = StandardCurves.defaultOid;
        register(StringTable.StringLookup.lookup(13952), eHealthStandard, curveFactory);
    }

    public static EcCurve2 normalizeCurve(EcCurve2 curve) {
        return identityCurve(curve);
    }

    public static EcCurve2 identityCurve(EcCurve2 curve) {
        return curve;
    }

    /**
     * The name table is keyed by CaseKeyNormalizer.normalize(name), so findOid, which normalizes
     * the same way, matches any spelling the normalizer treats as equal, while the reverse table
     * keeps the name unchanged. Hashtable.put throws NullPointerException on a null key or value,
     * so a null oid or factory fails here.
     */
    public static void register(String name, n0 oid, LazyHolder factory) {
        oidsByName.put(CaseKeyNormalizer.normalize(name), oid);
        namesByOid.put(oid, name);
        factoriesByOid.put(oid, factory);
    }

    /**
     * Signum 1 makes the decoded bytes a positive magnitude: the single byte FF gives 255, not the
     * -1 that two's complement would give.
     */
    public static BigInteger toPositiveBigInteger(String hex) {
        return new BigInteger(1, ByteCodec.decode(hex));
    }

    /**
     * Returns null when the name is not registered; otherwise it gives the same result as
     * getByOid.
     */
    public static DomainParams getByName(String name) {
        n0 oid = findOid(name);
        if (oid == null) {
            return null;
        }
        return getByOid(oid);
    }

    /**
     * Returns null for an identifier that has no registered factory.
     */
    public static DomainParams getByOid(n0 oid) {
        LazyHolder factory = (LazyHolder) factoriesByOid.get(oid);
        if (factory == null) {
            return null;
        }
        return factory.get();
    }

    public static n0 findOid(String name) {
        return (n0) oidsByName.get(CaseKeyNormalizer.normalize(name));
    }
}
