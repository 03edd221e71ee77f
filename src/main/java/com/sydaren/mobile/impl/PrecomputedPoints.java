/*
 * Mutable holder for a point's precomputed tables and doubled point; all three fields stay null
 * until their setters run.
 */
package com.sydaren.mobile.impl;

public class PrecomputedPoints implements PrecomputationInfo {
    /**
     * The sums read slot |d|>>>1 for an odd digit d, using the negative table for digits of
     * opposite sign.
     */
    public CurvePoint[] positivePoints = null;
    public CurvePoint[] negativePoints = null;
    public CurvePoint twicePoint = null;

    public CurvePoint[] getPositivePoints() {
        return positivePoints;
    }

    public CurvePoint[] getNegativePoints() {
        return negativePoints;
    }

    public CurvePoint getTwicePoint() {
        return twicePoint;
    }

    public void setPositivePoints(CurvePoint[] positivePoints) {
        this.positivePoints = positivePoints;
    }

    public void setNegativePoints(CurvePoint[] negativePoints) {
        this.negativePoints = negativePoints;
    }

    public void setTwicePoint(CurvePoint twicePoint) {
        this.twicePoint = twicePoint;
    }
}
