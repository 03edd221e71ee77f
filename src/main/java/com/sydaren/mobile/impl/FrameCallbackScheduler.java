/*
 * Drives per-frame callbacks on the thread that owns each scheduler, one scheduler per thread.
 * postCallback registers a callback with an optional delay and, when the list was empty, asks the
 * frame driver for a frame. Each frame, FrameTicker runs doFrame over the callbacks that are due
 * and asks for the next frame while any remain. Removed callbacks leave null slots that are
 * compacted after the frame. On API 33 and up, a listener keeps durationScale in step with
 * ValueAnimator while callbacks exist.
 */
package com.sydaren.mobile.impl;

import android.animation.ValueAnimator;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Choreographer;

import java.util.ArrayList;

public class FrameCallbackScheduler {
	/**
	 * Each thread gets its own scheduler, so all list and map state is touched by one thread only.
	 */
	public static final ThreadLocal<FrameCallbackScheduler> instances = new ThreadLocal<>();
	public final DelayMap callbackDelays = new DelayMap<>();
	public final ArrayList<FrameCallback> callbacks = new ArrayList<>();
	public FrameDriver frameDriver;

	public final FrameTicker frameTicker = new FrameTicker();
	public final Runnable frameRunnable = () -> frameTicker.runFrame();
	public long lastFrameTime = 0L;
	public boolean isDirty = false;
	public DurationScaleSource durationScaleObserver;
	public float durationScale = 1f;

	public FrameCallbackScheduler(FrameDriver frameDriver) {
		this.frameDriver = frameDriver;
	}

	public static final class ChoreographerFrameDriver implements FrameDriver {

		/**
		 * Both fields are captured on the constructing thread, which needs a Looper for
		 * Choreographer.getInstance to succeed.
		 */
		public final Choreographer choreographer = Choreographer.getInstance();
		public final Looper looper = Looper.myLooper();

		@Override
		public void postFrameCallback(Runnable callback) {
			choreographer.postFrameCallback(frameTimeNanos -> callback.run());
		}

		@Override
		public boolean isCurrentThread() {
			return Thread.currentThread() == looper.getThread();
		}
	}


	/**
	 * The first call on a thread creates that thread's scheduler with a Choreographer-based
	 * driver.
	 */
	public static FrameCallbackScheduler getInstance() {
		if (instances.get() == null) {
			instances.set(new FrameCallbackScheduler(new ChoreographerFrameDriver()));
		}
		return instances.get();
	}

	@UsageMarker
	@InspectableMarker
	@ListenerMarker
	public class DurationScaleListener implements DurationScaleSource {

		public ValueAnimator.DurationScaleChangeListener listener;

		@Override
		public boolean register() {
			// The listener is created and registered once; later calls return true without
			// registering again.
			if (listener == null) {
				listener = durationScale -> getOuter().durationScale = durationScale;
				return ValueAnimator.registerDurationScaleChangeListener(listener);
			}
			return true;
		}

		@Override
		public boolean unregister() {
			boolean unregister = ValueAnimator.unregisterDurationScaleChangeListener(listener);
			// Clearing the field lets a later register call register a fresh listener.
			this.listener = null;
			return unregister;
		}

		private FrameCallbackScheduler getOuter() {
			return FrameCallbackScheduler.this;
		}
	}

	@UsageMarker
	@ListenerMarker
	public interface DurationScaleSource {

		boolean register();
		boolean unregister();
	}

	public void postCallback(FrameCallback callback, long delayInMilliseconds) {

		// An empty list means no frame is pending, so the first callback starts the frame loop
		// and, on API 33+, the scale listener.
		if (callbacks.size() == 0) {
			frameDriver.postFrameCallback(frameRunnable);
			if (Build.VERSION.SDK_INT >= 33) {
				durationScale = ValueAnimator.getDurationScale();
				if (durationScaleObserver == null) {
					durationScaleObserver = new DurationScaleListener();
				}
				durationScaleObserver.register();
			}
		}
		// A callback is added only once, but a repeat post still replaces its delay.
		if (!callbacks.contains(callback)) {
			callbacks.add(callback);
		}
		if (delayInMilliseconds > 0L) {
			// The due time is absolute uptime; posted at 1000 ms with delay 50, it becomes 1050,
			// and a delay of 0 or less stores nothing.
			callbackDelays.put(callback, SystemClock.uptimeMillis() + delayInMilliseconds);
		}
	}

	public boolean isMainThread() {
		return frameDriver.isCurrentThread();
	}

	public class FrameTicker {

		public void runFrame() {
			lastFrameTime = SystemClock.uptimeMillis();
			doFrame(lastFrameTime);

			if (callbacks.size() > 0) {
				// Frames keep being requested only while the list is non-empty; after cleanup
				// leaves it empty the loop stops until the next post.
				frameDriver.postFrameCallback(frameRunnable);
			}
		}
	}

	public float getDurationScale() {
		return durationScale;
	}

	public final boolean isDue(FrameCallback callback, long uptimeMillis) {
		final Long dueTime = (Long) callbackDelays.get(callback);
		if (dueTime == null) {
			return true;
		}
		// A strict comparison: with due time 1050, a frame at 1050 skips the callback and one at
		// 1051 runs it and drops the entry.
		if (dueTime < uptimeMillis) {
			callbackDelays.remove(callback);
			return true;
		}
		return false;
	}

	public final void cleanupCallbacks() {
		if (isDirty) {
			// Walking backward means each removal shifts only slots that have already been
			// checked.
			for (int i = callbacks.size() - 1; i >= 0; i--) {
				if (callbacks.get(i) == null) {
					callbacks.remove(i);
				}
			}
			// When the last callback is gone on API 33+, the scale listener is unregistered,
			// matching its registration in postCallback.
			if (callbacks.size() == 0 && Build.VERSION.SDK_INT >= 33) {
				durationScaleObserver.unregister();
			}
			isDirty = false;
		}
	}

	public void doFrame(long uptimeMillis) {
		final long now = SystemClock.uptimeMillis();

		// The size is read on each pass, so callbacks added during a frame run in that same frame.
		for (int i = 0; i < callbacks.size(); i++) {
			FrameCallback callback = callbacks.get(i);
			if (callback != null && isDue(callback, now)) {
				callback.doFrame(uptimeMillis);
			}
		}

		cleanupCallbacks();
	}

	public void removeCallback(FrameCallback callback) {
		callbackDelays.remove(callback);
		int index = callbacks.indexOf(callback);
		if (index >= 0) {
			// The slot is set to null instead of removed, so an ongoing doFrame loop keeps valid
			// indexes; cleanupCallbacks compacts the list afterwards.
			callbacks.set(index, null);
			isDirty = true;
		}
	}

	public interface FrameCallback {
		boolean doFrame(long frameTime);
	}
}
