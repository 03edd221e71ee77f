/*
 * Static float and int arithmetic helpers alongside buildPath, which turns PathData into an
 * Android Path. buildPath keeps the current pen position in the static scratchPoint, which each
 * call resets and then moves along each segment's vertex.
 */
package com.sydaren.mobile.impl;

import android.graphics.Path;
import android.graphics.PointF;

import java.util.List;

public class PathGeometry {
    public static final PointF scratchPoint = new PointF();

    /**
     * Returns a new PointF; neither argument is modified.
     */
    public static PointF addPoints(PointF pointF, PointF pointF2) {
        return new PointF(pointF.x + pointF2.x, pointF.y + pointF2.y);
    }

    /**
     * Bounds f to [f2, f3]; max is applied last, so when f2 > f3 the result is f2. Example:
     * clampFloat(5, 0, 3) gives min(3, 5) = 3, then max(0, 3) = 3.
     */
    public static float clampFloat(float f, float f2, float f3) {
        return Math.max(f2, Math.min(f3, f));
    }

    /**
     * Same order as clampFloat: clampInt(-2, 0, 10) gives min(10, -2) = -2, then max(0, -2) = 0.
     */
    public static int clampInt(int i, int i2, int i3) {
        return Math.max(i2, Math.min(i3, i));
    }

    /**
     * Inclusive at both ends; a NaN in any argument makes the result false.
     */
    public static boolean inRange(float f, float f2, float f3) {
        return f >= f2 && f <= f3;
    }

    // Integer division rounded toward negative infinity.
    public static int floorDiv(int i, int i2) {
        // Throws ArithmeticException when i2 is zero.
        int i3 = i / i2;
        // True when both operands have the same sign, in which case truncation already equals the
        // floor.
        boolean z = (i ^ i2) >= 0;
        int i4 = i % i2;
        // For opposite signs with a remainder, truncation is one too high: floorDiv(-7, 2) gives
        // -3 with remainder -1, so -4 is returned.
        return (z || i4 == 0) ? i3 : i3 - 1;
    }

    public static int floorMod(float f, float f2) {
        // Both floats are truncated toward zero first, so floorMod(5.9f, 2.5f) computes
        // floorModInt(5, 2) = 1.
        return floorModInt((int) f, (int) f2);
    }

    public static int floorModInt(int i, int i2) {
        // The result takes the divisor's sign: floorModInt(-7, 2) = -7 - (-4 * 2) = 1.
        return i - (floorDiv(i, i2) * i2);
    }

    public static void buildPath(PathData pathData, Path path) {
        // Clears earlier content so the Path reflects only this PathData.
        path.reset();
        PointF start = pathData.getInitialPoint();
        path.moveTo(start.x, start.y);
        // The pen starts at the initial point; straight-segment detection compares against it.
        scratchPoint.set(start.x, start.y);
        // Each entry is cast to CubicSegment, so any other element type throws ClassCastException.
        for (int i = 0; i < pathData.getCurves().size(); i++) {
            CubicSegment cubicSegment = (CubicSegment) pathData.getCurves().get(i);
            PointF control1 = cubicSegment.getControlPoint1();
            PointF control2 = cubicSegment.getControlPoint2();
            PointF vertex = cubicSegment.getVertex();
            PointF pointF = scratchPoint;
            // Control points lying on the segment's ends make it a straight line.
            if (control1.equals(pointF) && control2.equals(vertex)) {
                path.lineTo(vertex.x, vertex.y);
            } else {
                path.cubicTo(control1.x, control1.y, control2.x, control2.y, vertex.x, vertex.y);
            }
            // Advances the pen to this vertex so the next segment's first control point is
            // compared with it.
            pointF.set(vertex.x, vertex.y);
        }
        // Closing joins the last vertex back to the initial point.
        if (pathData.isClosed()) {
            path.close();
        }
    }

    public static float lerp(float f, float f2, float f3) {
        // Moves from f toward f2 by fraction f3: lerp(10, 20, 0.25f) = 10 + 0.25 * 10 = 12.5; f3
        // outside [0, 1] extrapolates.
        return f + (f3 * (f2 - f));
    }

    public static int lerpInt(int i, int i2, float f) {
        // The cast truncates toward zero: lerpInt(0, 10, 0.37f) = (int) 3.7 = 3.
        return (int) (i + (f * (i2 - i)));
    }

    public static void collectMatching(Registry registry, int depth, List list, Registry currentRegistry, CompositeContract contract) {
        // The name is tested against registry at the given depth but appended to currentRegistry
        // before resolving.
        if (registry.matches(contract.getName(), depth)) {
            list.add(currentRegistry.append(contract.getName()).resolve(contract));
        }
    }
}
