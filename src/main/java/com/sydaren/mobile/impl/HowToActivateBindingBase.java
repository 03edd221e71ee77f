/*
 * Holds the views of the three activation steps as final fields, each stored once by the
 * constructor from views a subclass has already found. Nothing here binds data or reads the views;
 * the class only gives subclasses and callers typed access to them.
 */
package com.sydaren.mobile.impl;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.sydaren.mobile.ui.customViews.howToActivateScreen.CurrentUserInfoViewOnline;
import com.sydaren.mobile.ui.customViews.howToActivateScreen.HeaderView;
import com.sydaren.mobile.ui.customViews.howToActivateScreen.SupportInfoView;

/** Views of the how-to-activate steps (activity_how_to_activate), in HowToActivateBinding's order. */
public abstract class HowToActivateBindingBase extends ViewDataBinding {
    /**
     * Each step has a top and a bottom view, all typed as plain View, so two of them passed in the
     * wrong order would still compile and silently swap.
     */
    public final View stepOneBottom;
    public final View stepTwoBottom;
    public final View stepThreeBottom;
    public final HeaderView stepOneHeader;
    public final CurrentUserInfoViewOnline stepOneUserInfo;
    public final View stepOneTop;
    public final View stepTwoTop;
    public final HeaderView stepTwoHeader;
    public final View stepThreeTop;
    public final HeaderView stepThreeHeader;
    public final SupportInfoView stepThreeSupportInfo;
    public final TextView stepTwoText;

    /**
     * Arguments must follow the field order above; localFieldCount passes unchanged to
     * ViewDataBinding as its count of observed fields.
     */
    protected HowToActivateBindingBase(Object bindingComponent, View root, int localFieldCount,
            View stepOneBottom, View stepTwoBottom, View stepThreeBottom, HeaderView stepOneHeader,
            CurrentUserInfoViewOnline stepOneUserInfo, View stepOneTop, View stepTwoTop, HeaderView stepTwoHeader,
            View stepThreeTop, HeaderView stepThreeHeader, SupportInfoView stepThreeSupportInfo, TextView stepTwoText) {
        super(bindingComponent, root, localFieldCount);
        this.stepOneBottom = stepOneBottom;
        this.stepTwoBottom = stepTwoBottom;
        this.stepThreeBottom = stepThreeBottom;
        this.stepOneHeader = stepOneHeader;
        this.stepOneUserInfo = stepOneUserInfo;
        this.stepOneTop = stepOneTop;
        this.stepTwoTop = stepTwoTop;
        this.stepTwoHeader = stepTwoHeader;
        this.stepThreeTop = stepThreeTop;
        this.stepThreeHeader = stepThreeHeader;
        this.stepThreeSupportInfo = stepThreeSupportInfo;
        this.stepTwoText = stepTwoText;
    }
}
