/*
 * Draws the node's content, then a colored veil over it whose color animates with a visibility
 * transition. The animation spec and the color for each state come from the veil settings of the
 * enter or exit transition. When a veil setting is absent, a default spec or a transparent color
 * is used instead. A fully transparent veil draws nothing. A full-screen veil is sized to the
 * parent and shifted to the root origin; otherwise it fills the node's own bounds.
 */
package com.sydaren.mobile.impl

import androidx.compose.ui.Modifier

internal class VeilTransitionNode(transition: Transition, veilAnimation: Transition.Animation, enter: EnterTransition, exit: TransitionSpec) : Modifier.Node(), DrawModifier {
    var transition: Transition

    var veilAnimation: Transition.Animation

    var enter: EnterTransition

    var exit: TransitionSpec

    init {
        this.transition = transition
        this.veilAnimation = veilAnimation
        this.enter = enter
        this.exit = exit
    }

    override fun draw(scope: ContentDrawScope) {
        // Content is drawn first so the veil lies on top of it.
        scope.drawContent()
        // Going from PreEnter to Visible uses the enter veil's spec, and going from Visible to
        // PostExit uses the exit veil's spec; any other segment, or a missing veil, uses the
        // default spec.
        val animatedColor = veilAnimation.animate({ segment ->
            if (segment.isTransition(VisibilityState.PreEnter, VisibilityState.Visible)) {
                enter.transitionData().veil()?.animationSpec()
                    ?: TransitionDefaults.defaultSpec()
            } else if (segment.isTransition(VisibilityState.Visible, VisibilityState.PostExit)) {
                exit.transitionData().veil()?.animationSpec()
                    ?: TransitionDefaults.defaultSpec()
            } else {
                TransitionDefaults.defaultSpec()
            }
        },
            { state ->
                ColorCodec.box(
                    when (state) {
                        // Visible prefers the enter veil's target color, then the exit veil's
                        // starting color, so either transition alone yields a visible color.
                        VisibilityState.Visible -> {
                            enter.transitionData().veil()?.targetColor()
                                ?: exit.transitionData().veil()?.initialColor()
                                ?: ColorCodec.transparent()
                        }

                        VisibilityState.PreEnter -> {
                            enter.transitionData().veil()?.initialColor()
                                ?: ColorCodec.transparent()
                        }

                        VisibilityState.PostExit -> {
                            exit.transitionData().veil()?.targetColor()
                                ?: ColorCodec.transparent()
                        }
                    }
                )
            }
        )
        val factor = ColorCodec.alpha((animatedColor.value as ColorCodec).packed())
        // A zero alpha means the veil cannot be seen, so no rectangle is drawn.
        if (factor == 0f) {
            return
        } else {
            // The enter veil takes precedence when both transitions define one.
            val spec = enter.transitionData().veil() ?: exit.transitionData().veil()
            if (spec == null || !spec.isFullScreen()) {
                scope.drawRect(
                    (animatedColor.value as ColorCodec).packed(),
                )
            } else {
                val coordinates = NodeLookup.coordinatesOf(this)
                val parent = coordinates.parentCoordinates()
                // Width comes from the high 32 bits and height from the low 32 bits of the
                // parent's integer size, repacked as float bits; for example, 1080 by 1920 becomes
                // 1080f by 1920f. Without a parent, the size is unspecified.
                val parentSize =
                    if (parent != null) {
                        val packedSize = parent.size()
                        val width = java.lang.Float
                            .floatToRawIntBits((packedSize shr 32).toInt().toFloat())
                            .toLong()
                        val height = java.lang.Float
                            .floatToRawIntBits((packedSize and 0xFFFFFFFFL).toInt().toFloat())
                            .toLong() and 0xFFFFFFFFL
                        SizeCodec.fromBits(height or (width shl 32))
                    } else {
                        SizeCodec.unspecified()
                    }
                // Drawing at the negated root position makes the rectangle start at the root
                // origin in local coordinates.
                val position = CoordinateUtils.rootPosition(coordinates)
                scope.drawRect(
                    (animatedColor.value as ColorCodec).packed(),
                    // Negates both packed offset components by flipping their sign bits
                    OffsetCodec.fromBits(position xor -0x7fffffff80000000L),
                    parentSize,
                )
            }
        }
    }
}
