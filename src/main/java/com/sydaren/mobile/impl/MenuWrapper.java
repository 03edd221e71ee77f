/*
 * Interface that extends android.view.Menu without adding any methods.
 */
package com.sydaren.mobile.impl;

import android.view.Menu;

@ApiLevelMarker
public interface MenuWrapper extends Menu {
}
