package com.sydaren.mobile.impl;

import com.SydaRenMobile.R;
import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.tabs.TabLayout;

/**
 * Binding adapters of the sharing selection's two tabs: the first lists the attributes the
 * transaction requires, the second those the user chose to share.
 */
public final class TabLayoutBindings {
    private TabLayoutBindings() { }

    /** The first tab carries a badge while a required attribute is still missing. */
    public static void setWarningVisible(TabLayout tabs, boolean visible) {
        TabLayout.Tab tab = tabs.getTabAt(0);
        if (tab == null) {
            return;
        }
        if (visible) {
            tab.getOrCreateBadge().setVisible(true);
        } else {
            BadgeDrawable badge = tab.getBadge();
            if (badge != null) {
                badge.setVisible(false);
            }
        }
    }

    /** Each tab's title tells how many attributes it holds. */
    public static void setCounts(TabLayout tabs, int mandatoryCount, int sharingCount) {
        TabLayout.Tab required = tabs.getTabAt(0);
        if (required != null) {
            required.setText(tabs.getResources().getString(R.string.sharing_tab_required, mandatoryCount));
        }
        TabLayout.Tab shared = tabs.getTabAt(1);
        if (shared != null) {
            shared.setText(tabs.getResources().getString(R.string.sharing_tab_shared, sharingCount));
        }
    }
}
