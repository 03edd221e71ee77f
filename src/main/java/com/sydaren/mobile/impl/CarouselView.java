/*
 * Drives a carousel inside a MotionLayout by reusing a fixed set of child views, each bound by an
 * Adapter to an item position worked out from the current index and the anchor view's slot. On
 * attach the views are gathered in the helper's id order, motionLayout is stored and layoutItems
 * runs once; layoutItems does nothing until both the adapter and motionLayout are set. After each
 * completed transition the current index is stepped, then wrapped or clamped, and updateRunnable
 * is posted when the index changed. The static accessors expose this shared state to code outside
 * the class.
 */
package com.sydaren.mobile.impl;

import android.util.Log;
import android.view.View;

import androidx.constraintlayout.motion.widget.MotionLayout;

import java.util.ArrayList;

public class CarouselView extends MotionHelperView {
    public MotionLayout motionLayout;
    public Adapter adapter;
    public int mode;
    public boolean infinite;
    /**
     * Adapter position shown by the anchor view; the other views show positions offset from it by
     * their distance from anchorIndex.
     */
    public int currentIndex;
    public int previousIndex;
    public int transitionDuration;
    public int currentState;
    public int nextState;
    public int previousState;
    public int nextTransitionId;
    public int previousTransitionId;
    /**
     * Reused views in the same order as the helper's ids; it is filled on attach and emptied on
     * detach.
     */
    public ArrayList carouselViews = new ArrayList();
    public float flingThreshold;
    public float flingFactor;
    /**
     * A value of -1 means no pending target; layoutItems resets it to -1 once currentIndex reaches
     * it.
     */
    public int targetIndex;
    /**
     * A View visibility value for views whose computed position falls outside the adapter range.
     */
    public int offscreenVisibility;
    public Runnable updateRunnable;
    public int anchorViewId;
    /**
     * Slot in carouselViews that holds the view whose id is anchorViewId.
     */
    public int anchorIndex;

    public interface Adapter {
        int count();

        void bindView(View view, int index);

        void onIndexChanged(int index);
    }

    /**
     * Returns true only when the call changed something; it returns false for id -1, a missing
     * layout, no transition object for the id, or when C() already equals the requested state.
     */
    public final boolean setTransitionEnabled(int id, boolean enable) {
        if (id == -1) {
            return false;
        } else {
            MotionLayout layout = this.motionLayout;
            if (layout == null) {
                return false;
            } else {
                androidx.constraintlayout.motion.widget.b.b_2 transition = layout.V(id);
                if (transition == null) {
                    return false;
                } else if (transition.C() == enable) {
                    return false;
                } else {
                    if (enable) {
                        transition.F(true);
                    } else {
                        transition.F(false);
                    }

                    return true;
                }
            }
        }
    }

    public final void layoutItems() {
        if (this.adapter == null || this.motionLayout == null || this.adapter.count() == 0) {
            return;
        }

        // Worked example: with 3 views, anchorIndex 1, currentIndex 0 and 5 items, the slots map
        // to positions -1, 0 and 1.
        int count = this.carouselViews.size();

        for(int i = 0; i < count; ++i) {
            View view = (View)this.carouselViews.get(i);
            int realIndex = this.currentIndex + i - this.anchorIndex;
            if (this.infinite) {
                if (realIndex < 0) {
                    if (this.offscreenVisibility != 4) {
                        this.applyVisibilityToAllSets(view, this.offscreenVisibility);
                    } else {
                        this.applyVisibilityToAllSets(view, 0);
                    }

                    // Java's % keeps the sign of the dividend, so -1 % 5 is -1 and 4 gets bound;
                    // -5 % 5 is 0, which would give 5 (out of range) without this branch, so it
                    // binds 0 instead.
                    if (realIndex % this.adapter.count() == 0) {
                        this.adapter.bindView(view, 0);
                    } else {
                        this.adapter.bindView(view, this.adapter.count() + realIndex % this.adapter.count());
                    }
                } else if (realIndex >= this.adapter.count()) {
                    // Wraps past the end: with 5 items, position 5 binds 0 and position 6 binds 1.
                    if (realIndex == this.adapter.count()) {
                        realIndex = 0;
                    } else if (realIndex > this.adapter.count()) {
                        realIndex %= this.adapter.count();
                    }

                    // When offscreenVisibility is 4 (View.INVISIBLE), wrapped views are shown as
                    // visible (0) instead, because in infinite mode they hold real items.
                    if (this.offscreenVisibility != 4) {
                        this.applyVisibilityToAllSets(view, this.offscreenVisibility);
                    } else {
                        this.applyVisibilityToAllSets(view, 0);
                    }

                    this.adapter.bindView(view, realIndex);
                } else {
                    this.applyVisibilityToAllSets(view, 0);
                    this.adapter.bindView(view, realIndex);
                }
            } else if (realIndex < 0) {
                this.applyVisibilityToAllSets(view, this.offscreenVisibility);
            } else if (realIndex >= this.adapter.count()) {
                this.applyVisibilityToAllSets(view, this.offscreenVisibility);
            } else {
                this.applyVisibilityToAllSets(view, 0);
                this.adapter.bindView(view, realIndex);
            }
        }

        if (this.targetIndex != -1 && this.targetIndex != this.currentIndex) {
            // Posted so the step toward the target starts after this layout pass; it moves one
            // state at a time, toward previousState or nextState depending on direction.
            this.motionLayout.post(() -> {
                this.motionLayout.setTransitionDuration(this.transitionDuration);
                if (this.targetIndex < this.currentIndex) {
                    this.motionLayout.n0(this.previousState, this.transitionDuration);
                } else {
                    this.motionLayout.n0(this.nextState, this.transitionDuration);
                }

            });
        } else if (this.targetIndex == this.currentIndex) {
            this.targetIndex = -1;
        }

        // In finite mode the backward transition is turned off at index 0 and the forward one at
        // the last index; when both are enabled, the forward one is set last and so stays the
        // active transition.
        if (this.previousTransitionId != -1 && this.nextTransitionId != -1) {
            if (!this.infinite) {
                int max = this.adapter.count();
                if (this.currentIndex == 0) {
                    this.setTransitionEnabled(this.previousTransitionId, false);
                } else {
                    this.setTransitionEnabled(this.previousTransitionId, true);
                    this.motionLayout.setTransition(this.previousTransitionId);
                }

                if (this.currentIndex == max - 1) {
                    this.setTransitionEnabled(this.nextTransitionId, false);
                } else {
                    this.setTransitionEnabled(this.nextTransitionId, true);
                    this.motionLayout.setTransition(this.nextTransitionId);
                }
            }

        } else {
            Log.w(StringTable.StringDecoder.decode(26745), StringTable.StringDecoder.decode(26746));
        }
    }

    /**
     * Returns false when the layout has no constraint set for setId or that set has no entry for
     * the view's id; otherwise it marks the entry and sets the view's visibility directly.
     */
    public final boolean applyVisibility(int setId, View view, int visibility) {
        androidx.constraintlayout.widget.f constraintSet = this.motionLayout.T(setId);
        if (constraintSet == null) {
            return false;
        } else {
            androidx.constraintlayout.widget.f.a constraint = constraintSet.v(view.getId());
            if (constraint == null) {
                return false;
            } else {
                constraint.c.c_4 = 1;
                view.setVisibility(visibility);
                return true;
            }
        }
    }

    public final boolean applyVisibilityToAllSets(View view, int visibility) {
        if (this.motionLayout == null) {
            return false;
        } else {
            int[] sets = this.motionLayout.getConstraintSetIds();
            boolean success = false;

            // Uses |= so every set is visited, and the result is true if at least one set held the
            // view.
            for(int set : sets) {
                success |= this.applyVisibility(set, view, visibility);
            }

            return success;
        }
    }

    @Override
    public void onTransitionChange(MotionLayout motionLayout, int startId, int endId, float progress) {
        // Records the start state of the transition in progress.
        this.currentState = startId;
    }

    @Override
    public void onTransitionCompleted(MotionLayout motionLayout, int currentId) {
        this.previousIndex = this.currentIndex;
        // Only completion at nextState or previousState moves the index; any other state id leaves
        // it unchanged.
        if (currentId == this.nextState) {
            ++this.currentIndex;
        } else if (currentId == this.previousState) {
            --this.currentIndex;
        }

        // Requires a non-null adapter. Infinite mode wraps (with 5 items, 5 becomes 0 and -1
        // becomes 4), while finite mode clamps to the range 0 to 4.
        if (this.infinite) {
            if (this.currentIndex >= this.adapter.count()) {
                this.currentIndex = 0;
            }

            if (this.currentIndex < 0) {
                this.currentIndex = this.adapter.count() - 1;
            }
        } else {
            if (this.currentIndex >= this.adapter.count()) {
                this.currentIndex = this.adapter.count() - 1;
            }

            if (this.currentIndex < 0) {
                this.currentIndex = 0;
            }
        }

        // Nothing is posted when the move was clamped or the state was neither neighbour.
        if (this.previousIndex != this.currentIndex) {
            this.motionLayout.post(this.updateRunnable);
        }

    }

    public int getCount() {
        // Reports 0 when no adapter is set.
        return this.adapter != null ? this.adapter.count() : 0;
    }

    public int getCurrentIndex() {
        return this.currentIndex;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (this.getParent() instanceof MotionLayout) {
            MotionLayout ml = (MotionLayout)this.getParent();
            // Rebuilt from scratch so that a second attach does not append duplicate views.
            this.carouselViews.clear();

            for(int i = 0; i < this.mCount; ++i) {
                int id = this.mIds[i];
                View view = ml.getViewById(id);
                // If no id matches, anchorIndex keeps its previous value; if several match, the
                // last match wins.
                if (this.anchorViewId == id) {
                    this.anchorIndex = i;
                }

                this.carouselViews.add(view);
            }

            // Stored before the mode block and layoutItems, both of which read this.motionLayout.
            this.motionLayout = ml;
            // In mode 2 each of the two transitions that is found gets H(5).
            if (this.mode == 2) {
                androidx.constraintlayout.motion.widget.b.b_2 forward = ml.V(this.nextTransitionId);
                if (forward != null) {
                    forward.H(5);
                }

                androidx.constraintlayout.motion.widget.b.b_2 backward = this.motionLayout.V(this.previousTransitionId);
                if (backward != null) {
                    backward.H(5);
                }
            }

            this.layoutItems();
        }

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After this, layoutItems binds nothing until the view is attached again.
        this.carouselViews.clear();
    }

    /**
     * Only stores the adapter; bindings do not change until layoutItems runs.
     */
    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Takes effect on the next layoutItems run and the next completed transition, which decide
     * wrapping or clamping.
     */
    public void setInfinite(boolean infinite) {
        this.infinite = infinite;
    }

    // Static accessors used by SettleRunnable.
    public static MotionLayout getMotionLayout(CarouselView carouselView) {
        return carouselView.motionLayout;
    }

    /**
     * Re-runs the full rebind, visibility and transition-enable pass.
     */
    public static void refresh(CarouselView carouselView) {
        carouselView.layoutItems();
    }

    public static int currentIndexOf(CarouselView carouselView) {
        return carouselView.currentIndex;
    }

    public static Adapter getAdapter(CarouselView carouselView) {
        return carouselView.adapter;
    }

    public static int getMode(CarouselView carouselView) {
        return carouselView.mode;
    }

    public static float getFlingThreshold(CarouselView carouselView) {
        return carouselView.flingThreshold;
    }

    public static float getFlingFactor(CarouselView carouselView) {
        return carouselView.flingFactor;
    }

    public static int getPreviousIndex(CarouselView carouselView) {
        return carouselView.previousIndex;
    }
}
