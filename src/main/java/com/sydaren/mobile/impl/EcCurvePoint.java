/*
 * Implements group arithmetic for points stored as an x value, a raw y value and a single z value
 * in zs[0]: doubling, addition, a combined double-then-add, negation and recovery of the affine y.
 * Each operation first deals with the point at infinity and with points whose x is zero, then
 * works directly on the stored coordinates. Wherever a z equals one, a multiply or square is
 * skipped. Results are new points made with the array constructor, carrying this point's curve and
 * its isTwisted flag, and the affine y is only derived when getAffineY is asked for it.
 */
package com.sydaren.mobile.impl;

public class EcCurvePoint extends CurvePoint.EcPointBase {
    public EcCurvePoint(final EcCurve2 curve, final FieldElement2 x, final FieldElement2 y) {
        this(curve, x, y, false);
    }

    public EcCurvePoint(final EcCurve2 curve, final FieldElement2 x, final FieldElement2 y, final boolean compressed) {
        super(curve, x, y);

        // Both coordinates must be given or both left null; a single null is rejected with an
        // exception whose message comes from the string table.
        if ((x == null) != (y == null)) {
            throw new IllegalArgumentException(StringStore.StringTable.get(12536));
        }
        // The boolean is kept in isTwisted and copied unchanged into every point that twice,
        // twicePlus, add and negate return.
        this.isTwisted = compressed;
    }

    public EcCurvePoint(final EcCurve2 curve, final FieldElement2 x, final FieldElement2 y, final FieldElement2[] zs, final boolean withCompression) {
        super(curve, x, y, zs);
        this.isTwisted = withCompression;
    }

    @Override
    public CurvePoint twice() {
        if (isInfinity()) {
            return this;
        }

        final EcCurve2 curve = getCurve();

        final FieldElement2 x1 = this.x;
        // The double of a point with zero x is returned as infinity here, so the formulas below
        // never see a zero x.
        if (x1.isZero()) {
            return curve.getInfinity();
        }

        final FieldElement2 y1 = this.y;
        final FieldElement2 z1 = this.zs[0];
        // When z is one, each "multiply by z" or "square z" below collapses to the value itself,
        // saving a multiply and a square.
        final boolean isRandomZ1 = z1.isOne();

        final FieldElement2 y1Squared = isRandomZ1 ? y1 : y1.multiply(z1);
        final FieldElement2 z1Squared = isRandomZ1 ? z1 : z1.square();
        final FieldElement2 t = y1.square().add(y1Squared).add(z1Squared);
        if (t.isZero()) {
            // A zero t yields the point with x zero and y equal to the square root of the curve's
            // b, the same special point add and twicePlus return when their x result is zero.
            return new EcCurvePoint(curve, t, curve.getB().sqrt(), this.isTwisted);
        }

        final FieldElement2 tSquared = t.square();
        // This product becomes the new z and is also added into the new y, so both share one
        // multiply.
        final FieldElement2 tNormalizationDenominator = isRandomZ1 ? t : t.multiply(z1Squared);

        final FieldElement2 x2 = tSquared;
        final FieldElement2 y2 = (isRandomZ1 ? x1 : x1.multiply(z1)).squarePlusProduct(t, y1Squared).add(tSquared).add(tNormalizationDenominator);
        final FieldElement2 z2 = tNormalizationDenominator;

        return new EcCurvePoint(curve, x2, y2, new FieldElement2[]{z2}, this.isTwisted);
    }

    @Override
    public CurvePoint twicePlus(final CurvePoint q) {
        if (isInfinity())
            return q;
        if (q.isInfinity())
            return twice();

        final EcCurve2 curve = getCurve();
        final FieldElement2 x1 = this.x;
        if (x1.isZero()) {
            return q;
        }

        final FieldElement2 x2 = q.getRawXCoord();
        final FieldElement2 z2 = q.getZCoord(0);
        // The combined formula needs q with a nonzero x and a z of one; any other q falls through
        // to twice().add(q) at the end.
        if ((!x2.isZero()) && (z2.isOne())) {

            final FieldElement2 y1 = this.y, z1 = this.zs[0];
            final FieldElement2 y2 = q.getRawYCoord();

            final FieldElement2 x12 = x1.square();
            final FieldElement2 y12 = y1.square();
            final FieldElement2 z12 = z1.square();
            final FieldElement2 y1z1 = y1.multiply(z1);
            final FieldElement2 w1 = z12.add(y12).add(y1z1);
            final FieldElement2 x1z2 = y2.multiply(z12).add(y12).multiplyPlusProduct(w1, x12, z12);
            final FieldElement2 t1 = x2.multiply(z12);
            final FieldElement2 t2 = t1.add(w1).square();
            // With t2 zero, a zero x1z2 sends the result to q.twice() and any other x1z2 gives
            // infinity.
            if (t2.isZero()) {
                if (x1z2.isZero()) {
                    return q.twice();
                }

                return curve.getInfinity();
            }

            if (x1z2.isZero()) {
                return new EcCurvePoint(curve, x1z2, curve.getB().sqrt(), this.isTwisted);
            }

            final FieldElement2 x3 = x1z2.square().multiply(t1);
            final FieldElement2 t2_cube = x1z2.multiply(t2).multiply(z12);
            final FieldElement2 y3 = x1z2.add(t2).square().multiplyPlusProduct(w1, y2.addOne(), t2_cube);
            final FieldElement2 z3 = t2_cube;
            return new EcCurvePoint(curve, x3, y3, new FieldElement2[]{z3}, this.isTwisted);
        }
        return twice().add(q);
    }

    @Override
    public CurvePoint add(final CurvePoint q) {
        if (isInfinity()) {
            return q;
        }
        if (q.isInfinity()) {
            return this;
        }

        final EcCurve2 curve = getCurve();
        final FieldElement2 x1 = this.x;
        final FieldElement2 x2 = q.getRawXCoord();

        // If both x values are zero the sum is infinity; if only this x is zero the operands are
        // swapped so the nonzero x drives the formulas.
        if (x1.isZero()) {
            if (x2.isZero()) {
                return curve.getInfinity();
            }
            return q.add(this);
        }

        final FieldElement2 y1 = this.y, z1 = this.zs[0];
        final FieldElement2 y2 = q.getRawYCoord();
        final FieldElement2 z2 = q.getZCoord(0);
        // Each side is multiplied by the other point's z so the two points can be compared and
        // combined without division; when z1 is one, u2 and v2 are simply q's raw x and y.
        final boolean isRandomZ1 = z1.isOne(), randomZ2 = z2.isOne();
        final FieldElement2 u2 = isRandomZ1 ? x2 : x2.multiply(z1);
        final FieldElement2 v2 = isRandomZ1 ? y2 : y2.multiply(z1);
        final FieldElement2 y1j = randomZ2 ? y1 : y1.multiply(z2);
        final FieldElement2 x1j = randomZ2 ? x1 : x1.multiply(z2);
        final FieldElement2 w = y1j.add(v2);
        final FieldElement2 v = x1j.add(u2);
        // Equal scaled x values mean the points share x: equal scaled y as well makes it a
        // doubling, otherwise the result is infinity.
        if (v.isZero()) {
            if (w.isZero()) {
                return twice();
            }
            return curve.getInfinity();
        }

        final FieldElement2 x3;
        final FieldElement2 y3;
        final FieldElement2 z3;
        // When q's x is zero, the result comes from this point's affine coordinates by field
        // division, so its z is set to one.
        if (x2.isZero()) {
            // q has a zero x coordinate: work from the normalized form of this point
            final CurvePoint p = normalize();
            final FieldElement2 px = p.getAffineX();
            final FieldElement2 py = p.getAffineY();
            final FieldElement2 lambda = py.add(y2).divide(px);
            x3 = lambda.square().add(lambda).add(px).addOne();
            if (x3.isZero()) {
                return new EcCurvePoint(curve, x3, curve.getB().sqrt(), this.isTwisted);
            }
            y3 = lambda.multiply(px.add(x3)).add(x3).add(py).divide(x3).add(x3);
            z3 = curve.toFieldElement(CurveConstants.ONE);
        } else {
            final FieldElement2 v2a = v.square();
            final FieldElement2 v2c = w.multiply(x1j);
            final FieldElement2 v2d = w.multiply(u2);
            x3 = v2c.multiply(v2d);
            if (x3.isZero()) {
                return new EcCurvePoint(curve, x3, curve.getB().sqrt(), this.isTwisted);
            }
            FieldElement2 v3 = w.multiply(v2a);
            // The extra factor of z2 is needed only when q's z is not one.
            if (!randomZ2) {
                v3 = v3.multiply(z2);
            }
            y3 = v2d.add(v2a).squarePlusProduct(v3, y1.add(z1));
            z3 = isRandomZ1 ? v3 : v3.multiply(z1);
        }
        return new EcCurvePoint(curve, x3, y3, new FieldElement2[]{z3}, this.isTwisted);
    }

    @Override
    public boolean hasOddYCoordinate() {
        final FieldElement2 x = getRawXCoord();
        if (x.isZero()) {
            return false;
        }

        final FieldElement2 y = getRawYCoord();

        // Oddness is the comparison of bit zero of raw y with bit zero of x, not bit zero of y
        // alone; a zero x always reports false.
        return y.testBitZero() != x.testBitZero();
    }

    @Override
    public FieldElement2 getAffineY() {
        final FieldElement2 rawY = this.y;

        final FieldElement2 x = this.x;
        if (isInfinity() || x.isZero()) {
            return rawY;
        }

        // The affine y is (rawY + x) * x, divided by z unless z is one; infinity and a zero x
        // return the raw y untouched.
        final FieldElement2 y = rawY.add(x).multiply(x);

        final FieldElement2 d = this.zs[0];
        if (!d.isOne()) {
            return y.divide(d);
        }

        return y;
    }

    @Override
    public CurvePoint negate() {
        // Negation keeps x and z and adds z to the raw y; infinity and the zero-x point are
        // returned as their own negatives.
        return isInfinity() || this.x.isZero() ? this :
                new EcCurvePoint(this.curve, this.x, this.y.add(this.zs[0]), new FieldElement2[]{this.zs[0]}, this.isTwisted);
    }
}
