/*
 * Produces animated vector values and velocities from timestamped keyframes. Each query converts
 * the play time from nanoseconds to milliseconds and passes it through slk.e. prepareSpline then
 * lazily builds cached output vectors, keyframe times in seconds and per-keyframe arc modes. It
 * rebuilds the xn0 curve only when a non-default arc mode is present and the start or end value
 * has changed. With a curve, value and velocity come from it. Otherwise values are blended
 * linearly between the surrounding keyframes with eased fractions, and velocity is a finite
 * difference of two samples one millisecond apart.
 */
package com.sydaren.mobile.impl

/**
 * Duration-based vector animation that interpolates between timestamped keyframes,
 * either linearly with per-keyframe easing or along an arc spline.
 */
@Keep2
class KeyframeAnimation<V : y70>(
    val timestamps: zz8,
    val keyframes: f09,
    val durationMillis: Int,
    val delayMillis: Int,
    val defaultEasing: zx5,
    val initialArcMode: Int
) : ulk<V> {
    /**
     * Reusable output vectors copied from the first call's arguments; later calls overwrite and
     * return these same objects.
     */
    private  var cachedInitialValue: y70? = null
    private  var cachedInitialVelocity: y70? = null

    /**
     * Start and end values the current curve was built for; a change in either forces a rebuild.
     */
    private   var lastInitialValue: V? = null
    private   var lastTargetValue: V? = null

    private  var arcModes: IntArray = slk.d()
    private  var fractions: FloatArray = slk.c()
    /**
     * Comparing curve by identity with slk.b() is how the code tells whether a real curve has been
     * built.
     */
    private  var curve: xn0 = slk.b()
    private  var interpolatedA: FloatArray = slk.c()
    private  var interpolatedB: FloatArray = slk.c()


    override fun c(): Int =  durationMillis

    override fun d(playTimeNanos: Long, initialValue: V, targetValue: V, initialVelocity: V): V {
        // Whole milliseconds, e.g. 16,700,000 ns gives 16 ms.
        val timeInMs = playTimeNanos / 1000000
        val animationTime = slk.e(this, timeInMs)
        // A negative time returns initialVelocity as passed, before any cache is prepared.
        if (animationTime < 0L) return initialVelocity

        prepareSpline(initialValue, targetValue, initialVelocity)

        val velocity = cachedInitialVelocity!!
        if (curve !== slk.b()) {
            val progress = progressAt(animationTime.toInt())
            val delta = interpolatedB
            curve.b(progress, delta)
            for (i in delta.indices) {
                velocity.e(i, delta[i])
            }
        } else {
            // Without a curve, velocity is the difference of values at t-1 and t, scaled by 1000
            // to units per second; e.g. 0.50 and 0.52 give 20.
            val v0 = slk.g(
                this,
                animationTime - 1,
                initialValue,
                targetValue,
                initialVelocity
            )
            val v1 = slk.g(
                this,
                animationTime,
                initialValue,
                targetValue,
                initialVelocity
            )

            for (i in 0 until v0.b()) {
                velocity.e(i, (v1.a(i) - v0.a(i)) * 1000f)
            }
        }

        return velocity as V
    }

    override fun e(playTimeNanos: Long, initialValue: V, targetValue: V, initialVelocity: V): V {

        val timeInMs = playTimeNanos / 1000000
        val timeInt = slk.e(this, timeInMs).toInt()

        // A keyframe stored at exactly this millisecond takes precedence over interpolation.
        val keyframe = keyframes.b(timeInt) as zlk<V>?
        if (keyframe != null) return keyframe.c()

        // At or past the duration this returns targetValue, and at or before zero it returns
        // initialValue, without touching the caches.
        val start = if(timeInt >= c()) targetValue
        else if(timeInt <= 0) initialValue else null

        if(start != null) return start

        prepareSpline(initialValue, targetValue,  initialVelocity)

        val value = cachedInitialValue!!

        if(curve !== slk.b()) {
            val progress = progressAt(timeInt)
            val delta = interpolatedA
            curve.a(progress, delta)
            for (i in delta.indices) {
                value.e(i, delta[i])
            }

            return value as V
        }

        var startValue: V = initialValue
        var endValue: V = targetValue
        val index = indexForTime(timeInt)
        val fraction = progressBetween(index, timeInt, true)
        val startTime = timestamps.e(index)
        // Segment endpoints fall back to initialValue and targetValue when no keyframe is stored
        // at that timestamp.
        val entry = keyframes.b(startTime) as zlk<V>?
        (entry?.c())?.let {
            startValue = it
        }
        val endTime = timestamps.e(index + 1)
        (keyframes.b(endTime) as zlk<V>?)?.c()?.let {
            endValue = it
        }

        // Linear blend per component, e.g. start 10, end 20 and fraction 0.25 give 12.5.
        for (i in 0 until value.b()) {
            value.e(
                i,
                startValue.a(i) * (1 - fraction) + endValue.a(i) * fraction
            )
        }
        return value as V
    }

    override fun f(): Int = delayMillis

    private fun indexForTime(time: Int): Int {
        var index: Int = zz8.b(timestamps, time, 0, 0, 6, null)

        // A search result below -1 is mapped to -(result+2), e.g. -4 becomes 2, while -1 is kept
        // as is.
        if(index < -1){
            index += 2
            index = -index
        }

        return index
    }


    private fun progressAt(time: Int): Float {
        return progressBetween(indexForTime(time), time, false)
    }

    /**
     * Inside a segment this returns the eased fraction when asFraction is set, or else the eased
     * time in seconds; e.g. segment 100..300 ms at 200 ms with linear easing gives 0.5 or 0.2.
     */
    private fun progressBetween(
        index: Int,
        time: Int,
        asFraction: kotlin.Boolean
    ): Float {

        return (
            if (index >= timestamps.b - 1) {
                time.toFloat()
            } else {
                val start = timestamps.e(index)
                val end = timestamps.e(index + 1)
                if (time == start) {
                    start.toFloat()
                } else {
                    val duration = end - start
                    val entry = keyframes.b(start) as zlk<*>?

                    val easing: zx5 = entry?.b() ?: defaultEasing

                    val linearTime = easing.a(
                        (time - start) / duration.toFloat()
                    )
                    // Returning here skips the final division by 1000, so the fraction stays
                    // unscaled.
                    if (asFraction) return linearTime
                    duration * linearTime + start
                }
            }
        ).div(1000)
    }

    private fun prepareSpline(start: V, end: V, velocity: V) {
        var useSpline = curve !== slk.b()

        // First call only: the arc mode of every timestamp is recorded, and useSpline is set if
        // any differs from vn0.b.a().
        if (cachedInitialValue == null) {
            cachedInitialValue = z70.g(start)
            cachedInitialVelocity = z70.g(velocity)

            // Keyframe times in seconds, e.g. 250 ms becomes 0.25.
            fractions =
                FloatArray(timestamps.b) { index ->
                    timestamps.e(index).toFloat() / 1000L
                }

            arcModes = IntArray(timestamps.b) { index ->
                val timestamp = timestamps.e(index)
                val entry = keyframes.b(timestamp) as zlk<V>?
                val arcMode = entry?.a() ?: initialArcMode
                if (!vn0.d(arcMode, vn0.b.a())) {
                    useSpline = true
                }
                arcMode
            }
        }

        // No rebuild when no spline is needed or the existing curve already matches these start
        // and end values.
        if (!useSpline || (curve !== slk.b() && lastInitialValue == start && lastTargetValue == end)) {
            return
        }

        lastInitialValue = start
        lastTargetValue = end

        // Buffer length is rounded up to even, e.g. 3 components give 4.
        interpolatedA = FloatArray((start.b() % 2) + start.b())
        interpolatedB = FloatArray((start.b() % 2) + start.b())

        // Timestamps 0 and the duration may lack a keyframe and then use start or end; any other
        // timestamp needs one, because entry is dereferenced with !!.
        val values = Array(timestamps.b) { index ->
            val timestamp = timestamps.e(index)
            val entry = keyframes.b(timestamp) as zlk<V>?
            if (timestamp == 0 && entry == null) {
                FloatArray(interpolatedA.size) { i -> start.a(i) }
            } else if (timestamp == c() && entry == null) {
                FloatArray(interpolatedA.size) { i -> end.a(i) }
            } else {
                val vector = entry!!.c()
                FloatArray(interpolatedA.size) { i -> vector.a(i) }
            }
        }
        curve = xn0(arcModes, fractions, values)
    }

}
