/*
 * A constraint helper that stores a progress value and passes it to views through
 * setChildProgress. The base version of setChildProgress does nothing, so a subclass must override
 * it for progress to have any visible effect. Loop and auto-transition flags come from XML
 * attributes when the view is inflated. The MotionLayout callbacks and setup hooks are empty and
 * left for subclasses to override.
 */
package com.sydaren.mobile.impl;

import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.HashMap;

/**
 * Helper whose progress is handed on to the views it references, or to its
 * sibling views when it references none.
 */
public class MotionHelperView extends androidx.constraintlayout.widget.c implements androidx.constraintlayout.motion.widget.a {
    public boolean mLoopEnabled = false;
    public float progress;
    /**
     * Refilled on each setProgress call that uses the first branch; it is not kept in sync between
     * calls.
     */
    public View[] childViews;
    public boolean mAutoTransition = false;

    // MotionLayout helper methods which can be overridden by subclasses
    public void onSetup(MotionLayout motionLayout) {}

    public void setupViewStates(MotionLayout motionLayout, HashMap viewStates) {}

    public void drawDebug(Canvas canvas) {}

    public void drawOverlay(Canvas canvas) {}

    public void setChildProgress(View child, float progress) {}

    protected MotionHelperView() {
        super(null);
    }

    /**
     * Returns the progress associated with this helper.
     *
     * @return the progress associated with this helper
     */
    public float getProgress() {
        return progress;
    }

    @Override
    public void o(AttributeSet attrs) {
        // The superclass reads its own attributes first, and then this helper reads the two flags.
        super.o(attrs);
        if (attrs != null) {
            TypedArray arr = getContext().obtainStyledAttributes(attrs, androidx.constraintlayout.widget.i.c.w8);
            final int N = arr.getIndexCount();
            for (int i = 0; i < N; i++) {
                int attr = arr.getIndex(i);
                if (attr == androidx.constraintlayout.widget.i.c.y8) {
                    // An attribute that is absent from the XML keeps its current value, which
                    // starts as false.
                    mLoopEnabled = arr.getBoolean(attr, mLoopEnabled);
                } else if (attr == androidx.constraintlayout.widget.i.c.x8) {
                    mAutoTransition = arr.getBoolean(attr, mAutoTransition);
                }
            }
            // Releases the TypedArray once reading is done; the array must not be used after this
            // call.
            arr.recycle();
        }
    }

    /**
     * Sets the progress associated with this helper.
     *
     * @param progress The progress to set.
     */
    public void setProgress(float progress) {
        this.progress = progress;

        // When b is positive, setChildProgress runs on the first b entries of the array that n
        // returns for the parent, which must be a ConstraintLayout. Otherwise every child of the
        // parent receives the progress.
        if (b > 0) {
            childViews = n((ConstraintLayout) getParent());
            for (int i = 0; i < b; i++) {
                setChildProgress(childViews[i], progress);
            }
        } else {
            ViewGroup group = (ViewGroup) getParent();
            int count = group.getChildCount();
            for (int j = 0; j < count; j++) {
                View child = group.getChildAt(j);
                // Skips every MotionHelperView sibling, this one included, so helpers never pass
                // progress to other helpers.
                if (child instanceof MotionHelperView) {
                    continue;
                }
                setChildProgress(child, progress);
            }
        }
    }

    /**
     * This and the other overridden callbacks below have empty bodies, so the helper ignores those
     * MotionLayout events unless a subclass overrides them.
     */
    @Override
    public void a(MotionLayout view, int startId, int endId, float progress) {
    }

    public boolean isInteractionEnabled() {
        // Always false in this class.
        return false;
    }

    public boolean isAutoTransition() {
        return mAutoTransition;
    }

    public boolean isLoopEnabled() {
        return mLoopEnabled;
    }

    @Override
    public void c(MotionLayout view, int startId, int endId) {
    }

    @Override
    public void b(MotionLayout view, int viewState) {

    }

    @Override
    public void d(MotionLayout view, int viewState, boolean pressed, float progress) {
    }
}
