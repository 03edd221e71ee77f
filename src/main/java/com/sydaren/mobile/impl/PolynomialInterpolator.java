/*
 * Defines an interpolator contract of query methods at a parameter t, plus factory methods
 * choosing an implementation. createInterpolator picks by type code and point count;
 * createIndexedInterpolator always builds an ArcInterpolator. Only the constant case is
 * implemented here, and every one of its queries ignores t.
 */
package com.sydaren.mobile.impl;

public abstract class PolynomialInterpolator {
    public abstract double getDerivative(double t, int i);

    public abstract void getDerivatives(double t, double[] out);

    public abstract void getDerivativesFloat(double t, float[] out);

    public abstract double getHigherDerivative(double t, int i);

    public abstract void getHigherDerivatives(double t, double[] out);

    public abstract double[] getConstants();

    public static class ConstantInterpolator extends PolynomialInterpolator {
        public double mConstant;
        /**
         * Kept as given without copying, so changes the caller makes show through.
         */
        public double[] mDerivs;

        public ConstantInterpolator(double constant, double[] derivs) {
            this.mConstant = constant;
            this.mDerivs = derivs;
        }

        @Override
        public double getDerivative(double t, int i) {
            return this.mDerivs[i];
        }

        @Override
        public void getDerivatives(double t, double[] out) {
            double[] derivs = this.mDerivs;
            // out must be at least as long as mDerivs, or arraycopy throws
            // IndexOutOfBoundsException.
            System.arraycopy(derivs, 0, out, 0, derivs.length);
        }

        @Override
        public void getDerivativesFloat(double t, float[] out) {
            int i = 0;
            while (true) {
                double[] derivs = this.mDerivs;
                if (i < derivs.length) {
                    out[i] = (float) derivs[i];
                    i++;
                } else {
                    return;
                }
            }
        }

        @Override
        public double getHigherDerivative(double t, int i) {
            // Always 0 whatever t and i, so i is not range-checked here, unlike getDerivative.
            return 0.0d;
        }

        @Override
        public void getHigherDerivatives(double t, double[] out) {
            for (int i = 0; i < this.mDerivs.length; i++) {
                out[i] = 0.0d;
            }
        }

        @Override
        public double[] getConstants() {
            return new double[]{this.mConstant};
        }
    }

    public static PolynomialInterpolator createInterpolator(int type, double[] points, double[][] values) {
        // a single point always yields a constant interpolator
        if (points.length == 1) {
            type = 2;
        }
        // Type 0 selects the monotonic version and 2 the constant one; any other code, e.g. 1 with
        // three points, falls through to LinearSegmentInterpolator.
        if (type == 0) {
            return new MonotonicInterpolator(points, values);
        }
        if (type != 2) {
            return new LinearSegmentInterpolator(points, values);
        }
        // mConstant takes points[0] and mDerivs takes values[0], so getConstants returns the first
        // point.
        return new ConstantInterpolator(points[0], values[0]);
    }

    public static PolynomialInterpolator createIndexedInterpolator(int[] modes, double[] points, double[][] values) {
        return new ArcInterpolator(modes, points, values);
    }
}
