package com.sydaren.mobile.impl;

import androidx.databinding.InverseBindingListener;

/** Called when a two-way bound field changed on the screen, to copy it into the view model. */
public interface EmailTextCallback extends InverseBindingListener {
}
