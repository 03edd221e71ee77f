package com.sydaren.mobile.impl;

/**
 * Holds precomputed point data.
 */
public class PrecomputedPoint implements ConfigMarker {

    /**
     * point and points start as null and index as -1 until a setter runs.
     */
    public CurvePoint point = null;

    public CurvePoint[] points = null;

    public int index = -1;

    /**
     * Getter for the field <code>point</code>.
     */
    public CurvePoint getPoint() {
        return point;
    }

    /**
     * Getter for the field <code>points</code>.
     */
    public CurvePoint[] getPoints() {
        return points;
    }

    /**
     * Getter for the field <code>index</code>.
     */
    public int getIndex() {
        return index;
    }

    /**
     * Setter for the field <code>point</code>.
     */
    public void setPoint(CurvePoint point) {
        this.point = point;
    }

    /**
     * Setter for the field <code>points</code>.
     */
    public void setPoints(CurvePoint[] points) {
        // The array is stored and later returned by reference, so changes made on either side are
        // shared.
        this.points = points;
    }

    /**
     * Setter for the field <code>index</code>.
     */
    public void setIndex(int index) {
        this.index = index;
    }
}
