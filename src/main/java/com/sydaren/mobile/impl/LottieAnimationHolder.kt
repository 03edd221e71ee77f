/*
 * Plays a wrapped Lottie animation once, exposing visibility through an ObservableBoolean.
 */
package com.sydaren.mobile.impl

import androidx.databinding.ObservableBoolean
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.RenderMode

@ComposeViewAnnotation
@SerializableMarker2
class LottieAnimationHolder internal constructor(
  private val lottieView: LottieAnimationView
) : AnimationBase() {
  val visible = ObservableBoolean(false)

  fun play(extraBlock: (LottieAnimationView.() -> Unit)?) {
    visible.set(true)

    lottieView.run {
      setRenderMode(RenderMode.AUTOMATIC)
      setCacheComposition(true)
      speed = 1f
      // extraBlock runs after render mode, caching and speed are set, so it can override them, but
      // repeatCount is forced back to 0 after it.
      extraBlock?.invoke(this)
      repeatCount = 0
      addLottieOnCompositionLoadedListener {
        this.playAnimation()
        visible.set(false)
      }
    }
  }
}
