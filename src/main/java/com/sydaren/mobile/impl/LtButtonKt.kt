/*
 * Material 3 buttons in several styles, each taking its shape, colors and padding from
 * ButtonTokens and drawing its icon and title through one shared content row. Every variant can
 * wrap its click handler in a 300 ms debounce before passing it to the button. The delayed variant
 * stacks a progress layer under its button: the button reports its measured size into shared
 * state, the layer copies that size, and a circle grows across it over the animation. That button
 * accepts taps only once the progress has reached 1.
 */
package com.sydaren.mobile.impl

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntSize
import kotlin.random.Random

@Composable
internal fun LTFloatingButton(
  modifier: Modifier = Modifier,
  icon: ButtonIcon,
  enabled: Boolean = true,
  debounce: Boolean = false,
  onClick: () -> Unit,
) {
  // When debounce is false the lambda is returned unchanged, so every tap reaches onClick.
  val internalOnClick = onDebouncableClick(debounce) { onClick() }
  // This circular button shows only an icon and gets no minimum size, so its size comes from the
  // icon plus the floating padding.
  Button(
    onClick = internalOnClick,
    modifier = modifier,
    enabled = enabled,
    shape = CircleShape,
    colors = ButtonTokens.floatingButtonColors(),
    elevation = ButtonTokens.floatingButtonElevation(),
    contentPadding = ButtonTokens.floatingContentPadding,
    content = {
      LTButtonContent(
        ButtonContent(
          icon = icon,
        ),
      )
    },
  )
}

@Composable
internal fun LTOutlinedButton(
  modifier: Modifier = Modifier,
  content: ButtonContent,
  enabled: Boolean = true,
  debounce: Boolean = false,
  onClick: () -> Unit,
) {
  val internalOnClick = onDebouncableClick(debounce) { onClick() }
  // The minimum size comes before the caller's modifier in the chain. The border switches to the
  // disabled color whenever enabled is false.
  OutlinedButton(
    onClick = internalOnClick,
    modifier = Modifier.withButtonPadding().then(modifier),
    enabled = enabled,
    shape = ButtonTokens.shape,
    colors = ButtonTokens.outlinedButtonColors(),
    border = BorderStroke(
      ButtonTokens.borderWidth,
      if (enabled) ButtonTokens.borderColor else ButtonTokens.disabledBorderColor,
    ),
    contentPadding = ButtonTokens.contentPadding,
    content = {
      LTButtonContent(
        content = content,
      )
    },
  )
}

@Composable
internal fun LTPrimaryButton(
  modifier: Modifier = Modifier,
  content: ButtonContent,
  enabled: Boolean = true,
  debounce: Boolean = false,
  onClick: () -> Unit,
) {
  val internalOnClick = onDebouncableClick(debounce) { onClick() }

  Button(
    onClick = internalOnClick,
    modifier = Modifier.withButtonPadding().then(modifier),
    enabled = enabled,
    shape = ButtonTokens.shape,
    colors = ButtonTokens.primaryButtonColors(),
    contentPadding = ButtonTokens.contentPadding,
    content = {
      LTButtonContent(
        content = content,
      )
    },
  )
}

@Composable
internal fun LTPrimaryButtonDelayed(
  modifier: Modifier = Modifier,
  content: ButtonContent,
  delayMillis: Int? = null,
  enabled: Boolean = true,
  debounce: Boolean = false,
  onClick: () -> Unit,
) {
  // Progress runs from 0 to 1 and is kept across recompositions; its value drives both the circle
  // and the button's enabled state.
  val animatedProgress = remember { Animatable(0f) }

  // Default random duration between 800 and 1500 ms, customizable by param
  val animationDuration = delayMillis ?: Random.nextInt(800, 1500)

  // The effect restarts only when enabled changes. It uses the duration computed in the
  // composition that launched it, even though a new random value is drawn on each recomposition.
  LaunchedEffect(enabled) {
    if (!enabled) {
      // immediate reset state
      animatedProgress.snapTo(0f)
    } else {
      // If enabled turns false mid-animation, this coroutine is cancelled and the other branch
      // resets progress to 0. Re-enabling then replays the full duration.
      animatedProgress.animateTo(
        targetValue = 1f,
        animationSpec = tween(durationMillis = animationDuration, easing = LinearEasing),
      )
    }
  }

  // The size starts at zero, so the progress layer has no size until the button's first layout
  // writes its size here.
  var size by remember { mutableStateOf(IntSize.Zero) }

  // The progress layer is declared first, so it sits beneath the button and shows through it.
  Box(contentAlignment = Alignment.Center) {
    // Progress layer sized like the measured button, filled by a growing circle from the top start corner
    Box(
      modifier =
        Modifier
          .size(
            with(LocalDensity.current) { size.width.toDp() },
            with(LocalDensity.current) { size.height.toDp() },
          )
          .clip(ButtonTokens.shape)
          .background(ButtonTokens.progressBackgroundColor)
          .withButtonPadding()
          .then(modifier),
      contentAlignment = Alignment.TopStart,
    ) {
      if (enabled) {
        Canvas(modifier = Modifier) {
          translate(left = 0f, top = 0f) {
            // Each toDp().toPx() pair cancels out, so the radius is progress × width × 1.05. With
            // a 400 px wide button at progress 0.5, that is 210 px. The canvas has no size of its
            // own, so the circle is centered on the layer's top-start corner.
            drawCircle(
              color = ButtonTokens.progressColor,
              radius = animatedProgress.value.toDp().toPx() * size.width.toDp().toPx() * 1.05f.toDp().toPx(),
            )
          }
        }
      }
    }

    // This button is clickable only when enabled and the progress equals exactly 1. It recomposes
    // on every animation frame while the progress changes.
    Button(
      onClick = onDebouncableClick(debounce) { onClick() },
      modifier = Modifier.onGloballyPositioned { size = it.size }.withButtonPadding().then(modifier),
      enabled = enabled && animatedProgress.value == 1f,
      shape = ButtonTokens.shape,
      colors = ButtonTokens.delayedButtonColors(),
      contentPadding = ButtonTokens.contentPadding,
      content = {
        LTButtonContent(
          content = content,
        )
      },
    )
  }
}

@Composable
internal fun LTTextButton(
  modifier: Modifier = Modifier,
  content: ButtonContent,
  padding: PaddingValues = ButtonTokens.contentPadding,
  enabled: Boolean = true,
  debounce: Boolean = false,
  onClick: () -> Unit,
) {
  val internalOnClick = onDebouncableClick(debounce) { onClick() }
  // Unlike the other variants, this one lets the caller replace the content padding.
  TextButton(
    onClick = internalOnClick,
    modifier = Modifier.withButtonPadding().then(modifier),
    enabled = enabled,
    shape = ButtonTokens.shape,
    colors = ButtonTokens.textButtonColors(),
    contentPadding = padding,
    content = {
      LTButtonContent(
        content = content,
      )
    },
  )
}

/**
 * Only a minimum width and height are set; larger sizes from the content or the caller still
 * apply.
 */
private fun Modifier.withButtonPadding(): Modifier {
  return this.defaultMinSize(minWidth = ButtonTokens.minWidth, minHeight = ButtonTokens.minHeight)
}

/**
 * Debounce taps on a button. Ignore taps that are within 300ms of the
 * last tap.
 */
@Composable
private fun onDebouncableClick(
  enabled: Boolean,
  onClick: () -> Unit,
): () -> Unit {
  if (!enabled) return onClick

  // The timestamp is remembered apart from the keyed wrapper, so it survives when a new onClick
  // rebuilds that wrapper.
  val lastClick = remember { mutableLongStateOf(0L) }
  val debouncingMillis = 300L
  return remember(onClick) {
    {
      val now = System.currentTimeMillis()
      // if user clicks to fast, ignore the click
      if (now - lastClick.longValue >= debouncingMillis) {
        lastClick.longValue = now
        onClick()
      }
    }
  }
}

@Composable
private fun LTButtonContent(content: ButtonContent) {
  Row(
    horizontalArrangement = Arrangement.spacedBy(ButtonTokens.iconSpacing),
    verticalAlignment = Alignment.CenterVertically,
  ) {
    // The icon comes before the title, and both are optional; when both are null the row is empty.
    content.icon?.let {
      Icon(
        painter = painterResource(it.iconRes),
        contentDescription = it.contentDescription,
        modifier = Modifier.size(ButtonTokens.iconSize),
      )
    }
    // Long titles are cut to one line with an ellipsis.
    content.title?.let { text ->
      Text(
        text = text.text,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = text.textStyle,
      )
    }
  }
}

@Composable
internal fun LTChipButton(
  modifier: Modifier = Modifier,
  content: ButtonContent,
  enabled: Boolean = true,
  debounce: Boolean = false,
  onClick: () -> Unit,
) {
  val internalOnClick = onDebouncableClick(debounce) { onClick() }

  // The chip passes the caller's modifier as is, with no minimum size added.
  Button(
    onClick = internalOnClick,
    modifier = modifier,
    enabled = enabled,
    shape = ButtonTokens.chipShape,
    colors = ButtonTokens.chipButtonColors(),
    contentPadding = ButtonTokens.chipContentPadding,
    content = {
      LTButtonContent(
        content = content,
      )
    },
  )
}
