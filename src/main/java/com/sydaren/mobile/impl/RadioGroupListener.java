/*
 * Passes radio group check changes to an optional wrapped listener. It then always notifies
 * callback, which must be set beforehand.
 */
package com.sydaren.mobile.impl;

import android.widget.RadioGroup;

class RadioGroupListener implements RadioGroup.OnCheckedChangeListener {

    public EmailTextCallback callback;
    public RadioGroup.OnCheckedChangeListener listener;


    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        if (listener != null) {
            listener.onCheckedChanged(radioGroup, i);
        }
        callback.notifyChanged();
    }
}
