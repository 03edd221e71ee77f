/*
 * Draws a horizontal progress stepper as a row of step circles joined by thin lines. Finished
 * steps show a filled circle with a check, the current step shows a small dot inside a dashed
 * ring, and later steps show a plain circle. Stepper chooses the look of each step and line by
 * comparing its index with currentStep. Circle and CurrentStepCircle do the drawing, while
 * AnimatedCircle and AnimatedLine add an optional entry animation. Each animation starts from
 * remembered state that a LaunchedEffect flips after the first composition, so it runs when the
 * content appears rather than restarting on each recomposition.
 */
package com.sydaren.mobile.impl

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.sydaren.mobile.R

/**
 * Draws a solid dot at 60% of the available size, with a dashed ring over the full square around
 * it.
 */
@Composable
fun CurrentStepCircle(color: Color) {
    Box(contentAlignment = Alignment.Center) {
        Circle(0.6f, color)
        // Dash and gap lengths, and the 4 px stroke width below, are in pixels, not dp.
        val pathEffect = PathEffect.dashPathEffect(floatArrayOf(7.6f, 7.6f), 0f)
        val dimen = Stroke(width = 4f, pathEffect = pathEffect)
        BoxWithConstraints {
            Box(
                Modifier
                    .fillMaxSize()
                    .aspectRatio(1f)
                    .drawBehind {
                        // A corner radius of half the width turns the square, which aspectRatio
                        // keeps square, into a circle; for example, a 40 dp maximum width gives a
                        // 20 dp radius, converted to pixels.
                        val diameter = (this@BoxWithConstraints.maxWidth / 2).toPx()
                        drawRoundRect(
                            color = color,
                            cornerRadius = CornerRadius(diameter, diameter),
                            style = dimen
                        )
                    }
            )
        }
    }
}

@Composable
fun AnimatedCircle(
    backgroundColor: Color,
    foregroundColor: Color,
    shouldAnimate: Boolean,
    animationDuration: Int,
    initialAnimationDelay: Int,
) {
    if (shouldAnimate) {
        // Starts false so the first frame has the plain circle visible; the effect below flips it
        // after that composition, which changes the visible flag of both wrappers.
        var isRevealing by remember { mutableStateOf(false) }
        // Keyed on Unit, so the flip happens only once while this call stays in the composition.
        LaunchedEffect(Unit) {
            isRevealing = true
        }

        // Cross-fade from the plain circle to the dashed current step circle
        Box(contentAlignment = Alignment.Center) {
            DelayedAnimatedVisibility(
                visible = !isRevealing,
                durationMillis = animationDuration,
                delayMillis = initialAnimationDelay
            ) {
                Circle(color = backgroundColor)
            }
            DelayedAnimatedVisibility(
                visible = isRevealing,
                durationMillis = animationDuration,
                delayMillis = initialAnimationDelay
            ) {
                CurrentStepCircle(foregroundColor)
            }
        }
    } else {
        CurrentStepCircle(foregroundColor)
    }
}

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun AnimatedLine(
    modifier: Modifier,
    animationDuration: Int,
    backgroundColor: Color,
    progressColor: Color,
    lifecycleOwner: LifecycleOwner? = LocalLifecycleOwner.current
) {
    // Cache the animation to avoid resetting its value when recomposing
    var targetProgress by remember { mutableFloatStateOf(0f) }
    // Setting the target after the first composition makes animateFloatAsState start at 0 and run
    // linearly to 1 over animationDuration ms. If lifecycleOwner changes, the effect runs again,
    // but the target is already 1, so the animation does not restart.
    LaunchedEffect(lifecycleOwner) {
        targetProgress = 1f
    }
    val animatedProgress = animateFloatAsState(
        targetValue = targetProgress,
        animationSpec = tween(durationMillis = animationDuration, easing = LinearEasing),
        label = "progress"
    )
    LinearProgressIndicator(
        progress = { animatedProgress.value },
        modifier = modifier.semantics {
            // Hidden from accessibility; the stepper row supplies the spoken description instead.
            invisibleToUser()
        },
        color = progressColor,
        trackColor = backgroundColor
    )
}

@Composable
fun Line(modifier: Modifier, shouldAnimate: Boolean, animationDuration: Int, backgroundColor: Color, progressColor: Color) {
    if (shouldAnimate) {
        AnimatedLine(modifier, animationDuration, backgroundColor, progressColor)
    } else {
        // In the static form, a line as thick as the canvas height, drawn through its vertical
        // centre, fills the whole box with progressColor; backgroundColor is not used on this
        // path.
        Canvas(modifier = modifier) {
            val startX = 0.dp.toPx()
            drawLine(
                color = progressColor,
                start = Offset(startX, size.height / 2),
                end = Offset(this.size.width, size.height / 2),
                strokeWidth = this.size.height
            )
        }
    }
}

@Composable
fun Circle(
    sizeFraction: Float = 1f,
    color: Color
) {
    // maxWidth is the full available width, so even with sizeFraction 0.6 the border is wider than
    // the smaller circle's radius and still fills it.
    BoxWithConstraints {
        // A border as wide as the box fills the whole circle
        Box(
            Modifier
                .fillMaxSize(sizeFraction)
                .aspectRatio(1f)
                .border(maxWidth, color, CircleShape)
        )
    }
}

@Composable
fun Stepper(
    stepCount: Int,
    currentStep: Int,
    animated: Boolean,
    modifier: Modifier = Modifier,
) {
    // A single step, or none, draws nothing.
    if (stepCount <= 1) {
        return
    }

    val lineHeight = 2.dp
    val activeColor = colorResource(R.color.stepper_active)
    val nonActiveIconLoc = colorResource(R.color.stepper_current)
    val incompleteLineColor = colorResource(R.color.stepper_inactive)
    // The current step number is the format argument of the row's content description.
    val description = stringResource(R.string.stepper_accessibility, currentStep)

    Row(
        modifier = modifier.semantics { contentDescription = description },
        verticalAlignment = Alignment.CenterVertically
    ) {
        for (index in 1..stepCount) {
            // Because index starts at 1, this means index < currentStep; with currentStep 3, steps
            // 1 and 2 are done. A currentStep of 0 or less marks nothing done and no step as
            // current, and one above stepCount marks every step done.
            val isDone = index in 0..<currentStep
            // Also becomes the colour of the line to the right of this step, so only lines leaving
            // a done step use the active colour.
            val circleColor: Color

            when {
                isDone -> {
                    circleColor = activeColor
                    Box(contentAlignment = Alignment.Center) {
                        Circle(color = activeColor)
                        Icon(
                            imageVector = Icons.Filled.Check,
                            contentDescription = null,
                            modifier = Modifier
                                .fillMaxSize(0.6f)
                                .aspectRatio(1f),
                            tint = colorResource(R.color.stepper_check_icon)
                        )
                    }
                }

                index == currentStep -> {
                    circleColor = incompleteLineColor
                    AnimatedCircle(
                        backgroundColor = incompleteLineColor,
                        foregroundColor = nonActiveIconLoc,
                        shouldAnimate = animated,
                        animationDuration = 250,
                        initialAnimationDelay = if (currentStep == 1) 0 else 250
                    )
                }

                else -> {
                    circleColor = incompleteLineColor
                    Circle(color = incompleteLineColor)
                }
            }

            // Lines go only between circles, so the last step has none after it; the lines split
            // the remaining width equally by weight.
            if (index < stepCount) {
                Line(
                    modifier = Modifier
                        .height(lineHeight)
                        .weight(1f),
                    shouldAnimate = animated && index + 1 == currentStep,
                    animationDuration = 250,
                    backgroundColor = incompleteLineColor,
                    progressColor = circleColor
                )
            }
        }
    }
}
