package com.sydaren.mobile.impl;

/**
 * The name the binding classes implement: the view-binding library's own interface.
 */
public interface ViewBinding extends androidx.viewbinding.ViewBinding {
}
