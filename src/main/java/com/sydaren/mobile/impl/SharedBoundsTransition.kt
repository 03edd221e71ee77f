package com.sydaren.mobile.impl

import androidx.compose.animation.BoundsTransform
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect

@KeepLookaheadCreationDeferredAnimation
internal class SharedBoundsTransition(
    private val transitionScope: FocusStateOwner,
    val transition: Transition<Boolean>,
    animation: Transition<Boolean>.DeferredAnimation<Rect, *>,
    boundsTransform: BoundsTransform,
    private val momentumOffset: () -> Offset
) {
    /**
     * Snapshot state lets composition, layout and drawing readers see an animation or transform
     * swapped in by update.
     */
    private val animationState = mutableStateOf(animation)
    private val boundsTransformState = mutableStateOf(boundsTransform)
    var animation: Transition<Boolean>.DeferredAnimation<Rect, *>
        get() = animationState.value
        set(value) {
            animationState.value = value
        }
    var boundsTransform: BoundsTransform
        get() = boundsTransformState.value
        set(value) {
            boundsTransformState.value = value
        }

    /**
     * The animated bounds state; null until a bounds animation has been started for the
     * current [animation].
     */
    private val animatedBoundsState: MutableState<State<Rect>?> = mutableStateOf(null)
    var animatedBounds: State<Rect>?
        get() = animatedBoundsState.value
        set(value) {
            animatedBoundsState.value = value
        }

    // Spec of the bounds animation, created from the bounds transform
    var convertible: FiniteAnimationSpec<Rect> = SharedBoundsDefaults.defaultSpec()
        private set

    // Target state of the associated transition.
    fun isTargetActive(): Boolean {
        return transition.targetState
    }

    fun startBoundsAnimation(
        from: Rect,
        to: Rect,
        boundsTransformOverride: BoundsTransform? = null
    ) {
        // While the scope is inactive nothing starts, and animatedBounds and the spec keep their
        // previous values.
        if (!transitionScope.isActive) return
        // The spec is only created once per animation and reused afterwards.
        if (animatedBounds == null) {
            val boundsTransform = boundsTransformOverride ?: this.boundsTransform
            convertible = boundsTransform.transform(from, to)
        }
        // Reassigned on every call so the target follows the latest from and to, while the spec
        // stays the one created first.
        animatedBounds =
            animation.animate({ convertible }, { targetIsVisible ->
                // Animating from [from] to [to] or [to] to [from] depending on
                // if we are moving into the target state or resetting an exit
                if (targetIsVisible == transition.targetState) to else from
            })
    }

    /**
     * The current animated bounds, shifted by the momentum offset when it is specified. This is
     * only non-null while the scope is active and a bounds animation exists.
     */
    fun currentBounds(): Rect? {
        if (transitionScope.isActive) {
            val value = animatedBounds?.value ?: return null
            val offset = momentumOffset()
            // An unspecified offset means no momentum shift. For example, bounds (0,0,10,10) with
            // offset (5,0) become (5,0,15,10).
            return if (offset.isUnspecified) value else value.translate(offset)
        }
        return null
    }

    fun hasPendingTargetChange(): Boolean {
        // Climbs to the outermost transition, because a nested transition can look settled while a
        // parent is still moving.
        var root = transition
        while (root.parentTransition != null) {
            root = root.parentTransition!!
        }
        // The root transition's current state differs from its target state
        return root.currentState != root.targetState
    }

    fun update(
        animation: Transition<Boolean>.DeferredAnimation<Rect, *>,
        boundsTransform: BoundsTransform
    ) {
        // With the same animation, the running bounds and spec are kept. The new transform is used
        // only when the next spec is created.
        if (this.animation != animation) {
            this.animation = animation
            // A new animation resets the animated bounds and the spec.
            animatedBounds = null
            convertible = SharedBoundsDefaults.defaultSpec()
        }
        this.boundsTransform = boundsTransform
    }
}
