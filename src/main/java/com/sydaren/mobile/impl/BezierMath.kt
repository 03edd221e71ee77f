/*
 * Evaluates one-dimensional linear, quadratic and cubic Bézier polynomials. It also finds
 * parameters in [0, 1] where they cross zero or turn, for path segments whose points array holds
 * interleaved x, y pairs. Candidates that lie outside [0, 1] by no more than EPSILON are snapped
 * to the nearer end, and all others become NaN. The solve functions return one root. The store
 * functions write accepted roots into a caller's FloatArray and return a count, which tells the
 * next writer which slot to use. The bounds functions evaluate the curve at those roots and at
 * both endpoints, then pack the minimum and maximum into a Long.
 */
package com.sydaren.mobile.impl

import com.sydaren.mobile.impl.PathSegment.Type
import kotlin.math.abs
import kotlin.math.acos
import kotlin.math.cos
import kotlin.math.sqrt

object BezierMath {
    /**
     * Tolerance for snapping a root just outside [0, 1] onto 0 or 1; roots farther out are
     * rejected.
     */
    const val EPSILON: Float = 1.05E-6f

    /**
     * Cubic Bézier with end values 0 and 1 and control values p1 and p2, written as 3t(1-t)²p1 +
     * 3t²(1-t)p2 + t³ in Horner form. Example: p1 = p2 = 0.5 at t = 0.5 gives 0.5.
     */
    fun bezierPartial(p1: Float, p2: Float, t: Float): Float {
        return (((p1 - p2 + 0.33333334f) * t + (p2 - 2.0f * p1)) * t + p1) * 3.0f * t
    }

    fun quadraticBezier(p0: Float, p1: Float, p2: Float, t: Float): Float {
        return ((p2 - 2.0f * p1 + p0) * t + (p1 - p0) * 2.0f) * t + p0
    }

    fun cubicBezier(p0: Float, p1: Float, p2: Float, p3: Float, t: Float): Float {
        return (((p3 + (p1 - p2) * 3.0f - p0) * t + (p2 - 2.0f * p1 + p0) * 3.0f) * t + (p1 - p0) * 3.0f) * t + p0
    }

    fun linearInterpolate(p0y: Float, p1y: Float, t: Float): Float {
        return p0y + ((p1y - p0y) * t)
    }

    // Returns the first root of the quadratic inside [0, 1], or NaN when there is none.
    fun solveQuadratic(p0: Float, p1: Float, p2: Float): Float {
        // sum is the t² coefficient; when it is zero, the equation left is the linear 2(p1-p0)t +
        // p0 = 0.
        val sum = (p0 - 2.0 * p1) + p2
        if (sum == 0.0) {
            // Here p0 = 2p1 - p2, so p1 == p2 makes the curve constant with no single root.
            if (p1 == p2) return Float.NaN

            // Example: p0 = -1, p1 = 0, p2 = 1 gives (0 - 1) / (0 - 2) = 0.5.
            val result = (((2.0 * p1) - p2) / ((2.0 * p1) - (p2 * 2.0))).toFloat()
            val clamped = if (result < 0.0f) 0.0f else if (result > 1.0f) 1.0f else result
            // Example: -5E-7 snaps to 0, while 1.5 is 0.5 off and gives NaN; a NaN result fails
            // every comparison and is returned as NaN.
            return if (abs(clamped - result) > EPSILON) Float.NaN else clamped
        } else {
            // The discriminant reduces to p1² - p0·p2; when it is negative, sqrt gives NaN and
            // both candidates return NaN. The +sqrt root is tried before the -sqrt root.
            val starting = -sqrt(p1.toDouble() * p1 - p2.toDouble() * p0)
            val coefficient = p1.toDouble() - p0
            val result = ((-(coefficient + starting)) / sum).toFloat()
            val clamped = if (result < 0.0f) 0.0f else if (result > 1.0f) 1.0f else result
            val valid = if (abs(clamped - result) > EPSILON) Float.NaN else clamped
            if (!valid.isNaN()) {
                return valid
            }
            val second = ((starting - coefficient) / sum).toFloat()
            val secondClamped = if (second < 0.0f) 0.0f else if (second > 1.0f) 1.0f else second
            return if (abs(secondClamped - second) > EPSILON) Float.NaN else secondClamped
        }
    }

    // Returns the first root of the cubic inside [0, 1], or NaN when there is none.
    fun solveCubic(p0: Float, p1: Float, p2: Float, p3: Float): Float {
        // a, b and c are the t², t and t³ coefficients of the cubic; p0 is its constant term.
        val a = 3.0 * (p0 - 2.0 * p1 + p2)
        val b = 3.0 * (p1 - p0)
        val c = -p0 + 3.0 * (p1 - p2) + p3
        // Near-zero leading coefficients lower the degree, down to b·t + p0 = 0, and the result is
        // NaN when all three vanish.
        if (abs(c - 0.0) < 1.0E-7) {
            if (abs(a - 0.0) < 1.0E-7) {
                if (abs(b - 0.0) < 1.0E-7) {
                    return Float.NaN
                }
                val result = (-p0 / b).toFloat()
                val clamped = if (result < 0.0f) 0.0f else if (result > 1.0f) 1.0f else result
                return if (abs(clamped - result) > EPSILON) Float.NaN else clamped
            } else {
                val discriminantRoot = sqrt(b * b - 4.0 * a * p0)
                val result = ((discriminantRoot - b) / (2.0 * a)).toFloat()
                val clamped = if (result < 0.0f) 0.0f else if (result > 1.0f) 1.0f else result
                val valid = if (abs(clamped - result) > EPSILON) Float.NaN else clamped
                if (!valid.isNaN()) {
                    return valid
                }
                val second = ((-b - discriminantRoot) / (2.0 * a)).toFloat()
                val secondClamped = if (second < 0.0f) 0.0f else if (second > 1.0f) 1.0f else second
                return if (abs(secondClamped - second) > EPSILON) Float.NaN else secondClamped
            }
        } else {
            // Dividing by c gives a monic cubic; substituting t = x - shift yields x³ + 3p·x + 2q
            // = 0, and the sign of p³ + q² chooses the branch.
            val reduced_a = a / c
            val reduced_b = b / c
            val reduced_c = p0 / c
            val p = (3.0 * reduced_b - reduced_a * reduced_a) / 9.0
            val q = (2.0 * reduced_a * reduced_a * reduced_a - 9.0 * reduced_a * reduced_b + 27.0 * reduced_c) / 54.0
            val discriminant = p * p * p + q * q
            val shift = reduced_a / 3.0
            if (discriminant < 0.0) {
                // Three real roots: trigonometric form
                val sqrtDisc = sqrt(-(p * p * p))
                val phi = q / -sqrtDisc
                // Rounding can push the ratio slightly past ±1, where acos would give NaN.
                val phiClamped = if (phi < -1.0) -1.0 else if (phi > 1.0) 1.0 else phi
                val angle = acos(phiClamped)
                val scale = cbrt(sqrtDisc.toFloat()) * 2.0f
                val root = (cos(angle / 3.0) * scale - shift).toFloat()
                val rootClamped = if (root < 0.0f) 0.0f else if (root > 1.0f) 1.0f else root
                val rootFinal = if (abs(rootClamped - root) > EPSILON) Float.NaN else rootClamped
                if (!rootFinal.isNaN()) {
                    return rootFinal
                }
                val r = (cos((6.283185307179586 + angle) / 3.0) * scale - shift).toFloat()
                val rClamped = if (r < 0.0f) 0.0f else if (r > 1.0f) 1.0f else r
                val rFinal = if (abs(rClamped - r) > EPSILON) Float.NaN else rClamped
                if (!rFinal.isNaN()) {
                    return rFinal
                }
                val r2 = (scale * cos((angle + 12.566370614359172) / 3.0) - shift).toFloat()
                val r2Clamped = if (r2 < 0.0f) 0.0f else if (r2 > 1.0f) 1.0f else r2
                return if (abs(r2Clamped - r2) > EPSILON) Float.NaN else r2Clamped
            } else if (discriminant == 0.0) {
                // A repeated root: with u³ = -q, the depressed roots are 2u and -u, tried in that
                // order.
                val sqrtQ = (-cbrt(q.toFloat()))
                val shiftValue = shift.toFloat()
                val root1 = 2.0f * sqrtQ - shiftValue
                val root1Clamped = if (root1 < 0.0f) 0.0f else if (root1 > 1.0f) 1.0f else root1
                val root1Final = if (abs(root1Clamped - root1) > EPSILON) Float.NaN else root1Clamped
                if (!root1Final.isNaN()) {
                    return root1Final
                }
                val candidate = -sqrtQ - shiftValue
                val candidateClamped =
                    if (candidate < 0.0f) 0.0f else if (candidate > 1.0f) 1.0f else candidate
                return if (abs(candidateClamped - candidate) > EPSILON) Float.NaN else candidateClamped
            } else {
                // Only one real root exists, u - v with u³ = -q + sqrt(D) and v³ = q + sqrt(D).
                val sqrtDisc = sqrt(discriminant)
                val u = cbrt((-q + sqrtDisc).toFloat())
                val v = cbrt((q + sqrtDisc).toFloat())
                val candidate = (u - v - shift).toFloat()
                val candidateClamped =
                    if (candidate < 0.0f) 0.0f else if (candidate > 1.0f) 1.0f else candidate
                return if (abs(candidateClamped - candidate) > EPSILON) Float.NaN else candidateClamped
            }
        }
    }

    fun storeRoot(r: Float, roots: FloatArray, i: Int): Int {
        return storeClampedRoot(r, roots, i)
    }

    // Stores the root clamped to [0, 1]; a root too far outside is stored as NaN and not counted.
    fun storeClampedRoot(r: Float, roots: FloatArray, i: Int): Int {
        val clamped = if (r < 0) 0f else if (r > 1) 1f else r
        val valid = if (abs(clamped - r) > EPSILON) Float.NaN else clamped
        roots[i] = valid
        // Returning 0 for NaN lets the caller's next write reuse this slot, overwriting the
        // rejected value.
        return 1.takeIf { !valid.isNaN() } ?: 0
    }

    /**
     * Stores the quadratic's accepted roots from index i in ascending order, writing at most slots
     * i and i+1, and returns how many distinct roots remain.
     */
    fun storeQuadraticRoots(p0: Float, p1: Float, p2: Float, roots: FloatArray, i: Int): Int {
        val base = p0 - 2.0 * p1 + p2
        if (base == 0.0) {
            return if (p1 == p2) 0 else storeClampedRoot(
                ((2.0 * p1 - p2) / (2.0 * p1 - 2.0 * p2)).toFloat(), roots, i
            )
        }
        val disc = -sqrt(p1.toDouble() * p1 - p2.toDouble() * p0)
        val partial = p1.toDouble() - p0
        val firstCount = storeClampedRoot((-(disc + partial) / base).toFloat(), roots, i)
        // The second root goes to i + firstCount, so a rejected first root leaves no gap.
        val numRoots = firstCount + storeClampedRoot(
            ((disc - partial) / base).toFloat(), roots, i + firstCount
        )
        if (numRoots <= 1) return numRoots
        val first = roots[i]
        val second = roots[i + 1]
        // Equal roots count once, and the duplicate lies past the count. Example: 0.7 then 0.2 are
        // swapped to 0.2, 0.7 and 2 is returned.
        if (first <= second) return if (first == second) numRoots - 1 else numRoots
        roots[i] = second
        roots[i + 1] = first
        return numRoots
    }

    // Packs the minimum and maximum of the cubic over [0, 1] into a Long.
    fun cubicBounds(p0y: Float, p1y: Float, p2y: Float, p3y: Float, roots: FloatArray, i: Int): Long {
        // These are the control values of the derivative, itself a quadratic Bézier, so its roots
        // are the cubic's turning points; writes can reach index i + 2.
        val aValue = 3.0f * (p1y - p0y)
        val bValue = 3.0f * (p2y - p1y)
        val cValue = 3.0f * (p3y - p2y)
        val quadraticCount = storeQuadraticRoots(aValue, bValue, cValue, roots, i)
        // Adds the zero of the derivative's own derivative as a candidate; a zero denominator
        // gives an infinite or NaN value that storeRoot rejects.
        val slope = 2.0f * (bValue - aValue)
        val count = quadraticCount + storeRoot(
            -slope / (2.0f * (cValue - bValue) - slope), roots, i + quadraticCount
        )
        // Example: 0, 1, 1, 0 gives one turning point at t = 0.5, where the curve is 0.75; the
        // second candidate divides by zero, so the range is 0 to 0.75.
        var minVal = minOf(p0y, p3y)
        var maxVal = maxOf(p0y, p3y)
        for (idx in i until i + count) {
            val v = cubicBezier(p0y, p1y, p2y, p3y, roots[idx])
            minVal = minOf(minVal, v)
            maxVal = maxOf(maxVal, v)
        }
        return FloatRange.pack(minVal, maxVal)
    }

    fun getEndX(segment: PathSegment): Float {
        // The end x is at index 2 for a line, 4 for a quadratic or conic, 6 for a cubic, and 0 for
        // a move or any other type.
        val offset = when (segment.type) {
            Type.Move -> 0
            Type.Line -> 2
            Type.Cubic -> 6
            Type.Quadratic, Type.Conic -> 4
            else -> 0
        }
        return segment.points[offset]
    }

    fun segmentPointX(segment: PathSegment, t: Float): Float {
        val pts = segment.points
        return when (segment.type) {
            Type.Move -> pts[0]
            Type.Line -> linearInterpolate(pts[0], pts[2], t)
            Type.Quadratic -> quadraticBezier(pts[0], pts[2], pts[4], t)
            Type.Cubic -> cubicBezier(pts[0], pts[2], pts[4], pts[6], t)
            else -> Float.NaN
        }
    }

    fun segmentPointY(segment: PathSegment, t: Float): Float {
        val pts = segment.points
        return when (segment.type) {
            Type.Move -> pts[1]
            Type.Line -> linearInterpolate(pts[1], pts[3], t)
            Type.Quadratic -> quadraticBezier(pts[1], pts[3], pts[5], t)
            Type.Cubic -> cubicBezier(pts[1], pts[3], pts[5], pts[7], t)
            else -> Float.NaN
        }
    }

    // Stores the parameters of the segment's extrema on one axis and returns how many were found.
    fun findExtremaRoots(segment: PathSegment, isX: Boolean, roots: FloatArray, rootCount: Int): Int {
        val axisOffset = if (isX) 0 else 1
        val pts = segment.points
        // Only quadratics and cubics can turn inside the segment; other types store nothing and
        // return 0.
        return when (segment.type) {
            Type.Quadratic -> {
                // Zero of the derivative 2(p1-p0)(1-t) + 2(p2-p1)t; evenly spaced control values
                // give a zero denominator and a rejected result.
                val numerator = 2.0f * (pts[axisOffset + 2] - pts[axisOffset])
                val denominator = 2.0f * (pts[axisOffset + 4] - pts[axisOffset + 2]) - numerator
                storeRoot(-numerator / denominator, roots, rootCount)
            }
            Type.Cubic -> {
                val aCoeff = 3.0f * (pts[axisOffset + 2] - pts[axisOffset])
                val bCoeff = 3.0f * (pts[axisOffset + 4] - pts[axisOffset + 2])
                val cCoeff = 3.0f * (pts[axisOffset + 6] - pts[axisOffset + 4])
                val numRoots = storeQuadraticRoots(
                    aCoeff,
                    bCoeff,
                    cCoeff,
                    roots,
                    rootCount
                )
                val slope = 2.0f * (bCoeff - aCoeff)
                numRoots + storeRoot(
                    -slope / (2.0f * (cCoeff - bCoeff) - slope),
                    roots,
                    rootCount + numRoots
                )
            }
            else -> 0
        }
    }

    /**
     * Only x is measured; types without interior extrema are bounded by their start and end x.
     * Example: a line from x 5 to x 2 gives 2 to 5.
     */
    fun segmentBounds(segment: PathSegment, roots: FloatArray, rootCount: Int = 0): Long {
        val extremaCount = findExtremaRoots(segment, true, roots, rootCount)
        var minVal = minOf(segment.points[0], getEndX(segment))
        var maxVal = maxOf(segment.points[0], getEndX(segment))
        for (idx in rootCount until rootCount + extremaCount) {
            val v = segmentPointX(segment, roots[idx])
            minVal = minOf(minVal, v)
            maxVal = maxOf(maxVal, v)
        }
        return FloatRange.pack(minVal, maxVal)
    }

    // Returns the parameter at which the segment's x coordinate equals the target value, or NaN.
    fun findTForValue(segment: PathSegment, targetValue: Float): Float {
        // Subtracting targetValue from every x turns the search into finding where the shifted
        // curve crosses zero.
        val pts = segment.points
        return when (segment.type) {
            Type.Move -> Float.NaN
            Type.Line -> {
                val start = pts[0] - targetValue
                // Example: x from 0 to 10 with target 4 gives t = 4 / 10 = 0.4; equal end x values
                // divide by zero and give NaN.
                val t = -start / (pts[2] - targetValue - start)
                val clamped = if (t < 0.0f) 0.0f else if (t > 1.0f) 1.0f else t
                if (abs(clamped - t) > EPSILON) Float.NaN else clamped
            }
            Type.Quadratic -> solveQuadratic(
                pts[0] - targetValue,
                pts[2] - targetValue,
                pts[4] - targetValue
            )
            Type.Cubic -> solveCubic(
                pts[0] - targetValue,
                pts[2] - targetValue,
                pts[4] - targetValue,
                pts[6] - targetValue
            )
            Type.Conic, Type.Close, Type.Done -> Float.NaN
        }
    }
}
