package com.sydaren.mobile.impl;

/**
 * A damped spring simulation used as an interpolator.
 */

public class SpringInterpolator implements FloatInterpolator {

    public double stiffness;
    public double damping = 0.5;
    public boolean finished = false;
    public int flags = 0;

    public float position;
    public float velocity;
    public float threshold;
    public float lastTime;
    public float mass;

    public double finalPosition;
    public double initialPosition;

    /**
     * Advances the spring by elapsedTime in equal substeps. Non-positive steps are ignored, so an
     * input that moves backwards only updates lastTime.
     */
    public final void stepSimulation(double elapsedTime) {
        if (elapsedTime <= 0) {
            return;
        }
        double k = stiffness, b = damping;
        // The substep count comes from sqrt(k/m). With k = 100, m = 1 and elapsedTime = 0.05 it is
        // (int)(9 / 2 + 1) = 5. Mass and stiffness must be positive, since the loop divides by
        // mass.
        int iterations = (int) (9.0 / (Math.sqrt(k / mass) * elapsedTime * 4.0) + 1.0);
        double deltaT = elapsedTime / iterations;

        // Simulate using the midpoint method
        for (int i = 0; i < iterations; i++) {
            float x = position;
            double target = finalPosition;
            float v = velocity;
            float m = mass;

            // Velocity at the middle of the step: a = (-k*x - b*v) / m
            double midVelocity = v + (-k * (x - target) - v * b) / m * deltaT / 2.0;
            // Full-step velocity change, using the acceleration at the midpoint position and
            // velocity.
            double deltaV = (-(x + deltaT * midVelocity / 2.0 - target) * k - midVelocity * b) / m * deltaT;
            velocity = v + (float) deltaV;
            position = x + (float) ((v + deltaV / 2.0) * deltaT);

            int check = flags;
            // With flags 0 there is no reflection. A reflection also flips velocity so the body
            // bounces back.
            if (check > 0) {
                // Reflect negative values if flag 1 is set.
                if (position < 0 && (check & 1) == 1) {
                    position = -(position);
                    velocity = -(velocity);
                }

                // Reflect values larger than 1 if flag 2 is set.
                if (position > 1.0f && (check & 2) == 2) {
                    position = 2.0f - position;
                    velocity = -(velocity);
                }
            }

        }
    }

    /**
     * Configuration values for the Spring.
     *
     * @param initialValue        start value (when t=0)
     * @param finalValue          ending value
     * @param currentVelocity     value stored as {@link #initialPosition}
     * @param mass                mass of the simulated body
     * @param stiffness           stiffness of the spring
     * @param dampingRatio        damping coefficient
     * @param visibilityThreshold distance from the end at which the animation counts as done
     * @param adjustValue         bit flags: 1 reflects negative positions, 2 reflects positions above 1
     */
    public void reset(
            float initialValue, float finalValue, float currentVelocity, float mass,
            float stiffness, float dampingRatio, float visibilityThreshold, int adjustValue) {

        this.finalPosition = finalValue;
        this.damping = dampingRatio;

        this.finished = false;
        this.position = initialValue;
        this.initialPosition = currentVelocity;
        this.stiffness = stiffness;
        this.mass = mass;
        this.threshold = visibilityThreshold;
        this.flags = adjustValue;
        this.lastTime = 0.0f;
    }

    @Override
    public float getCurrentVelocity() {
        return 0;
    }


    @Override
    public float getInterpolation(float input) {
        float elapsedTime = input - lastTime;
        lastTime = input;
        stepSimulation(elapsedTime);
        // Once stopped, snap exactly to the target so the last frame carries no residual error.
        if (isStopped()) {

            position = (float) finalPosition;
        }
        return position;
    }


    @Override
    public boolean isStopped() {
        // Stops when sqrt((m*v^2 + k*d^2) / k) is within threshold, so both speed and distance d
        // from the target must be small. This divides by stiffness.
        double valueToCompute = position - finalPosition;
        double v = velocity;
        double positionDepartureRadius = (v * v * mass)
                + (stiffness * valueToCompute * valueToCompute);
        positionDepartureRadius /= stiffness;
        return Math.sqrt(positionDepartureRadius) <= threshold;
    }
}
