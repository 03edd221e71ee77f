package com.sydaren.mobile.impl

/**
 * Row that always shows [leadingContent] and, next to it, [trailingContent], whose width and alpha
 * animate with [expanded].
 *
 * @property expanded true if the trailing content should be expanded, false otherwise.
 * @property offsetX the minimum width of the row in dp, also its width while collapsed.
 * @property offsetY the minimum height of the row in dp.
 * @property paddingTop the start padding of the row in dp.
 * @property paddingBottom the end padding of the row in dp.
 * @property leadingContent the composable to display at the start of the row.
 * @property contentOffset the width in dp of the space between the leading and trailing contents.
 * @property trailingContent the composable to display at the end of the animated content.
 */
internal class AnimatedIndicatorContent {
    var expanded: Boolean = false
    var offsetX: Float = 0f
    var offsetY: Float = 0f
    var paddingTop: Float = 0f
    var paddingBottom: Float = 0f
    lateinit var leadingContent: @Composable () -> Unit
    var contentOffset: Float = 0f
    lateinit var trailingContent: @Composable () -> Unit

    @Composable
    fun renderContent() {
        // The target is 1f when expanded and 0f when collapsed, and both animations map it
        // unchanged, so their values run from 0 to 1.
        val transition = updateTransition(if (expanded) 1f else 0f, label = dch.aa.b(30819))
        val horizontalOffsetSpec: FiniteAnimationSpec<Float> = animationSpecOf(MotionTokens.FastSpatial)
        val alphaSpec: FiniteAnimationSpec<Float> = animationSpecOf(MotionTokens.FastEffects)
        val horizontalOffsetAnimatable = transition.animateFloat(
            transitionSpec = { horizontalOffsetSpec }, label = dch.aa.b(30821)
        ) { it }
        val alphaAnimatable = transition.animateFloat(
            transitionSpec = { alphaSpec }, label = dch.aa.b(30823)
        ) { it }

        val minWidth = offsetX
        Row(
            modifier = Modifier
                .layout { measurable, constraints ->
                    // Measure the row width at the current animation progression, from the
                    // minimum width up to the content's intrinsic width
                    val maxWidth = measurable.maxIntrinsicWidth(constraints.maxHeight)
                    // Width moves from the minimum toward the intrinsic width with progress. For
                    // example, 48dp at density 2 is 96px; with an intrinsic width of 200px and
                    // progress 0.5, the width is 148px. The child is still measured with the full
                    // constraints and placed at the origin; only the reported width changes.
                    val width = lerp(minWidth.dp.roundToPx(), maxWidth, horizontalOffsetAnimatable.value)
                    val placeable = measurable.measure(constraints)
                    layout(width, placeable.height) {
                        placeable.placeRelative(0, 0)
                    }
                }
                .sizeIn(minWidth = offsetX.dp, minHeight = offsetY.dp)
                .padding(start = paddingTop.dp, end = paddingBottom.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {

            leadingContent()

            // derivedStateOf makes this recompose only when the hidden flag flips, not on every
            // animation frame.
            val hidden = remember(transition) { derivedStateOf { isTransparent(transition) } }
            // Don't render the trailing content while collapsed and not animating
            if (!hidden.value) {
                Row(
                    modifier = Modifier
                        .clearAndSetSemantics {}
                        .graphicsLayer {
                            // Reading the alpha inside the layer block applies frame-by-frame
                            // changes at draw time.
                            alpha = alphaAnimatable.value
                        }
                ) {
                    Spacer(modifier = Modifier.width(contentOffset.dp))
                    trailingContent()
                }
            }
        }
    }

    companion object {
        /**
         * The content is hidden only once the transition has settled at 0. While collapsing, it
         * stays composed until the animation finishes.
         */
        private fun isTransparent(animatable: AnimatedState<Float>) =
            animatable.currentState == 0f && !animatable.isRunning
    }
}
