/*
 * Menu callback contract: implementers must build the menu and handle item selection, while the
 * prepare and close hooks default to doing nothing.
 */
package com.sydaren.mobile.impl;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

public interface MenuHost {
    void onCreateMenu(Menu menu, MenuInflater menuInflater);

    boolean onMenuItemSelected(MenuItem menuItem);

    default void onPrepareMenu(Menu menu) {
    }

    default void onMenuClosed(Menu menu) {
    }
}
