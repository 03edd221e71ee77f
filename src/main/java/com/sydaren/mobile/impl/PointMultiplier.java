/*
 * Multiplies a curve point by a scalar by passing both unchanged to
 * ECPointArithmetic.multiplyScalar.
 */
package com.sydaren.mobile.impl;

import java.math.BigInteger;

public class PointMultiplier extends ScalarMultiplier {

	@Override
	public CurvePoint multiplyPoint(final CurvePoint p, final BigInteger scalar) {
		return ECPointArithmetic.multiplyScalar(p, scalar);
	}
}
