/*
 * Abstract data binding for one device row. The row's seven views are public final fields, set
 * once by the constructor and never changed after. It also holds two nullable binding variables:
 * the DeviceReplacementViewModel listener and the device's LoginDPMDeviceDataParams. Subclasses
 * store and bind these through the two abstract setters.
 */
package com.sydaren.mobile.impl;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.sydaren.mobile.ui.flowlogin.devicereplacement.DeviceReplacementViewModel;
import com.sydaren.mobile.ui.models.LoginDPMDeviceDataParams;

/** Base binding of one device row of the device replacement list (device_replacement_item). */
public abstract class ActivationDeviceItemBinding extends ViewDataBinding {
    public final TextView labelText;
    public final TextView nameText;
    public final CardView deviceCard;
    public final MaterialCheckBox selectCheckBox;
    public final TextView detailText;
    public final CardView statusCard;
    public final TextView statusText;

    /**
     * Both variables are null until their setters run, and the setters accept null, so any code
     * that binds from them must handle null.
     */
    @Nullable
    protected DeviceReplacementViewModel listener;
    @Nullable
    protected LoginDPMDeviceDataParams params;

    protected ActivationDeviceItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                          TextView labelText, TextView nameText, CardView deviceCard,
                                          MaterialCheckBox selectCheckBox, TextView detailText,
                                          CardView statusCard, TextView statusText) {
        // localFieldCount goes to ViewDataBinding as the number of observable fields the subclass
        // tracks.
        super(bindingComponent, root, localFieldCount);
        this.labelText = labelText;
        this.nameText = nameText;
        this.deviceCard = deviceCard;
        this.selectCheckBox = selectCheckBox;
        this.detailText = detailText;
        this.statusCard = statusCard;
        this.statusText = statusText;
    }

    public abstract void setListener(@Nullable DeviceReplacementViewModel listener);

    public abstract void setParams(@Nullable LoginDPMDeviceDataParams params);
}
