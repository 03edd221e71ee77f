package com.sydaren.mobile.impl;

/**
 * Maps elapsed time to position along up to three segments: accelerate, a second segment that ends
 * at endVelocity, then brake to zero. Targets below the start are handled as a positive distance
 * and the output is negated.
 */
public class MotionProfile implements FloatInterpolator {

    /**
     * Number of segments in the profile: 1, 2 or 3.
     */
    public int phase;

    /** Full acceleration time */
    public float accelDuration;

    /** Duration of the second segment. */
    public float cruiseDuration;

    /** Full deceleration time */
    public float decelDuration;

    /**
     * Distance covered by the end of the first segment.
     */
    public float accelDistance;
    /**
     * Cumulative distance at the end of the second segment, not that segment's length; the third
     * segment adds on top of it.
     */
    public float cruiseDistance;
    /**
     * Total unsigned distance to the target, as passed to configure.
     */
    public float targetDistance;

    /** The initial velocity, signed */
    public float initialVelocity;

    /** The maximum velocity reached, signed */
    public float peakVelocity;

    /** Velocity at the end of the second segment */
    public float endVelocity;

    /**
     * Set from the string table in each configure branch; it is not read by the motion math.
     */
    public String phaseLabel;

    /**
     * Set by start when the starting position is above the target; outputs and velocity are then
     * negated.
     */
    public boolean reverse = false;

    public float startValue;

    public float lastValue;

    /**
     * Cleared on every distanceAt call and set only once the third segment has elapsed.
     */
    public boolean finished = false;

    /**
     * Time of the last getInterpolation call, so getVelocity reports the velocity at that same
     * time.
     */
    public float currentTime;

    /**
     * A segment of constant acceleration, driven by timestamps.
     */
    public static class AccelerationSegment implements FloatInterpolator {
        public float initialVelocity;
        public float acceleration;
        public float offset;
        public float velocity;
        public boolean finished;

        public float duration;
        public float finalValue;

        public float updateVelocity(float time) {
            if(time > duration) {
                return 0;
            }
            // Linear velocity, for example initialVelocity 2, acceleration 1 and time 3 give 5.
            return velocity = initialVelocity + acceleration * time;
        }

        @Override
        public float getVelocity() {
            return velocity;
        }

        @Override
        public float getInterpolation(float time) {
            // Past the duration, velocity keeps its last computed value, and finalValue is
            // returned rather than extrapolating.
            if(time > duration) {
                finished = true;
                return finalValue;
            }
            velocity = updateVelocity(time);

            // offset + v0*t + a*t^2/2, for example offset 0, v0 2, a 1, t 2 gives 6.
            return offset + (initialVelocity + acceleration * time/2f) * time;
        }

        @Override
        public boolean isStopped() {
            return finished;
        }
    }

    @Override
    public float getVelocity() {

        // Uses the time stored by getInterpolation, so call that first; the sign is flipped to
        // match the reversed output.
        return reverse ? -velocityAt(currentTime) : velocityAt(currentTime);
    }

    public final float distanceAt(float time) {
        // Unsigned distance from the start. Velocity changes linearly within each segment, so each
        // branch is the area under that line.
        this.finished = false;

        // In all cases, if we're accelerating
        if (time <= accelDuration) {

            // For example initialVelocity 0, peakVelocity 4, accelDuration 2 and time 2 give 4*4/4
            // = 4.
            return initialVelocity * time
                    + (peakVelocity - initialVelocity) * time * time / (2 * accelDuration);
        }
        // Otherwise add acceleration distance and calculate the rest.
        if (phase == 1) {
            return accelDistance;
        }
        // Time is now measured from the start of the second segment.
        time -= accelDuration;
        if (time < cruiseDuration) {
            return accelDistance + peakVelocity * time
                    + (endVelocity - peakVelocity) * time * time / (2 * cruiseDuration);
        }

        if (phase == 2) {
            return cruiseDistance;
        }
        time -= cruiseDuration;

        // Brakes linearly from endVelocity to zero, adding endVelocity*decelDuration/2 at the end.
        if (time <= decelDuration) {
            return cruiseDistance
            + endVelocity * time
                    - endVelocity * time * time / (2 * decelDuration);
        }
        finished = true;
        return targetDistance;
    }

    /**
     * Distance passed to configure is never negative; start velocity is negated in reverse so a
     * positive value always means towards the target.
     */
    public void start(float startingPosition, float targetPosition,
                      float startVelocity, float endVelocity,
                      float acceleration, float peakVelocity) {
        this.finished = false;
        this.startValue = startingPosition;
        this.reverse = startingPosition > targetPosition;
        if(reverse) {
            configure(-startVelocity, startingPosition - targetPosition, acceleration, peakVelocity, endVelocity);
        } else {
            configure(startVelocity, targetPosition - startingPosition, acceleration, peakVelocity, endVelocity);
        }
    }

    /**
     * Unsigned velocity at the given time, linear in each segment and 0 after the last one.
     */
    public float velocityAt(float time) {
        if (time <= accelDuration) {
            return initialVelocity
                    + (peakVelocity - initialVelocity) * time / accelDuration;
        }
        if (phase == 1) {
            return 0;
        }
        time -= accelDuration;
        if (time < cruiseDuration) {
            return peakVelocity + (endVelocity - peakVelocity) * time
                    / cruiseDuration;
        }

        if (phase == 2) {
            return 0;
        }
        time -= cruiseDuration;

        if (time < decelDuration) {
            return endVelocity - time * endVelocity / decelDuration;
        }

        return 0;
    }

    /**
     * Sets the current motion parameters on a distance. Any movement in the negative direction is handled by negating signed parameters.
     */
    public final void
    configure(float startingSpeed,
              float distance,
              float acceleration,
              float peakVelocity,
              float endVelocity) {
        // Every branch sets phase, durations and distances for its own segments only; fields of
        // unused segments keep older values.
        finished = false;
        this.targetDistance = distance;

        // The time needed to brake from the starting speed to zero.
        float time1;

        // The braking distance from the starting speed, and the braking distance from the peak speed.
        float dist1;
        float dist2;

        float speed = startingSpeed;

        float accel = acceleration;

        // A zero speed (also a negative zero) is replaced by 0.0001 to avoid division by zero.
        if(speed == 0) speed = 0.0001f;

        // Braking time and distance from the starting speed; speed 4 and accel 2 give time1 2 and
        // dist1 4.
        time1 = speed / accel;

        dist1 = speed * time1 / 2;

        if (speed < 0) {
            // Moving away from the target at the start.

            // Calculate the peak speed obtained using accel and the distance.
            float speed2 = (float)Math.sqrt((distance - -speed / accel * speed / 2) * accel);
            // The reachable peak is below the limit, so two segments: accelerate to speed2, then
            // brake to zero at the target.
            if (speed2 < peakVelocity) {
                phaseLabel = StringTable.StringLookup.get(26529);
                phase = 2;
                this.initialVelocity = speed;
                this.peakVelocity = speed2;
                this.endVelocity = 0;
                accelDuration = (speed2 - speed) / accel;
                // In this profile the second segment is the braking one.
                cruiseDuration = speed2 / accel;

                accelDistance = (speed + speed2) * accelDuration / 2;
                cruiseDistance = distance;
                targetDistance = distance;
                return;
            }
            // Three segments: accelerate to peakVelocity, hold it (endVelocity equals it), then
            // brake.
            phase = 3;
            phaseLabel = StringTable.StringLookup.get(26530);

            this.initialVelocity = speed;
            this.peakVelocity = peakVelocity;
            this.endVelocity = peakVelocity;

            accelDuration = (peakVelocity - speed) / accel;
            decelDuration = peakVelocity / accel;

            accelDistance = (speed + peakVelocity) * accelDuration / 2;
            dist2 = decelDuration * peakVelocity / 2;

            // The distance left after speeding up and braking, covered at peak speed.
            cruiseDuration = (distance - accelDistance - dist2) / peakVelocity;
            cruiseDistance = distance - dist2;
            targetDistance = distance;
            return;
        }
        // Not more distance than needed to brake from the starting speed
        if (dist1 >= distance) {
            // Phase 1 only occurs when the distance is not more than the braking distance.
            phase = 1;
            phaseLabel = StringTable.StringLookup.get(26531);

            this.initialVelocity = speed;
            this.peakVelocity = 0;

            accelDistance = distance;
            // Braking from speed to zero over the distance: average speed is speed/2, so distance
            // 3 at speed 4 takes 1.5. The deceleration needed is at least accel here.
            accelDuration = 2 * distance / speed;
            return;
        }
        // Distance left after braking from the starting speed
        float remaining = distance - dist1;

        // Time to cover the remaining distance at the starting speed.
        float time12 = remaining / speed;

        if (time12 + time1 < endVelocity) {
            phaseLabel = StringTable.StringLookup.get(26532);

            phase = 2;
            this.initialVelocity = speed;
            this.peakVelocity = speed;
            this.endVelocity = 0;

            accelDistance = remaining;
            accelDuration = time12;
            cruiseDuration = time1;

            cruiseDistance = distance;
            return;
        }
        // Calculate the peak speed obtained using accel and the whole distance.
        float peakSpeed3 = (float)Math.sqrt(accel * distance + (speed * speed / 2));

        // From (p^2 - v^2)/2a + p^2/2a = distance; with v near 0, accel 1 and distance 4 the peak
        // is 2.
        accelDuration = (peakSpeed3 - speed) / accel;
        cruiseDuration = peakSpeed3 / accel;
        // Peak stays under the limit, so two segments: accelerate to peakSpeed3, then brake to
        // zero.
        if (peakSpeed3 < peakVelocity) {
            phaseLabel = StringTable.StringLookup.get(26533);

            phase = 2;
            this.initialVelocity = speed;
            this.peakVelocity = peakSpeed3;
            this.endVelocity = 0;

            accelDuration = (peakSpeed3 - speed) / accel;
            cruiseDuration = peakSpeed3 / accel;

            accelDistance = (speed + peakSpeed3) * accelDuration / 2;
            cruiseDistance = distance;
            return;
        }

        phase = 3;
        phaseLabel = StringTable.StringLookup.get(26534);

        this.initialVelocity = speed;
        this.peakVelocity = peakVelocity;
        this.endVelocity = peakVelocity;

        accelDuration = (peakVelocity - speed) / accel;
        decelDuration = peakVelocity / accel;

        accelDistance = (speed + peakVelocity) * accelDuration / 2;
        dist2 = decelDuration * peakVelocity / 2;

        // For example speed near 0, accel 1, peak 2, distance 10: accelDistance 2, dist2 2,
        // cruiseDuration 3, cruiseDistance 8.
        cruiseDuration = (distance - accelDistance - dist2) / peakVelocity;
        cruiseDistance = distance - dist2;
        targetDistance = distance;
    }

    @Override
    public float getInterpolation(float input) {
        // For example start 10, target 4: reverse, distance 6, so the final output is 10 - 6 = 4.
        final float interpolated = distanceAt(input);
        lastValue = interpolated;
        this.currentTime = input;
        return startValue + (reverse ? -interpolated : interpolated);
    }

    @Override
    public boolean isStopped() {
        // lastValue is the unsigned distance, so it is compared with targetDistance before the
        // reverse sign.
        return getVelocity() < 0.00001f && Math.abs(targetDistance - lastValue) < 0.00001f;
    }
}
