package com.sydaren.mobile.impl;

import android.util.AndroidRuntimeException;

/**
 * An animation that is driven by a spring force.
 */
public final class SpringAnimation extends PhysicsAnimation<SpringAnimation> {

    // Pending final position; Float.MAX_VALUE means that none is set.
    public float pendingPosition = Float.MAX_VALUE;
    public Spring spring = null;
    public boolean endRequested = false;

    /**
     * Creates a spring animation for the given value holder.
     *
     * @param holder the value holder to animate
     */
    public SpringAnimation(ValueHolder holder) {
        super(holder);
    }

    /**
     * Creates a spring animation for a property of an object.
     *
     * @param object   object whose property is to be animated
     * @param property property to be animated
     */
    public SpringAnimation(Object object, AnimatableProperty property) {
        super(object, property);
    }

    /**
     * Requires a spring whose final position lies within [minValue, maxValue], bounds included.
     */
    public final void checkSpringValid() {
        if (spring == null) {
            throw new UnsupportedOperationException(StringPool.Decoder.decode(40500));
        }
        double finalPosition = spring.getFinalPosition();
        if (finalPosition > maxValue) {
            throw new UnsupportedOperationException(StringPool.Decoder.decode(40499));
        }
        if (finalPosition < minValue) {
            throw new UnsupportedOperationException(StringPool.Decoder.decode(40498));
        }
    }

    /**
     * Sets the spring to be used for this animation. The final position of the spring must be set
     * before the start of the animation.
     *
     * @param spring the spring to animate the property value with
     * @return the animation whose spring is being set
     */
    public SpringAnimation setSpring(Spring spring) {
        this.spring = spring;
        return this;
    }

    /**
     * Ends a running animation at its final position on the next frame.
     */
    public void skipToEnd() {
        // hasDamping reads the spring, so calling this before a spring is set throws
        // NullPointerException.
        if (!hasDamping()) { // Only a damped spring can come to an end.
            throw new UnsupportedOperationException("Spring animations can only come to an end"
                    + " when there is damping");
        }
        if (!getFrameHandler().isCurrentThread()) {
            throw new AndroidRuntimeException("Animations may only be started on the same "
                    + "thread as the animation handler");
        }
        // Has no effect when the animation is not running.
        if (running) {
            // Ended on the next frame.
            endRequested = true;
        }
    }

    @Override
    public void cancel() {
        // Folds a pending final position into the spring, creating one if needed, so the next
        // start aims at the latest target.
        super.cancel();
        // Apply a pending final position to the spring.
        if (pendingPosition != Float.MAX_VALUE) {
            if (spring == null) {
                spring = new Spring(pendingPosition);
            } else {
                spring.setFinalPosition(pendingPosition);
            }
            pendingPosition = Float.MAX_VALUE;
        }
    }

    /**
     * Not used for spring animations; the threshold is passed to the spring when starting.
     *
     * @param threshold ignored
     */
    @Override
    public void setThreshold(float threshold) {
        // do nothing.
    }

    @Override
    public void start() {
        checkSpringValid();
        // The threshold is reapplied on every start because setThreshold ignores its argument.
        spring.setValueThreshold(getThreshold());
        super.start();
    }

    /**
     * Updates the animation state (current value and velocity) and returns whether the animation
     * has reached equilibrium.
     *
     * @param deltaT time elapsed in millisecond since last frame
     * @return true if the animation has come to an end
     */
    @Override
    public boolean step(long deltaT) {
        // If the end was requested, jump straight to the final state.
        if (endRequested) {
            // The pending target is applied first so the jump lands on the latest final position.
            if (pendingPosition != Float.MAX_VALUE) {
                spring.setFinalPosition(pendingPosition);
                pendingPosition = Float.MAX_VALUE;
            }
            // Directly set the position and velocity to the final state.
            value = spring.getFinalPosition();
            velocity = 0f;
            endRequested = false;
            return true;
        }
        // If we have pending position, we'll make sure to set the final position and velocity
        // before solving for final position.
        if (pendingPosition != Float.MAX_VALUE) {
            // Calculate the intermediate position/velocity before pending position change.
            final long remainingTime = deltaT / 2; // Target position changing @ half time.
            PhysicsAnimation.State updateResult =
                    spring.update(value, velocity, remainingTime);
            // Set the new final position and use the intermediate position/velocity to calculate
            // the position/velocity of the next frame to be rendered.
            spring.setFinalPosition(pendingPosition);
            pendingPosition = Float.MAX_VALUE;
            updateResult = spring.update(updateResult.value,
                    updateResult.velocity, remainingTime);
            value = updateResult.value;
            velocity = updateResult.velocity;
        } else {
            // No pending position change. Simply solve for final position.
            PhysicsAnimation.State updateResult = spring.update(value, velocity, deltaT);
            value = updateResult.value;
            velocity = updateResult.velocity;
        }

        // Clamped to [minValue, maxValue] before the equilibrium check, so the check sees the
        // clamped value.
        value = Math.max(value, minValue);
        value = Math.min(value, maxValue);

        if (isAtEquilibrium(value, velocity)) {
            // On settling, the value snaps exactly to the final position and velocity is zeroed.
            value = spring.getFinalPosition();
            velocity = 0f;
            return true;
        }
        return false;
    }

    /**
     * Animates the property to the given final position. If the animation is running, the position
     * is applied on the next frame; otherwise the animation is started.
     *
     * @param finalPosition final position of the spring
     */
    public void animateToPosition(float finalPosition) {
        // While running, only the last target set before the next frame takes effect.
        if (isRunning()) {
            // Animation is already running, we simply store the final position for the spring to
            // animate to in the next frame(s).
            pendingPosition = finalPosition;
        } else {
            // When idle, a spring is created if missing; start then throws if the target lies
            // outside [minValue, maxValue].
            if (spring == null) {
                spring = new Spring(finalPosition);
            }
            // Set the final position of the spring.
            spring.setFinalPosition(finalPosition);
            // Start the animation.
            start();
        }
    }

    /**
     * Returns whether the spring applied to the animation has some damping effects.
     *
     * @return true if the damping ratio of the spring is greater than zero.
     */
    public boolean hasDamping() {
        return spring.dampingRatio > 0;
    }

    /**
     * Gets the spring that will be attached to the animation.
     *
     * @return the spring attached to the animation
     */
    public Spring getSpring() {
        return spring;
    }

    /**
     * Returns whether the spring has settled for the given value and velocity.
     *
     * @param value    current value
     * @param velocity current velocity
     */
    public boolean isAtEquilibrium(float value, float velocity) {
        return spring.isAtEquilibrium(value, velocity);
    }

}
