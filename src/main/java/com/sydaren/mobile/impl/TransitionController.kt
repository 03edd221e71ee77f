/*
 * Keeps a packed array of AnimationState entries, with live entries in the first size slots, and
 * blends their styles into a target style. applyChanges moves each entry between numeric states.
 * An entry in state 3 applies its spec and animates or snaps toward 1. An entry in state 1 becomes
 * 4 and animates or snaps toward 0. When a state-4 job ends, removeFinished packs the array and
 * invalidates rootNode. restartAnimations moves states 2 and 3 back to 1. applyTo and applyToStyle
 * then lerp each entry's style into the target by its current animation value.
 */
package com.sydaren.mobile.impl

/**
 * Controls animation transitions.
 */
@Keep2
class TransitionController() {

    /**
     * Internal animation state.
     */
    inner class AnimationState {
        /**
         * Starting spec to animate from - only used when hiding.
         */
        lateinit var startValues: TransitionSpec

        /**
         * Ending spec to animate to - only used when showing.
         */
        lateinit var endValues: TransitionSpec

        /**
         * The style this animation applies.
         */
        lateinit var style: GraphicsLayerImpl

        /**
         * The running animation for this change.
         */
        lateinit var animation: Animatable

        /**
         * Controller whose removeFinished runs when a reverse or hide job ends.
         */
        lateinit var owner : TransitionController

        /**
         * Current state of animation.
         */
        var state = 0;

        lateinit var spec : AnimatedNode

        // Running animation job.
        var job: Job? = null;

        /**
         * Each launch method cancels the previous job first, so a new target replaces any job
         * still running for this entry.
         */
        fun startAnimation(scope: CoroutineScope) {
            job?.cancel()
            job = CoroutineUtils.launch(scope) {
                animation.animateTo(1f, endValues)
            }
        }

        fun reverseAnimation(scope: CoroutineScope) {
            job?.cancel()
            val controller = owner
            job = CoroutineUtils.launch(scope) {
                try {
                    animation.animateTo(0f, startValues)
                } finally {
                    // The finally block runs even if the job is cancelled, so the controller
                    // always gets a chance to drop this entry.
                    controller.removeFinished()
                }
            }
        }

        fun showAnimation(scope: CoroutineScope) {
            job?.cancel()
            job = CoroutineUtils.launch(scope) {
                animation.snapTo(1f)
            }
        }

        fun hideAnimation(scope: CoroutineScope) {
            job?.cancel()
            val controller = owner
            job = CoroutineUtils.launch(scope) {
                try {
                    animation.snapTo(0f)
                } finally {
                    controller.removeFinished()
                }
            }
        }
    }

    /**
     * Set of the current animations.
     */
    lateinit var animations: Array<AnimationState?>;
    /**
     * Number of leading occupied slots in animations; every loop reads only indexes below it.
     */
    var size = 0
    /**
     * Set while rootNode.invalidate runs, so a nested removeFinished does not invalidate again.
     */
    var updating: Boolean = false

    /**
     * Allocated style instance used for temporary changes.
     */
    lateinit var tempStyle: GraphicsLayerImpl
    lateinit var rootNode: LayoutNode

    /**
     * Entries run in array order, and each lerp writes into target, so later entries blend over
     * the result of earlier ones.
     */
    fun applyTo(target: GraphicsLayerImpl, density: UnitConverter, node: LayoutNode, forChanges: Int) {
        val temp = animations
        for (i in 0 until size) {
            val current = temp[i]
            if (current != null) {
                target.copyAllTo(current.style)
                current.style.applySpec(current.spec, node, density, true)
                // The lerp is skipped when no requested bit differs. For example, a diff of 0b0100
                // with forChanges 0b0011 gives 0.
                if ((target.diff(current.style, forChanges) and forChanges) != 0) {
                    TextStyleLerp.lerpStyleInto(target, current.style, (current.animation.value as Number).toFloat(), forChanges, target)
                }
            }
        }
    }

    fun removeFinished() {
        val temp = animations
        val prior = size
        var final = 0
        // Example: size 3 holding [A in state 4 and stopped, B, C]. A's slot is nulled, B moves to
        // 0 and C to 1, leaving size 2.
        for (i in 0 until prior) {
            val current = temp[i]
            // Scanning stops at the first null slot, so final counts only the entries before it.
            if (current == null) {
                // Dense stop as no animation to remove
                break
            } else if ((current.state == 4) && (!current.animation.isRunning)) {
                // Element can be removed.
                temp[i] = null
                continue
            } else if (final != i) {
                temp[final] = current
                temp[i] = null
            }
            final += 1
        }
        size = final
        // Invalidate only when the count changed; updating is reset in finally even if invalidate
        // throws.
        if ((prior != final) && !updating) {
            // Active animations changed, invalidate the root node.
            updating = true
            try {
                rootNode.invalidate()
            } finally {
                updating = false
            }
        }
    }

    fun hasAnimations() : Boolean {
        return size > 0
    }

    /** Transition the animations through the correct intermediate states. */
    fun applyChanges(node: LayoutNode, density: UnitConverter, triggerAnimations: Boolean) : Int {
        var finalResult = 0
        for (i in 0 until size) {
            val current = animations[i]
            if (current != null) {
                if (current.state == 3) {
                    current.style.applySpec(current.spec, node, density, true);
                    finalResult = finalResult or current.style.changedFlags
                    // true runs a timed animation; false snaps straight to the end value.
                    if (triggerAnimations) {
                        current.startAnimation(node.node.coroutineScope)
                    } else {
                        current.showAnimation(node.node.coroutineScope)
                    }
                } else if (current.state == 1) {
                    // The state becomes 4 before the job launches, so removeFinished can drop the
                    // entry once its animation stops running.
                    current.state = 4
                    current.style.reset()
                    current.style.applySpec(current.spec, node, density, true);
                    finalResult = finalResult or current.style.changedFlags
                    if (triggerAnimations) {
                        current.reverseAnimation(node.node.coroutineScope)
                    } else {
                        current.hideAnimation(node.node.coroutineScope)
                    }
                }
            }
        }
        return finalResult
    }

    fun restartAnimations() {
        for (i in 0 until size) {
            val current = animations[i]
            if (current != null) {
                // States 2 and 3 become 1, so the next applyChanges reverses them; other states
                // keep their value.
                current.state = if (current.state == 2 || current.state == 3) 1 else current.state
            }
        }
    }

    // Copies the static style into the temp style and applies the animations to it.
    fun applyToStyle(density: UnitConverter, staticStyle: GraphicsLayerImpl, node: LayoutNode, forChanges: Int): GraphicsLayerImpl {
        // The same tempStyle instance is reused on every call, so the returned style is
        // overwritten by the next call.
        val temp = tempStyle
        staticStyle.copyAllTo(temp)
        applyTo(temp, density, node, forChanges)
        return temp
    }
}
