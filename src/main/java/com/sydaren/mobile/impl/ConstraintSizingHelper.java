/*
 * Fixes a widget's edges directly when it fills its container. On each axis where the container is
 * not wrap-content and the widget is match-parent, it creates solver variables for the two edge
 * anchors, pins them with equalities derived from the margins, and records the bounds on the
 * widget. hasFlag tests bit masks.
 */
package com.sydaren.mobile.impl;

public class ConstraintSizingHelper {

    public static boolean[] resolvedFlags = new boolean[3];

    public static void resolveMatchParent(RootWidget container, ConstraintSolver
            system, LayoutWidget widget) {
        // Both axes start unresolved at -1; each becomes 2 only if its branch below runs.
        widget.horizontalResolution = -1;
        widget.verticalResolution = -1;

        if (container.dimensionBehaviours[0] != LayoutWidget.SizeBehaviour
                .WRAP_CONTENT && widget.dimensionBehaviours[0] == LayoutWidget.SizeBehaviour
                .MATCH_PARENT) {
            final int left = widget.leftAnchor.margin;
            // E.g. a width of 400 with margins 16 and 16 gives left 16 and right 384.
            final int right = container.getWidth() - widget.rightAnchor.margin;
            widget.leftAnchor.solverVariable = system.createVariable(widget.leftAnchor);
            widget.rightAnchor.solverVariable = system.createVariable(widget.rightAnchor);
            system.addEquality(widget.leftAnchor.solverVariable, left);
            system.addEquality(widget.rightAnchor.solverVariable, right);
            widget.horizontalResolution = 2;
            widget.setHorizontalBounds(left, right);
        }
        if (container.dimensionBehaviours[1] != LayoutWidget.SizeBehaviour
                .WRAP_CONTENT && widget.dimensionBehaviours[1] == LayoutWidget.SizeBehaviour
                .MATCH_PARENT) {
            final int top = widget.topAnchor.margin;
            final int bottom = container.getHeight() - widget.bottomAnchor.margin;
            widget.topAnchor.solverVariable = system.createVariable(widget.topAnchor);
            widget.bottomAnchor.solverVariable = system.createVariable(widget.bottomAnchor);
            system.addEquality(widget.topAnchor.solverVariable, top);
            system.addEquality(widget.bottomAnchor.solverVariable, bottom);
            // A baseline is pinned too when present or when the widget is gone (visibility 8).
            if (widget.baselineDistance > 0 || widget.getVisibility() == 8) {
                widget.baselineAnchor.solverVariable = system.createVariable(widget.baselineAnchor);
                // The baseline is placed baselineDistance below the pinned top edge.
                system.addEquality(widget.baselineAnchor.solverVariable, widget.baselineDistance + top);
            }
            widget.verticalResolution = 2;
            widget.setVerticalBounds(top, bottom);
        }
    }

    public static final boolean hasFlag(final int flags, final int flag) {
        // True only when every bit of flag is set: flags 5 with flag 4 gives true, with flag 6
        // false; flag 0 always gives true.
        return (flags & flag) == flag;
    }
}
