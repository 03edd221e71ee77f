/*
 * Holds the three views of the PIN change wrapper layout for a subclass. The subclass passes them,
 * with its count of observed fields, through to ViewDataBinding.
 */
package com.sydaren.mobile.impl;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

/** Base binding of the PIN change wrapper: the container of the PIN steps inside the root layout. */
public abstract class FragmentPincodeChangeWrapperBinding extends ViewDataBinding {
    public final FragmentContainerView fragmentContainer;
    public final ConstraintLayout rootLayout;
    public final FrameLayout containerFrame;

    protected FragmentPincodeChangeWrapperBinding(Object bindingComponent, View root, int localFieldCount,
                                                  FragmentContainerView fragmentContainer, ConstraintLayout rootLayout,
                                                  FrameLayout containerFrame) {
        // localFieldCount sizes the base class's table of observed fields, which the subclass's
        // field ids index.
        super(bindingComponent, root, localFieldCount);
        this.fragmentContainer = fragmentContainer;
        this.rootLayout = rootLayout;
        this.containerFrame = containerFrame;
    }
}
