package com.sydaren.mobile.impl;

import java.util.HashMap;

/**
 * <p>A barrier allows a constraint that depends on a series of widgets.
 *
 * <p>It is created from a series of widgets, specifying a direction.
 * The barrier takes the min or max of the positions of these widgets
 * as its position.
 */

public class Barrier extends WidgetHelper {
    public int mBarrierType = 0;       // barrier type: 0 left, 1 right, 2 top, 3 bottom
    /**
     * When this is false, only widgets whose allowedInBarrier() returns true take part in marking,
     * resolving and constraints.
     */
    public boolean mAllowsGoneWidgets = true;
    public int mMargin = 0;            // margin to add to the barrier
    /**
     * Set once resolveBarrier has fixed the position. addToSolver clears it again after using it.
     */
    public boolean mNeedsSolving = false;

    /**
     * Indicate the type of barrier
     *
     * @return the type of barrier
     */
    public int getBarrierType() {
        return mBarrierType;
    }

    /**
     * Get the margin to the barrier
     *
     * @return the margin to the barrier
     */
    public int getMargin() {
        return mMargin;
    }

    /**
     * Return the orientation of the barrier, based on its direction.
     *
     * @return 0 for a left or right barrier, 1 for a top or bottom one, -1 otherwise
     */
    public int getOrientation() {
        int orientation = -1;
        switch (mBarrierType) {
            case 0:
            case 1: {
                orientation = 0;
            } break;
            case 2:
            case 3: {
                orientation = 1;
            } break;
        }
        return orientation;
    }

    /**
     * Mark every counted widget as being in a barrier of this barrier's orientation
     */
    public void markWidgets() {
        // Types outside 0..3 mark no widget.
        for (int i = 0; i < widgetsCount; i++) {
            LayoutWidget widget = widgets[i];
            if (mAllowsGoneWidgets || widget.allowedInBarrier()) {
                if (mBarrierType == 0 || mBarrierType == 1) {
                    widget.setInBarrier(0, true);
                } else if (mBarrierType == 2 || mBarrierType == 3) {
                    widget.setInBarrier(1, true);
                }
            }
        }
    }

    /**
     * Indicate whether widgets not allowed in barriers should still be taken
     * into account
     *
     * @param allowed true if such widgets should be counted
     */
    public void setAllowsGoneWidgets(boolean allowed) {
        mAllowsGoneWidgets = allowed;
    }

    /**
     * Indicate what type of barrier we have
     *
     * @param barrierType left, right, top or bottom
     */
    public void setBarrierType(int barrierType) {
        mBarrierType = barrierType;
    }

    /**
     * Set the margin to the barrier
     *
     * @param m margin in pixels
     */
    public void setMargin(int m) {
        mMargin = m;
    }


    /**
     * @return always true
     */
    @Override
    public boolean allowedInBarrier() {
        return true;
    }

    /**
     * Copy the barrier settings from another barrier
     *
     * @param widget the barrier to copy from
     */
    @Override
    public void copy(LayoutWidget widget, HashMap map) {
        super.copy(widget, map);
        // Throws ClassCastException if the source is not a Barrier. mNeedsSolving stays with this
        // instance.
        Barrier source = (Barrier) widget;
        mBarrierType = source.mBarrierType;
        mAllowsGoneWidgets = source.mAllowsGoneWidgets;
        mMargin = source.mMargin;
    }

    /**
     * Add the constraints of this barrier to the system
     */
    @Override
    public void addToSolver(ConstraintSystem system, boolean optimize) {
        // The index order matches the barrier types (0 left, 1 right, 2 top, 3 bottom), so
        // anchors[type] selects this barrier's side.
        anchors[0] = leftAnchor;
        anchors[2] = topAnchor;
        anchors[1] = rightAnchor;
        anchors[3] = bottomAnchor;
        // Every anchor gets a solver variable before the type check, even when the type is
        // invalid.
        for (int i = 0; i < anchors.length; i++) {
            WidgetAnchor node = anchors[i];
            node.solverVariable = system.createObjectVariable(node);
        }
        int type = mBarrierType;
        // Types outside 0..3 add no constraints.
        if (type < 0 || type >= 4) {
            return;
        }
        WidgetAnchor anchor = anchors[type];
        // First try to place the barrier from widgets that are already resolved, before falling
        // back to solver constraints.
        if (!mNeedsSolving) {
            resolveBarrier();
        }
        if (mNeedsSolving) {
            mNeedsSolving = false;
            // Resolved: both anchors on the axis are pinned to one value, x or y. The flag is
            // cleared so the next pass resolves again.
            if (type == 0 || type == 1) {
                system.addFixedValue(leftAnchor.solverVariable, x);
                system.addFixedValue(rightAnchor.solverVariable, x);
            } else if (type == 2 || type == 3) {
                system.addFixedValue(topAnchor.solverVariable, y);
                system.addFixedValue(bottomAnchor.solverVariable, y);
            }
        } else {
            // not all widgets were resolved when looking for bounds
            // let's add constraints on all of them
            boolean allSolvedExactly = false;
            for (int i = 0; i < widgetsCount; i++) {
                LayoutWidget widget = widgets[i];
                if (mAllowsGoneWidgets || widget.allowedInBarrier()) {
                    if (((mBarrierType == 0)
                            || (mBarrierType == 1))
                            && widget.getHorizontalBehaviour() == LayoutWidget.DimensionBehaviour.MATCH_CONSTRAINT
                            && widget.leftAnchor.target != null
                            && widget.rightAnchor.target != null) {
                        // A single counted widget that stretches between both anchors on the
                        // barrier's axis is enough to set this.
                        allSolvedExactly = true;
                    } else if (((mBarrierType == 2)
                            || (mBarrierType == 3))
                            && widget.getVerticalBehaviour() == LayoutWidget.DimensionBehaviour.MATCH_CONSTRAINT
                            && widget.topAnchor.target != null
                            && widget.bottomAnchor.target != null) {
                        allSolvedExactly = true;
                    }
                }
            }
            boolean isRightOrLeft = leftAnchor.isConnected() || rightAnchor.isConnected();
            boolean isBottomOrTop = topAnchor.isConnected() || bottomAnchor.isConnected();
            boolean needsEqualityConstraints = false;
            if (!allSolvedExactly) {
                if ((mBarrierType == 0 && isRightOrLeft)
                    || (mBarrierType == 1 && isRightOrLeft)
                    || (mBarrierType == 2 && isBottomOrTop)
                    || (mBarrierType == 3 && isBottomOrTop)) {
                    needsEqualityConstraints = true;
                }
            }
            // Strength 5 applies only when no widget stretches and the barrier is connected on its
            // own axis; otherwise 4.
            int equalityStrength = 5;
            if (!needsEqualityConstraints) {
                equalityStrength = 4;
            }
            for (int i = 0; i < widgetsCount; i++) {
                LayoutWidget widget = widgets[i];
                if (mAllowsGoneWidgets || widget.allowedInBarrier()) {
                    SolverVariable widgetVariable = system.createObjectVariable(widget.anchors[type]);
                    widget.anchors[type].solverVariable = widgetVariable;

                    // If the widget's side targets this barrier, that side's margin shifts the
                    // bound.
                    int positionToWidget = 0;
                    if (widget.anchors[type].target != null && widget.anchors[type].target.owner == this) {
                        positionToWidget = widget.anchors[type].margin;
                    }
                    // Left and top barriers get a lower-than bound against each widget, and right
                    // and bottom barriers a greater-than bound. positionToWidget enters the two
                    // with opposite signs.
                    if (type == 0 || type == 2) {
                        system.addLowerThan(anchor.solverVariable, widgetVariable, mMargin - positionToWidget,
                                allSolvedExactly);
                    } else {
                        system.addGreaterThan(anchor.solverVariable, widgetVariable, mMargin + positionToWidget,
                                allSolvedExactly);
                    }
                    system.addEquality(anchor.solverVariable, widgetVariable, mMargin + positionToWidget, equalityStrength);
                }
            }
            // Strength 8 ties the barrier's two anchors together. Strengths 4 and 0 pull it toward
            // the parent's opposite side and its own side.
            if (type == 0) {
                system.addEquality(rightAnchor.solverVariable, leftAnchor.solverVariable, 0, 8);
                system.addEquality(leftAnchor.solverVariable, parent.rightAnchor.solverVariable, 0, 4);
                system.addEquality(leftAnchor.solverVariable, parent.leftAnchor.solverVariable, 0, 0);
            } else if (type == 1) {
                system.addEquality(leftAnchor.solverVariable, rightAnchor.solverVariable, 0, 8);
                system.addEquality(leftAnchor.solverVariable, parent.leftAnchor.solverVariable, 0, 4);
                system.addEquality(leftAnchor.solverVariable, parent.rightAnchor.solverVariable, 0, 0);
            } else if (type == 2) {
                system.addEquality(bottomAnchor.solverVariable, topAnchor.solverVariable, 0, 8);
                system.addEquality(topAnchor.solverVariable, parent.bottomAnchor.solverVariable, 0, 4);
                system.addEquality(topAnchor.solverVariable, parent.topAnchor.solverVariable, 0, 0);
            } else if (type == 3) {
                system.addEquality(topAnchor.solverVariable, bottomAnchor.solverVariable, 0, 8);
                system.addEquality(topAnchor.solverVariable, parent.topAnchor.solverVariable, 0, 4);
                system.addEquality(topAnchor.solverVariable, parent.bottomAnchor.solverVariable, 0, 0);
            }
        }
    }

    /**
     * @return true once the position of this Barrier has been resolved
     */
    @Override
    public boolean isResolvedHorizontally() {
        // Both axes report the same flag whatever the barrier type.
        return mNeedsSolving;
    }

    /**
     * @return true once the position of this Barrier has been resolved
     */
    @Override
    public boolean isResolvedVertically() {
        return mNeedsSolving;
    }

    @Override
    public String toString() {
        String result = StringTable.instance.get(13487) + getDebugName() + StringTable.instance.get(13488);
        for (int i = 0; i < widgetsCount; i++) {
            LayoutWidget widget = widgets[i];
            if (i > 0) {
                result += StringTable.instance.get(13489);
            }
            result += "" + widget.getDebugName();
        }
        result += StringTable.instance.get(13490);
        return result;
    }

    /**
     * Scan all the widgets attached to that barrier and resolve the main margin
     * from which all widgets will be offseted.
     */
    public boolean resolveBarrier() {
        boolean needsResolving = true;
        for (int i = 0; i < widgetsCount; i++) {
            LayoutWidget widget = widgets[i];
            if (mAllowsGoneWidgets || widget.allowedInBarrier()) {
                if ((mBarrierType == 0 || mBarrierType == 1)
                        && !widget.isResolvedHorizontally()) {
                    needsResolving = false;
                } else if ((mBarrierType == 2 || mBarrierType == 3)
                        && !widget.isResolvedVertically()) {
                    needsResolving = false;
                }
            }
        }
        // An empty barrier, or any counted widget not resolved on the barrier's axis, leaves
        // placement to the solver.
        if (!needsResolving || widgetsCount <= 0) {
            return false;
        }
        boolean valuesDefined = false;
        int resolvedMargin = 0;
        for (int i = 0; i < widgetsCount; i++) {
            LayoutWidget widget = widgets[i];
            if (!mAllowsGoneWidgets && !widget.allowedInBarrier()) {
                continue;
            }
            // The first counted widget seeds the value, so min and max start from a real edge and
            // not from 0.
            if (!valuesDefined) {
                if (mBarrierType == 0) {
                    resolvedMargin = widget.getAnchor(WidgetAnchor.Type.LEFT).getFinalValue();
                } else if (mBarrierType == 1) {
                    resolvedMargin = widget.getAnchor(WidgetAnchor.Type.RIGHT).getFinalValue();
                } else if (mBarrierType == 2) {
                    resolvedMargin = widget.getAnchor(WidgetAnchor.Type.TOP).getFinalValue();
                } else if (mBarrierType == 3) {
                    resolvedMargin = widget.getAnchor(WidgetAnchor.Type.BOTTOM).getFinalValue();
                }
                valuesDefined = true;
            }
            if (mBarrierType == 0) {
                // For a left barrier with lefts 40, 25 and 60 this gives 25; with mMargin 8 the
                // barrier sits at 33.
                resolvedMargin = Math.min(resolvedMargin, widget.getAnchor(WidgetAnchor.Type.LEFT).getFinalValue());
            } else if (mBarrierType == 1) {
                resolvedMargin = Math.max(resolvedMargin, widget.getAnchor(WidgetAnchor.Type.RIGHT).getFinalValue());
            } else if (mBarrierType == 2) {
                resolvedMargin = Math.min(resolvedMargin, widget.getAnchor(WidgetAnchor.Type.TOP).getFinalValue());
            } else if (mBarrierType == 3) {
                resolvedMargin = Math.max(resolvedMargin, widget.getAnchor(WidgetAnchor.Type.BOTTOM).getFinalValue());
            }
        }
        // The margin is added for every type, left and top included.
        resolvedMargin += mMargin;
        if (mBarrierType == 0 || mBarrierType == 1) {
            // Both edges get the same value, so the barrier has zero extent.
            setFinalHorizontal(resolvedMargin, resolvedMargin);
        } else {
            setFinalVertical(resolvedMargin, resolvedMargin);
        }
        mNeedsSolving = true;
        return true;
    }

    public boolean allowsGoneWidgets() {
        return mAllowsGoneWidgets;
    }
}
