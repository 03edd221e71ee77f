package com.sydaren.mobile.impl;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

/** A toolbar menu listener of a binding: it passes the click on with the id of its expression. */
public final class MenuItemClickHandler implements Toolbar.OnMenuItemClickListener {
    public interface MenuItemClickCallback {
        boolean onMenuItemClick(int sourceId, MenuItem item);
    }

    private final MenuItemClickCallback callback;
    private final int sourceId;

    public MenuItemClickHandler(MenuItemClickCallback callback, int sourceId) {
        this.callback = callback;
        this.sourceId = sourceId;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return callback.onMenuItemClick(sourceId, item);
    }
}
