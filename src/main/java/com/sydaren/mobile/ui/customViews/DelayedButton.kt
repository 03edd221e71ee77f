package com.sydaren.mobile.ui.customViews

import android.animation.IntEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.view.animation.DecelerateInterpolator
import androidx.core.animation.addListener
import com.SydaRenMobile.R
import com.google.android.material.button.MaterialButton
import androidx.core.content.ContextCompat

class DelayedButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
) : MaterialButton(context, attrs) {

    private var animator: ValueAnimator? = null
    private var savedEnabled: Boolean? = null

    fun startClipAnimation(duration: Long, onStarted: (DelayedButton) -> Unit) {
        clearAnimation()
        // Clean previous animation
        animator?.cancel()
        if (duration <= 0) {
            return
        }
        val layerDrawable = (background as? LayerDrawable) ?: return
        val clipDrawable = layerDrawable.findDrawableByLayerId(R.id.clip_drawable) as? ClipDrawable ?: return

        backgroundTintList = null
        clipDrawable.setTint(ContextCompat.getColor(context, R.color.button_primary_background))
        savedEnabled = savedEnabled ?: isEnabled
        super.setEnabled(false) // Disable button while animation running

        // 0 to 10,000 is the full ClipDrawable level range, so the clip grows from fully hidden to
        // fully shown.
        animator = ValueAnimator.ofObject(IntEvaluator(), 0, 10_000).apply {
            this.duration = duration
            startDelay = 50
            interpolator = DecelerateInterpolator()

            addUpdateListener { updateClipLevel(clipDrawable, it) }

            addListener(
                onStart = {
                    // Post to the DelayedButton UI queue
                    post {
                        // Disabled again at the real start, since an enable request during the 50
                        // ms start delay may already have been applied.
                        super.setEnabled(false)
                        onStarted(this@DelayedButton)
                    }
                }
            )

            addListener(
                onEnd = { ended ->
                    // Post to the DelayedButton UI queue
                    post {
                        // Only the current animation restores the state
                        if (animator !== ended) return@post
                        // Restore the saved button state
                        super.setEnabled(savedEnabled ?: true)
                        savedEnabled = null
                        // Reset the clip drawable level for subsequent transitions
                        clipDrawable.level = 0
                    }
                }
            )
            start()
        }
    }

    /**
     * While animating, the last requested state is kept and applied when the animation ends.
     * Otherwise any pending saved state is dropped.
     */
    override fun setEnabled(enabled: Boolean) {
        // Save provided state but do not apply it while animation is running
        if (animator?.isRunning == true) {
            savedEnabled = enabled
        } else {
            // If no animation is running then change and reset saved state
            savedEnabled = null
            super.setEnabled(enabled)
        }
    }

    companion object {
        private fun updateClipLevel(drawable: ClipDrawable, animator: ValueAnimator) {
            (animator.animatedValue as? Int)?.let { level ->
                drawable.level = level
            }
        }
    }
}
