/*
 * Declares a two-method callback that receives a menu and one of its MenuItems.
 */
package com.sydaren.mobile.impl;

import android.view.MenuItem;

@ApiLevelMarker
public interface MenuActionListener {
    void onMenuModeChange(androidx.appcompat.view.menu.e menu, MenuItem item);

    void onMenuItemReceive(androidx.appcompat.view.menu.e menu, MenuItem item);
}
