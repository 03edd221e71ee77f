/*
 * Declares the hooks an animation reports through: load and load failure, play, pause, stop, each
 * loop, each frame and render, completion, errors and destruction.
 */
package com.sydaren.mobile.impl

interface AnimationCallbacks {
    fun onError(error: Throwable)

    fun onLoop(loopCount: Int)

    fun onComplete()

    fun onDestroy()

    fun onFrame(frame: Float)

    fun onLoad()

    fun onLoadError()

    fun onPause()

    fun onPlay()

    fun onRender(frameNo: Float)

    fun onStop()

    class AnimationCallbacksHolder
}
