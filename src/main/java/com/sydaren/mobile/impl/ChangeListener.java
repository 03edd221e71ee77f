/*
 * Callback receiving a Transformation on add and a SurfaceOutput on removal.
 */
package com.sydaren.mobile.impl;

public interface ChangeListener {

    void onAdded(Transformation event);

    void onRemoved(SurfaceOutput event);
}
