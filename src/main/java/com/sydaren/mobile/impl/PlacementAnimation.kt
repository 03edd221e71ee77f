package com.sydaren.mobile.impl

import androidx.compose.ui.Modifier

/** Modifier hooks for items of a lazy layout. */
@ExperimentalMlKrFoundationApi
@StableContract
interface PlacementAnimation {
  /**
   * Returns the modifier unchanged by default. All three specs default to springs with a
   * stiffness of 400.
   */
  fun Modifier.animateItem(
    fadeInSpec: ConvertibleCall<Float> = AnimationSpecs.springSpec(stiffness = 400.0f),
    placementSpec: ConvertibleCall<PixelOffset> =
      AnimationSpecs.springSpec(
        stiffness = 400.0f,
        visibilityThreshold = PixelOffset.visibilityThreshold,
      ),
    fadeOutSpec: ConvertibleCall<Float> = AnimationSpecs.springSpec(stiffness = 400.0f),
  ): Modifier {
    // The spec arguments are ignored here; only an override can use them.
    return this
  }

  /**
   * This member has no default body, so implementers must supply it; the default fraction of 1.0
   * is presumably the full value.
   */
  fun Modifier.animateFraction(fraction: Float = 1.0f): Modifier

  class Companion
}
