/*
 * Keeps a fixed table of curve parameter sets, each built on demand by a LazyHolder whose create()
 * assembles a curve, a point decoded from table text, the curve's order and cofactor, and an
 * optional byte array. The static block registers all 32 holders once at class load. registerNamed
 * files a holder under its normalized name and an ASN1Ident, registerSimple files it under its
 * name only, and registerAlias adds extra names for a holder that already has an identifier.
 * Callers look sets up with createByName or createByKey, which return null for unknown entries.
 */
package com.sydaren.mobile.impl;

import java.math.BigInteger;
import java.util.Hashtable;
import java.util.Vector;

public class CryptoRegistry {

    /**
     * Registered through registerSimple, so it has no identifier. createByKey cannot reach it, and
     * no alias can target it. It passes null as the last DomainParams argument.
     */
    public static LazyHolder factoryA = new LazyHolder() {
        @Override
        public DomainParams create() {
            EcCurve2 curve = wrapPlain(new CurveA());

            // The point is decoded from table text and bound to this curve. Order and cofactor are
            // read from the same curve object, so all three refer to one curve.
            EncodedPublicKey point = new EncodedPublicKey(curve, StringDecoder.decode(StringTable.StringLookup.get(43668)));
            return new DomainParams(curve, point, curve.getOrder(), curve.getCofactor(), null);
        }
    };
    /**
     * Registered under CurveOids.CURVE_B with no alias, so it is reachable by its primary name or
     * its identifier.
     */
    public static LazyHolder factoryB = new LazyHolder() {
        @Override
        public DomainParams create() {
            // The extra byte array comes from its own table entry and goes to DomainParams as the
            // last argument; factories without one pass null there.
            byte[] decode = StringDecoder.decode(StringTable.StringLookup.get(43761));
            EcCurve2 curve = wrapPlain(new CurveB());

            EncodedPublicKey point = new EncodedPublicKey(curve, StringDecoder.decode(StringTable.StringLookup.get(43762)));
            return new DomainParams(curve, point, curve.getOrder(), curve.getCofactor(), decode);
        }
    };
    /**
     * One of four factories built with an endomorphism; it passes null for the extra byte array.
     */
    public static LazyHolder factoryC = new LazyHolder() {
        @Override
        public DomainParams create() {
            // Parses six table strings as base-16 BigIntegers, plus the integer 176. Entry 45761
            // fills both the first slot of the first array and the second slot of the second
            // array. A string that is not valid hex throws NumberFormatException.
            EndomorphismParams params = new EndomorphismParams(new BigInteger(StringTable.StringLookup.get(45759), 16), new BigInteger(StringTable.StringLookup.get(45760), 16), new BigInteger[]{new BigInteger(StringTable.StringLookup.get(45761), 16), new BigInteger(StringTable.StringLookup.get(45762), 16)}, new BigInteger[]{new BigInteger(StringTable.StringLookup.get(45763), 16), new BigInteger(StringTable.StringLookup.get(45761), 16)}, new BigInteger(StringTable.StringLookup.get(45764), 16), new BigInteger(StringTable.StringLookup.get(45765), 16), 176);
            // The curve is rebuilt with the endomorphism attached before order and cofactor are
            // read, so DomainParams sees the configured curve, not the raw one.
            EcCurve2 curve = CryptoRegistry.wrapWithParams(new CurveC(), params);
            return new DomainParams(curve, new EncodedPublicKey(curve, StringDecoder.decode(StringTable.StringLookup.get(45766))), curve.getOrder(), curve.getCofactor(), null);
        }
    };
    /**
     * Registered under CURVE_D with an extra byte array; no alias points here.
     */
    public static LazyHolder factoryD = new LazyHolder() {
        @Override
        public DomainParams create() {
            byte[] decode = StringDecoder.decode(StringTable.StringLookup.get(15207));
            EcCurve2 curve = wrapPlain(new CurveD());

            EncodedPublicKey point = new EncodedPublicKey(curve, StringDecoder.decode(StringTable.StringLookup.get(15208)));
            return new DomainParams(curve, point, curve.getOrder(), curve.getCofactor(), decode);
        }
    };
    /**
     * Registered under CURVE_E with an extra byte array and no alias.
     */
    public static LazyHolder factoryE = new LazyHolder() {
        @Override
        public DomainParams create() {
            byte[] decode = StringDecoder.decode(StringTable.StringLookup.get(23540));
            EcCurve2 curve = wrapPlain(new CurveE());

            EncodedPublicKey point = new EncodedPublicKey(curve, StringDecoder.decode(StringTable.StringLookup.get(23541)));
            return new DomainParams(curve, point, curve.getOrder(), curve.getCofactor(), decode);
        }
    };
    /**
     * Same shape as factoryC, with integer 208 and entries 23361 to 23368. Entry 23363 fills both
     * repeated positions.
     */
    public static LazyHolder factoryF = new LazyHolder() {
        @Override
        public DomainParams create() {
            EndomorphismParams params = new EndomorphismParams(new BigInteger(StringTable.StringLookup.get(23361), 16), new BigInteger(StringTable.StringLookup.get(23362), 16), new BigInteger[]{new BigInteger(StringTable.StringLookup.get(23363), 16), new BigInteger(StringTable.StringLookup.get(23364), 16)}, new BigInteger[]{new BigInteger(StringTable.StringLookup.get(23365), 16), new BigInteger(StringTable.StringLookup.get(23363), 16)}, new BigInteger(StringTable.StringLookup.get(23366), 16), new BigInteger(StringTable.StringLookup.get(23367), 16), 208);
            EcCurve2 curve = CryptoRegistry.wrapWithParams(new CurveF(), params);

            return new DomainParams(curve, new EncodedPublicKey(curve, StringDecoder.decode(StringTable.StringLookup.get(23368))), curve.getOrder(), curve.getCofactor(), null);
        }
    };
    /**
     * Also reachable through the alias read from entry 2113 near the end of the static block.
     */
    public static LazyHolder factoryG = new LazyHolder() {
        @Override
        public DomainParams create() {
            byte[] decode = StringDecoder.decode(StringTable.StringLookup.get(24388));
            EcCurve2 curve = wrapPlain(new CurveG());

            EncodedPublicKey point = new EncodedPublicKey(curve, StringDecoder.decode(StringTable.StringLookup.get(24389)));
            return new DomainParams(curve, point, curve.getOrder(), curve.getCofactor(), decode);
        }
    };
    /**
     * Endomorphism factory with integer 240; entry 24072 is reused in both arrays.
     */
    public static LazyHolder factoryH = new LazyHolder() {
        @Override
        public DomainParams create() {
            EndomorphismParams params = new EndomorphismParams(new BigInteger(StringTable.StringLookup.get(24070), 16), new BigInteger(StringTable.StringLookup.get(24071), 16), new BigInteger[]{new BigInteger(StringTable.StringLookup.get(24072), 16), new BigInteger(StringTable.StringLookup.get(24073), 16)}, new BigInteger[]{new BigInteger(StringTable.StringLookup.get(24074), 16), new BigInteger(StringTable.StringLookup.get(24072), 16)}, new BigInteger(StringTable.StringLookup.get(24075), 16), new BigInteger(StringTable.StringLookup.get(24076), 16), 240);
            EcCurve2 curve = CryptoRegistry.wrapWithParams(new CurveH(), params);

            return new DomainParams(curve, new EncodedPublicKey(curve, StringDecoder.decode(StringTable.StringLookup.get(24077))), curve.getOrder(), curve.getCofactor(), null);
        }
    };
    /**
     * Carries an extra byte array; the alias from entry 2114 resolves to this holder.
     */
    public static LazyHolder factoryI = new LazyHolder() {
        @Override
        public DomainParams create() {
            byte[] decode = StringDecoder.decode(StringTable.StringLookup.get(25014));
            EcCurve2 curve = wrapPlain(new CurveI());

            EncodedPublicKey point = new EncodedPublicKey(curve, StringDecoder.decode(StringTable.StringLookup.get(25015)));
            return new DomainParams(curve, point, curve.getOrder(), curve.getCofactor(), decode);
        }
    };
    /**
     * Last endomorphism factory, with integer 272; entry 43964 is repeated across the two arrays.
     * The four integers rise by 32 each: 176, 208, 240, 272.
     */
    public static LazyHolder factoryJ = new LazyHolder() {
        @Override
        public DomainParams create() {
            EndomorphismParams params = new EndomorphismParams(new BigInteger(StringTable.StringLookup.get(43962), 16), new BigInteger(StringTable.StringLookup.get(43963), 16), new BigInteger[]{new BigInteger(StringTable.StringLookup.get(43964), 16), new BigInteger(StringTable.StringLookup.get(43965), 16)}, new BigInteger[]{new BigInteger(StringTable.StringLookup.get(43966), 16), new BigInteger(StringTable.StringLookup.get(43964), 16)}, new BigInteger(StringTable.StringLookup.get(43967), 16), new BigInteger(StringTable.StringLookup.get(43968), 16), 272);
            EcCurve2 curve = CryptoRegistry.wrapWithParams(new CurveJ(), params);

            return new DomainParams(curve, new EncodedPublicKey(curve, StringDecoder.decode(StringTable.StringLookup.get(43969))), curve.getOrder(), curve.getCofactor(), null);
        }
    };
    /**
     * Aliased by entry 2115; its decoded extra bytes pass through unchanged.
     */
    public static LazyHolder factoryK = new LazyHolder() {
        @Override
        public DomainParams create() {
            byte[] decode = StringDecoder.decode(StringTable.StringLookup.get(43834));
            EcCurve2 curve = wrapPlain(new CurveK());

            EncodedPublicKey point = new EncodedPublicKey(curve, StringDecoder.decode(StringTable.StringLookup.get(43835)));
            return new DomainParams(curve, point, curve.getOrder(), curve.getCofactor(), decode);
        }
    };
    /**
     * Aliased by entry 2116, so two names lead to this holder.
     */
    public static LazyHolder factoryL = new LazyHolder() {
        @Override
        public DomainParams create() {
            byte[] decode = StringDecoder.decode(StringTable.StringLookup.get(43840));
            EcCurve2 curve = wrapPlain(new CurveL());

            EncodedPublicKey point = new EncodedPublicKey(curve, StringDecoder.decode(StringTable.StringLookup.get(43841)));
            return new DomainParams(curve, point, curve.getOrder(), curve.getCofactor(), decode);
        }
    };
    /**
     * Aliased by entry 2117, the last alias the static block registers.
     */
    public static LazyHolder factoryM = new LazyHolder() {
        @Override
        public DomainParams create() {
            byte[] decode = StringDecoder.decode(StringTable.StringLookup.get(43880));
            EcCurve2 curve = wrapPlain(new CurveM());

            EncodedPublicKey point = new EncodedPublicKey(curve, StringDecoder.decode(StringTable.StringLookup.get(43881)));
            return new DomainParams(curve, point, curve.getOrder(), curve.getCofactor(), decode);
        }
    };
    /**
     * Named only under CURVE_N; no alias refers to it.
     */
    public static LazyHolder factoryN = new LazyHolder() {
        @Override
        public DomainParams create() {
            byte[] decode = StringDecoder.decode(StringTable.StringLookup.get(43892));
            EcCurve2 curve = wrapPlain(new CurveN());

            EncodedPublicKey point = new EncodedPublicKey(curve, StringDecoder.decode(StringTable.StringLookup.get(43893)));
            return new DomainParams(curve, point, curve.getOrder(), curve.getCofactor(), decode);
        }
    };
    /**
     * Primary name from entry 2085, reachable by that name and by CURVE_O.
     */
    public static LazyHolder factoryO = new LazyHolder() {
        @Override
        public DomainParams create() {
            byte[] decode = StringDecoder.decode(StringTable.StringLookup.get(43689));
            EcCurve2 curve = wrapPlain(new CurveO());

            EncodedPublicKey point = new EncodedPublicKey(curve, StringDecoder.decode(StringTable.StringLookup.get(43690)));
            return new DomainParams(curve, point, curve.getOrder(), curve.getCofactor(), decode);
        }
    };
    /**
     * Primary name from entry 2086 with extra bytes; no alias.
     */
    public static LazyHolder factoryP = new LazyHolder() {
        @Override
        public DomainParams create() {
            byte[] decode = StringDecoder.decode(StringTable.StringLookup.get(43701));
            EcCurve2 curve = wrapPlain(new CurveP());

            EncodedPublicKey point = new EncodedPublicKey(curve, StringDecoder.decode(StringTable.StringLookup.get(43702)));
            return new DomainParams(curve, point, curve.getOrder(), curve.getCofactor(), decode);
        }
    };
    /**
     * Primary name from entry 2087 with extra bytes; no alias.
     */
    public static LazyHolder factoryQ = new LazyHolder() {
        @Override
        public DomainParams create() {
            byte[] decode = StringDecoder.decode(StringTable.StringLookup.get(43712));
            EcCurve2 curve = wrapPlain(new CurveQ());

            EncodedPublicKey point = new EncodedPublicKey(curve, StringDecoder.decode(StringTable.StringLookup.get(43713)));
            return new DomainParams(curve, point, curve.getOrder(), curve.getCofactor(), decode);
        }
    };
    /**
     * Passes null for the extra bytes; aliased by entry 2108.
     */
    public static LazyHolder factoryR = new LazyHolder() {
        @Override
        public DomainParams create() {
            EcCurve2 curve = wrapPlain(new CurveR());

            EncodedPublicKey point = new EncodedPublicKey(curve, StringDecoder.decode(StringTable.StringLookup.get(43714)));
            return new DomainParams(curve, point, curve.getOrder(), curve.getCofactor(), null);
        }
    };
    /**
     * Extra bytes from entry 43723, point from 43724; no alias.
     */
    public static LazyHolder factoryS = new LazyHolder() {
        @Override
        public DomainParams create() {
            byte[] decode = StringDecoder.decode(StringTable.StringLookup.get(43723));
            EcCurve2 curve = wrapPlain(new CurveS());

            EncodedPublicKey point = new EncodedPublicKey(curve, StringDecoder.decode(StringTable.StringLookup.get(43724)));
            return new DomainParams(curve, point, curve.getOrder(), curve.getCofactor(), decode);
        }
    };
    /**
     * Target of the first alias registered, entry 2103.
     */
    public static LazyHolder factoryT = new LazyHolder() {
        @Override
        public DomainParams create() {
            byte[] decode = StringDecoder.decode(StringTable.StringLookup.get(43669));
            EcCurve2 curve = wrapPlain(new CurveT());

            EncodedPublicKey point = new EncodedPublicKey(curve, StringDecoder.decode(StringTable.StringLookup.get(43670)));
            return new DomainParams(curve, point, curve.getOrder(), curve.getCofactor(), decode);
        }
    };
    /**
     * Named under CURVE_U with extra bytes and no alias.
     */
    public static LazyHolder factoryU = new LazyHolder() {
        @Override
        public DomainParams create() {
            byte[] decode = StringDecoder.decode(StringTable.StringLookup.get(43675));
            EcCurve2 curve = wrapPlain(new CurveU());

            EncodedPublicKey point = new EncodedPublicKey(curve, StringDecoder.decode(StringTable.StringLookup.get(43676)));
            return new DomainParams(curve, point, curve.getOrder(), curve.getCofactor(), decode);
        }
    };
    /**
     * Named under CURVE_V with extra bytes and no alias.
     */
    public static LazyHolder factoryV = new LazyHolder() {
        @Override
        public DomainParams create() {
            byte[] decode = StringDecoder.decode(StringTable.StringLookup.get(43682));
            EcCurve2 curve = wrapPlain(new CurveV());

            EncodedPublicKey point = new EncodedPublicKey(curve, StringDecoder.decode(StringTable.StringLookup.get(43683)));
            return new DomainParams(curve, point, curve.getOrder(), curve.getCofactor(), decode);
        }
    };
    /**
     * Passes null for the extra bytes; aliased by entry 2109.
     */
    public static LazyHolder factoryW = new LazyHolder() {
        @Override
        public DomainParams create() {
            EcCurve2 curve = wrapPlain(new CurveW());

            EncodedPublicKey point = new EncodedPublicKey(curve, StringDecoder.decode(StringTable.StringLookup.get(43767)));
            return new DomainParams(curve, point, curve.getOrder(), curve.getCofactor(), null);
        }
    };
    /**
     * Carries extra bytes; aliased by entry 2104.
     */
    public static LazyHolder factoryX = new LazyHolder() {
        @Override
        public DomainParams create() {
            byte[] decode = StringDecoder.decode(StringTable.StringLookup.get(43771));
            EcCurve2 curve = wrapPlain(new CurveX());

            EncodedPublicKey point = new EncodedPublicKey(curve, StringDecoder.decode(StringTable.StringLookup.get(43772)));
            return new DomainParams(curve, point, curve.getOrder(), curve.getCofactor(), decode);
        }
    };
    /**
     * Null extra bytes and no alias, so only its primary name and CURVE_Y reach it.
     */
    public static LazyHolder factoryY = new LazyHolder() {
        @Override
        public DomainParams create() {
            EcCurve2 curve = wrapPlain(new CurveY());

            EncodedPublicKey point = new EncodedPublicKey(curve, StringDecoder.decode(StringTable.StringLookup.get(43780)));
            return new DomainParams(curve, point, curve.getOrder(), curve.getCofactor(), null);
        }
    };
    /**
     * Null extra bytes; aliased by entry 2110.
     */
    public static LazyHolder factoryZ = new LazyHolder() {
        @Override
        public DomainParams create() {
            EcCurve2 curve = wrapPlain(new CurveZ());

            EncodedPublicKey point = new EncodedPublicKey(curve, StringDecoder.decode(StringTable.StringLookup.get(43785)));
            return new DomainParams(curve, point, curve.getOrder(), curve.getCofactor(), null);
        }
    };
    /**
     * Carries extra bytes; aliased by entry 2105.
     */
    public static LazyHolder factoryUpperA = new LazyHolder() {
        @Override
        public DomainParams create() {
            byte[] decode = StringDecoder.decode(StringTable.StringLookup.get(43734));
            EcCurve2 curve = wrapPlain(new CurveUpperA());

            EncodedPublicKey point = new EncodedPublicKey(curve, StringDecoder.decode(StringTable.StringLookup.get(43735)));
            return new DomainParams(curve, point, curve.getOrder(), curve.getCofactor(), decode);
        }
    };
    /**
     * Null extra bytes; aliased by entry 2111.
     */
    public static LazyHolder factoryUpperB = new LazyHolder() {
        @Override
        public DomainParams create() {
            EcCurve2 curve = wrapPlain(new CurveUpperB());

            EncodedPublicKey point = new EncodedPublicKey(curve, StringDecoder.decode(StringTable.StringLookup.get(43749)));
            return new DomainParams(curve, point, curve.getOrder(), curve.getCofactor(), null);
        }
    };
    /**
     * Carries extra bytes; aliased by entry 2106.
     */
    public static LazyHolder factoryUpperC = new LazyHolder() {
        @Override
        public DomainParams create() {
            byte[] decode = StringDecoder.decode(StringTable.StringLookup.get(43752));
            EcCurve2 curve = wrapPlain(new CurveUpperC());

            EncodedPublicKey point = new EncodedPublicKey(curve, StringDecoder.decode(StringTable.StringLookup.get(43753)));
            return new DomainParams(curve, point, curve.getOrder(), curve.getCofactor(), decode);
        }
    };
    /**
     * Null extra bytes; aliased by entry 2112.
     */
    public static LazyHolder factoryUpperD = new LazyHolder() {
        @Override
        public DomainParams create() {
            EcCurve2 curve = wrapPlain(new CurveUpperD());

            EncodedPublicKey point = new EncodedPublicKey(curve, StringDecoder.decode(StringTable.StringLookup.get(45720)));
            return new DomainParams(curve, point, curve.getOrder(), curve.getCofactor(), null);
        }
    };
    /**
     * Carries extra bytes; aliased by entry 2107.
     */
    public static LazyHolder factoryUpperE = new LazyHolder() {
        @Override
        public DomainParams create() {
            byte[] decode = StringDecoder.decode(StringTable.StringLookup.get(45745));
            EcCurve2 curve = wrapPlain(new CurveUpperE());

            EncodedPublicKey point = new EncodedPublicKey(curve, StringDecoder.decode(StringTable.StringLookup.get(45746)));
            return new DomainParams(curve, point, curve.getOrder(), curve.getCofactor(), decode);
        }
    };
    /**
     * Registered under ExtraCurveOids.CURVE_UPPER_F, the one identifier not taken from CurveOids,
     * and has no alias.
     */
    public static LazyHolder factoryUpperF = new LazyHolder() {
        @Override
        public DomainParams create() {
            // Set to null directly instead of being decoded, so DomainParams gets no extra bytes.
            byte[] decode = null;
            EcCurve2 curve = wrapPlain(new CurveUpperF());

            EncodedPublicKey point = new EncodedPublicKey(curve, StringDecoder.decode(StringTable.StringLookup.get(45750)));
            return new DomainParams(curve, point, curve.getOrder(), curve.getCofactor(), decode);
        }
    };
    /**
     * Maps a normalized name, primary or alias, to its LazyHolder. createByName reads only this
     * map, and it is the one map that holds factoryA. Hashtable rejects null keys and values with
     * NullPointerException.
     */
    public static final Hashtable entriesByName = new Hashtable<>();
    /**
     * Maps a normalized name, aliases included, to its ASN1Ident. Names from registerSimple are
     * absent.
     */
    public static final Hashtable aliasesByName = new Hashtable<>();
    /**
     * Maps an ASN1Ident to its LazyHolder. createByKey reads it, and registerAlias refuses
     * identifiers missing here.
     */
    public static final Hashtable entriesByKey = new Hashtable<>();
    /**
     * Maps an ASN1Ident to the raw primary name given to registerNamed. registerAlias never writes
     * here, so aliases cannot replace that name.
     */
    public static final Hashtable namesByKey = new Hashtable<>();
    /**
     * Raw primary names in registration order, factoryA's first. Aliases are not added, so it
     * holds 32 entries after the static block.
     */
    public static final Vector orderedNames = new Vector<>();

    static {
        // Java runs static initializers in textual order, so this block runs after the factories
        // and maps above exist. Placed before the map declarations, it would find them null.
        registerSimple(StringTable.StringLookup.get(2071), factoryA);
        // Each registerNamed call adds the raw name to orderedNames and files the holder under its
        // normalized name and its identifier.
        registerNamed(StringTable.StringLookup.get(2072), CurveOids.CURVE_B, factoryB);
        registerNamed(StringTable.StringLookup.get(2073), CurveOids.CURVE_C, factoryC);
        registerNamed(StringTable.StringLookup.get(2074), CurveOids.CURVE_D, factoryD);
        registerNamed(StringTable.StringLookup.get(2075), CurveOids.CURVE_E, factoryE);
        registerNamed(StringTable.StringLookup.get(2076), CurveOids.CURVE_F, factoryF);
        registerNamed(StringTable.StringLookup.get(2077), CurveOids.CURVE_G, factoryG);
        registerNamed(StringTable.StringLookup.get(2078), CurveOids.CURVE_H, factoryH);
        registerNamed(StringTable.StringLookup.get(2079), CurveOids.CURVE_I, factoryI);
        registerNamed(StringTable.StringLookup.get(2080), CurveOids.CURVE_J, factoryJ);
        registerNamed(StringTable.StringLookup.get(2081), CurveOids.CURVE_K, factoryK);
        registerNamed(StringTable.StringLookup.get(2082), CurveOids.CURVE_L, factoryL);
        registerNamed(StringTable.StringLookup.get(2083), CurveOids.CURVE_M, factoryM);
        registerNamed(StringTable.StringLookup.get(2084), CurveOids.CURVE_N, factoryN);
        registerNamed(StringTable.StringLookup.get(2085), CurveOids.CURVE_O, factoryO);
        registerNamed(StringTable.StringLookup.get(2086), CurveOids.CURVE_P, factoryP);
        registerNamed(StringTable.StringLookup.get(2087), CurveOids.CURVE_Q, factoryQ);
        registerNamed(StringTable.StringLookup.get(2088), CurveOids.CURVE_R, factoryR);
        registerNamed(StringTable.StringLookup.get(2089), CurveOids.CURVE_S, factoryS);
        registerNamed(StringTable.StringLookup.get(2090), CurveOids.CURVE_T, factoryT);
        registerNamed(StringTable.StringLookup.get(2091), CurveOids.CURVE_U, factoryU);
        registerNamed(StringTable.StringLookup.get(2092), CurveOids.CURVE_V, factoryV);
        registerNamed(StringTable.StringLookup.get(2093), CurveOids.CURVE_W, factoryW);
        registerNamed(StringTable.StringLookup.get(2094), CurveOids.CURVE_X, factoryX);
        registerNamed(StringTable.StringLookup.get(2095), CurveOids.CURVE_Y, factoryY);
        registerNamed(StringTable.StringLookup.get(2096), CurveOids.CURVE_Z, factoryZ);
        registerNamed(StringTable.StringLookup.get(2097), CurveOids.CURVE_UPPER_A, factoryUpperA);
        registerNamed(StringTable.StringLookup.get(2098), CurveOids.CURVE_UPPER_B, factoryUpperB);
        registerNamed(StringTable.StringLookup.get(2099), CurveOids.CURVE_UPPER_C, factoryUpperC);
        registerNamed(StringTable.StringLookup.get(2100), CurveOids.CURVE_UPPER_D, factoryUpperD);
        registerNamed(StringTable.StringLookup.get(2101), CurveOids.CURVE_UPPER_E, factoryUpperE);
        // The last primary registration takes its identifier from ExtraCurveOids.
        registerNamed(StringTable.StringLookup.get(2102), ExtraCurveOids.CURVE_UPPER_F, factoryUpperF);
        // Additional names for curves registered above
        registerAlias(StringTable.StringLookup.get(2103), CurveOids.CURVE_T);
        // Each alias must come after the registerNamed call for its identifier. Otherwise
        // registerAlias throws IllegalStateException, which fails class initialization.
        registerAlias(StringTable.StringLookup.get(2104), CurveOids.CURVE_X);
        registerAlias(StringTable.StringLookup.get(2105), CurveOids.CURVE_UPPER_A);
        registerAlias(StringTable.StringLookup.get(2106), CurveOids.CURVE_UPPER_C);
        registerAlias(StringTable.StringLookup.get(2107), CurveOids.CURVE_UPPER_E);
        registerAlias(StringTable.StringLookup.get(2108), CurveOids.CURVE_R);
        registerAlias(StringTable.StringLookup.get(2109), CurveOids.CURVE_W);
        registerAlias(StringTable.StringLookup.get(2110), CurveOids.CURVE_Z);
        registerAlias(StringTable.StringLookup.get(2111), CurveOids.CURVE_UPPER_B);
        registerAlias(StringTable.StringLookup.get(2112), CurveOids.CURVE_UPPER_D);
        registerAlias(StringTable.StringLookup.get(2113), CurveOids.CURVE_G);
        registerAlias(StringTable.StringLookup.get(2114), CurveOids.CURVE_I);
        registerAlias(StringTable.StringLookup.get(2115), CurveOids.CURVE_K);
        registerAlias(StringTable.StringLookup.get(2116), CurveOids.CURVE_L);
        registerAlias(StringTable.StringLookup.get(2117), CurveOids.CURVE_M);
    }

    /**
     * Returns the curve unchanged through identityEngine; every factory except C, F, H and J uses
     * it.
     */
    public static EcCurve2 wrapPlain(EcCurve2 raw) {
        return identityEngine(raw);
    }

    /**
     * Used by factoryC, factoryF, factoryH and factoryJ; forwards to wrapWithKeyParams.
     */
    public static EcCurve2 wrapWithParams(EcCurve2 raw, EndomorphismParams params) {
        return wrapWithKeyParams(raw, params);
    }

    /**
     * No conversion happens: the argument itself comes back, so the curve keeps its own
     * configuration.
     */
    public static EcCurve2 identityEngine(EcCurve2 curve) {
        return curve;
    }

    public static EcCurve2 wrapWithKeyParams(EcCurve2 curve, EndomorphismParams params) {
        // Builds a new curve via the configure() builder with an Endomorphism made from the
        // original curve and params; callers read order and cofactor from this result.
        return curve.configure().setEndomorphism(new Endomorphism(curve, params)).create();
    }

    /**
     * Stores the holder by normalized name only; nothing is keyed by identifier, so aliases and
     * key lookups cannot find it.
     */
    public static void registerSimple(String str, LazyHolder lazyHolder) {
        orderedNames.addElement(str);
        String key = CaseKeyNormalizer.normalize(str);
        entriesByName.put(key, lazyHolder);
    }

    public static void registerAlias(String str, ASN1Ident aSN1Identifier) {
        // Looking up by identifier first means the alias shares the exact holder object of the
        // primary name.
        Object obj = entriesByKey.get(aSN1Identifier);
        if (obj == null) {
            // The throw comes before any write, so a failed alias leaves every map unchanged.
            throw new IllegalStateException();
        }
        String key = CaseKeyNormalizer.normalize(str);
        // Hashtable.put replaces any earlier entry under this key, so an alias that normalizes
        // like an existing name takes that name over.
        aliasesByName.put(key, aSN1Identifier);
        entriesByName.put(key, obj);
    }

    /**
     * Writes to all five structures: the raw name goes to orderedNames and namesByKey, the
     * normalized one to the two name maps. Registering an identifier twice replaces its holder and
     * primary name but appends the name to orderedNames a second time.
     */
    public static void registerNamed(String str, ASN1Ident aSN1Identifier, LazyHolder lazyHolder) {
        orderedNames.addElement(str);
        namesByKey.put(aSN1Identifier, str);
        entriesByKey.put(aSN1Identifier, lazyHolder);
        String key = CaseKeyNormalizer.normalize(str);
        aliasesByName.put(key, aSN1Identifier);
        entriesByName.put(key, lazyHolder);
    }

    public static DomainParams createByName(String str) {
        // The input is normalized the same way as at registration, so any spelling with the same
        // normalized form finds the entry.
        LazyHolder lazyHolder = (LazyHolder) entriesByName.get(CaseKeyNormalizer.normalize(str));
        if (lazyHolder == null) {
            // Unknown names give null rather than an exception.
            return null;
        }
        return lazyHolder.get();
    }

    public static DomainParams createByKey(ASN1Ident aSN1Identifier) {
        // Looks up by identifier only, so factoryA, registered without one, gives null here. A
        // null identifier makes Hashtable.get throw NullPointerException.
        LazyHolder lazyHolder = (LazyHolder) entriesByKey.get(aSN1Identifier);
        if (lazyHolder == null) {
            return null;
        }
        return lazyHolder.get();
    }
}
