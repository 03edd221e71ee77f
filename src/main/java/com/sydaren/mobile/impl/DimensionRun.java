/*
 * Holds a size for one axis of a layout widget run; resolve() records a value once and then
 * notifies each dependency.
 */
package com.sydaren.mobile.impl;

import java.util.List;

class DimensionRun extends LayoutDependencyNode {
    public int dimension;

    public DimensionRun(LayoutWidgetRun widget) {
        super(widget);
        // The kind is fixed here from the run's class: any run that is not a HorizontalLayoutRun
        // is treated as vertical.
        if (widget instanceof HorizontalLayoutRun) {
            type = LayoutDependencyNode.Kind.HORIZONTAL_DIMENSION;
        } else {
            type = LayoutDependencyNode.Kind.VERTICAL_DIMENSION;
        }
    }

    @Override
    public void resolve(int value) {
        // Only the first call takes effect; later calls, even with a different value, change
        // nothing and notify no one.
        if (!this.resolved) {
            this.resolved = true;
            this.value = value;
            for (LayoutDependency dependency : (List<LayoutDependency>) this.dependencies) {
                dependency.update(dependency);
            }
        }
    }
}
