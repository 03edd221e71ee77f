/*
 * Builds a popup menu anchored to a view from an appcompat MenuBuilder and MenuPopupHelper. The
 * constructor sends menu item selection to menuItemClickListener and popup dismissal to
 * dismissListener. Both are public fields read when the event happens, so they can be set or
 * replaced after construction, and a null listener means the event is ignored. Callers fill
 * getMenu(), then call show(); dismiss() closes the popup.
 */
package com.sydaren.mobile.impl;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupWindow;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;

public class PopupMenu {
    public final View anchorView;
    public OnDismissListener dismissListener;
    public final Context inflater;
    public final MenuBuilder menu;
    public OnMenuItemClickListener menuItemClickListener;
    public final MenuPopupHelper popup;

    public interface OnDismissListener {
        void onDismiss(PopupMenu popupMenu);
    }

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(MenuItem menuItem);
    }

    /**
     * gravity, popupStyleAttr and popupStyleRes are passed straight to MenuPopupHelper; false
     * means the popup is not overflow-only.
     */
    public PopupMenu(Context context, View anchorView, int gravity, int popupStyleAttr, int popupStyleRes) {
        this.inflater = context;
        this.anchorView = anchorView;
        MenuBuilder menuBuilder = new MenuBuilder(context);
        this.menu = menuBuilder;
        menuBuilder.setCallback(new MenuBuilder.Callback() {
            @Override
            public void onMenuModeChange(MenuBuilder menu) {
            }

            @Override
            public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
                // Without a listener, selection reports false, meaning not handled.
                if (PopupMenu.this.menuItemClickListener != null) {
                    return PopupMenu.this.menuItemClickListener.onMenuItemClick(item);
                }
                return false;
            }
        });
        MenuPopupHelper popupHelper = new MenuPopupHelper(context, this.menu, anchorView, false, popupStyleAttr, popupStyleRes);
        this.popup = popupHelper;
        popupHelper.setGravity(gravity);
        popupHelper.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (PopupMenu.this.dismissListener != null) {
                    // Passes this wrapper, not the inner helper, so the listener can tell which
                    // menu closed.
                    PopupMenu.this.dismissListener.onDismiss(PopupMenu.this);
                }
            }
        });
    }

    public void dismiss() {
        this.popup.dismiss();
    }

    public Menu getMenu() {
        return this.menu;
    }

    public void setForceShowIcon(boolean forceShow) {
        this.popup.setForceShowIcon(forceShow);
    }

    public void show() {
        this.popup.show();
    }
}
