/*
 * Implements doubling, addition, combined double-and-add, negation and affine-y recovery for
 * points on a binary-field curve. A point is stored as X, L and one Z coordinate, and the affine y
 * is (L + X)·X / Z. In this field addition also serves as subtraction, so differences are written
 * with add. A point whose X is zero keeps its affine y directly in L; results of this kind are
 * built here as (0, sqrt(b)). Every operation checks for that point and for infinity first. Each
 * operation returns a new point carrying this point's compression flag.
 */
package com.sydaren.mobile.impl;

public class ProjectivePoint extends CurvePoint.EcPointBase {
  public ProjectivePoint(EcCurve2 curve, FieldElement2 x, FieldElement2 y) {
    this(curve, x, y, false);
  }

  public ProjectivePoint(EcCurve2 curve, FieldElement2 x, FieldElement2 y, boolean withCompression) {
    super(curve, x, y);

    // x and y must be both null (infinity) or both non-null.
    if ((x == null) != (y == null)) {
      throw new IllegalArgumentException(StringTable.StringLookup.get(49005));
    }

    this.withCompression = withCompression;
  }

  public ProjectivePoint(EcCurve2 curve, FieldElement2 x, FieldElement2 y, FieldElement2[] zs,
      boolean withCompression) {
    super(curve, x, y, zs);

    this.withCompression = withCompression;
  }

  @Override
  public CurvePoint twice() {
    if (this.isInfinity()) {
      return this;
    }

    EcCurve2 curve = this.getCurve();
    FieldElement2 X1 = this.x;
    // The point with x = 0 is its own negative (negate returns it unchanged), so its double is
    // infinity.
    if (X1.isZero()) {
      return curve.getInfinity();
    }

    FieldElement2 L1 = this.y, Z1 = this.zs[0];
    // When Z1 is one, the multiplications by Z1 are skipped for affine input.
    boolean Z1IsOne = Z1.isOne();

    FieldElement2 L1Z1 = Z1IsOne ? L1 : L1.multiply(Z1);
    FieldElement2 Z1Sq = Z1IsOne ? Z1 : Z1.square();
    FieldElement2 a = curve.getA();
    FieldElement2 aZ1Sq = Z1IsOne ? a : a.multiply(Z1Sq);
    FieldElement2 T = L1.square().add(L1Z1).add(aZ1Sq);
    // A zero T means the doubled point's x is zero, so the result is the special point (0,
    // sqrt(b)).
    if (T.isZero()) {
      return new ProjectivePoint(curve, T, curve.getB().sqrt(), this.withCompression);
    }

    FieldElement2 X3 = T.square();
    FieldElement2 Z3 = Z1IsOne ? T : T.multiply(Z1Sq);
    FieldElement2 L3 = (Z1IsOne ? X1 : X1.multiply(Z1)).squarePlusProduct(T, L1Z1).add(X3).add(Z3);

    return new ProjectivePoint(curve, X3, L3, new FieldElement2[]{ Z3 }, this.withCompression);
  }

  @Override
  public CurvePoint twiceAndAdd(CurvePoint b) {
    if (this.isInfinity()) {
      // Doubling infinity gives infinity, so only b remains.
      return b;
    }
    if (b.isInfinity()) {
      return this.twice();
    }

    EcCurve2 curve = this.getCurve();
    FieldElement2 X1 = this.x;
    // Here 2·this is infinity, so the sum is b.
    if (X1.isZero()) {
      return b;
    }

    FieldElement2 X2 = b.getRawX(), Z2 = b.getZ(0);

    // Fast path only when the other point is affine and not on the x = 0 axis
    if (!X2.isZero() && Z2.isOne()) {
      FieldElement2 L1 = this.y, Z1 = this.zs[0];
      FieldElement2 L2 = b.getRawY();

      FieldElement2 X1Sq = X1.square();
      FieldElement2 L1Sq = L1.square();
      FieldElement2 Z1Sq = Z1.square();
      FieldElement2 L1Z1 = L1.multiply(Z1);

      FieldElement2 T = curve.getA().multiply(Z1Sq).add(L1Sq).add(L1Z1);
      FieldElement2 L2plus1 = L2.addOne();
      FieldElement2 A = curve.getA().add(L2plus1).multiply(Z1Sq).add(L1Sq).multiplyPlusProduct(T, X1Sq, Z1Sq);
      FieldElement2 X2Z1Sq = X2.multiply(Z1Sq);
      FieldElement2 B = X2Z1Sq.add(T).square();
      // A zero B means b has the same x as 2·this. If A is also zero the two points are equal and
      // the sum is b doubled; otherwise they are negatives and the sum is infinity.
      if (B.isZero()) {
        if (A.isZero()) {
          return b.twice();
        }
        return curve.getInfinity();
      }

      // When A is zero, X3 = A²·... is zero, so the result is the x = 0 point.
      if (A.isZero()) {
        return new ProjectivePoint(curve, A, curve.getB().sqrt(), this.withCompression);
      }

      FieldElement2 X3 = A.square().multiply(X2Z1Sq);
      FieldElement2 Z3 = A.multiply(B).multiply(Z1Sq);
      FieldElement2 L3 = A.add(B).square().multiplyPlusProduct(T, L2plus1, Z3);

      return new ProjectivePoint(curve, X3, L3, new FieldElement2[]{ Z3 }, this.withCompression);
    }

    // The general path is used when b is not affine or has x = 0.
    return this.twice().add(b);
  }

  @Override
  public CurvePoint add(CurvePoint b) {
    if (this.isInfinity()) {
      return b;
    }
    if (b.isInfinity()) {
      return this;
    }

    EcCurve2 curve = this.getCurve();

    FieldElement2 X1 = this.x;
    FieldElement2 X2 = b.getRawX();
    // Only one curve point has x = 0, so two such points are equal and sum to infinity. Otherwise
    // the operands are swapped, so the X2-is-zero branch below handles the case.
    if (X1.isZero()) {
      if (X2.isZero()) {
        return curve.getInfinity();
      }
      return b.add(this);
    }

    FieldElement2 L1 = this.y;
    FieldElement2 Z1 = this.zs[0];

    FieldElement2 L2 = b.getRawY();
    FieldElement2 Z2 = b.getZ(0);

    boolean Z1IsOne = Z1.isOne();
    FieldElement2 U2, S2;
    // Each side is multiplied by the other's Z so both points share a denominator before the x and
    // L values are compared.
    if (!Z1IsOne) {
      U2 = X2.multiply(Z1);
      S2 = L2.multiply(Z1);
    } else {
      U2 = X2;
      S2 = L2;
    }

    boolean Z2IsOne = Z2.isOne();
    FieldElement2 S1;
    if (!Z2IsOne) {
      X1 = X1.multiply(Z2);
      S1 = L1.multiply(Z2);
    } else {
      S1 = L1;
    }

    FieldElement2 B = S1.add(S2);
    FieldElement2 A = X1.add(U2);

    // A compares the x values and B compares the L values. Both zero means the points are equal,
    // so the point is doubled. A zero alone means they are negatives, so the sum is infinity.
    if (A.isZero()) {
      if (B.isZero()) {
        return this.twice();
      }
      return curve.getInfinity();
    }

    FieldElement2 X3, L3, Z3;
    // Here b stores its affine y directly, so this point is made affine. The slope (y1 + y2)/x1 is
    // then used, because x2 = 0.
    if (X2.isZero()) {
      CurvePoint p = this.normalize();
      FieldElement2 X1Affine = p.getAffineX();
      FieldElement2 Y1Affine = p.getAffineY();

      FieldElement2 L = Y1Affine.add(L2).divide(X1Affine);
      X3 = L.square().add(L).add(X1Affine).add(curve.getA());
      // A zero x means the sum is the special x = 0 point.
      if (X3.isZero()) {
        return new ProjectivePoint(curve, X3, curve.getB().sqrt(), this.withCompression);
      }

      L3 = L.multiply(X1Affine.add(X3)).add(X3).add(Y1Affine).divide(X3).add(X3);
      Z3 = curve.fromBigInteger(CharacteristicConstants.ONE);
    } else {
      FieldElement2 ASq = A.square();
      FieldElement2 AU1 = B.multiply(X1);
      FieldElement2 AU2 = B.multiply(U2);

      X3 = AU1.multiply(AU2);
      // A zero x means the sum is the special x = 0 point.
      if (X3.isZero()) {
        return new ProjectivePoint(curve, X3, curve.getB().sqrt(), this.withCompression);
      }

      FieldElement2 ABZ2 = B.multiply(ASq);
      if (!Z2IsOne) {
        ABZ2 = ABZ2.multiply(Z2);
      }

      L3 = AU2.add(ASq).squarePlusProduct(ABZ2, L1.add(Z1));
      Z3 = !Z1IsOne ? ABZ2.multiply(Z1) : ABZ2;
    }

    return new ProjectivePoint(curve, X3, L3, new FieldElement2[] { Z3 }, this.withCompression);
  }

  @Override
  public boolean isCoordinateOdd() {
    FieldElement2 X = this.getRawX();
    if (X.isZero()) {
      return false;
    }
    // The result compares bit zero of the raw L and X values. It is always false for the x = 0
    // point.
    return this.getRawY().testBitZero() != X.testBitZero();
  }

  @Override
  public FieldElement2 getAffineY() {
    FieldElement2 X = this.x, L = this.y;
    // For infinity or the x = 0 point, L already holds the stored value and is returned as is.
    if (!this.isInfinity() && !X.isZero()) {
      FieldElement2 Y = L.add(X).multiply(X);
      FieldElement2 Z = this.zs[0];
      return !Z.isOne() ? Y.divide(Z) : Y;
    }
    return L;
  }

  @Override
  public CurvePoint negate() {
    if (!this.isInfinity()) {
      FieldElement2 X = this.x;
      if (!X.isZero()) {
        // Negation keeps X and Z and adds Z to L. The x = 0 point and infinity are their own
        // negatives.
        FieldElement2 L = this.y, Z = this.zs[0];
        return new ProjectivePoint(this.curve, X, L.add(Z), new FieldElement2[] { Z },
            this.withCompression);
      }
    }
    return this;
  }
}
