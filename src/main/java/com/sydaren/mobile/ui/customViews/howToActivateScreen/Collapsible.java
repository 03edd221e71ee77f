/*
 * Defines views that report and drop an expanded state, and a helper that closes every expanded
 * group member except the caller.
 */
package com.sydaren.mobile.ui.customViews.howToActivateScreen;


import java.util.ArrayList;
import java.util.List;

public interface Collapsible {
    boolean isExpanded();

    void close();

    interface CollapseCallback {
        void onCollapse(Collapsible root);
    }

    class CollapsibleGroup {
        public static void closeOthers(Collapsible caller, List<Collapsible> collapsibles) {
            // Copying the list leaves the caller's list unchanged, and remove drops only the first
            // entry equal to the caller.
            final List<Collapsible> others = new ArrayList<>(collapsibles);
            others.remove(caller);
            others.forEach(item -> {
                if (item.isExpanded())
                    item.close();
            });
        }
    }
}
