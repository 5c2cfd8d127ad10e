/*
 * Sends a tap on one tab's view to its BottomNavTabView, together with the id that tab was built
 * with.
 */
package com.hs.suite.ui.widget.navigation;

import android.view.View;

/**
 * Reports a tap on one tab of a BottomNavTabView.
 */
class TabClickListener implements View.OnClickListener {
    final BottomNavTabView tabView;
    final int id;

    TabClickListener(BottomNavTabView tabView, int id) {
        this.tabView = tabView;
        // The id is fixed when setTabList builds the tab.
        this.id = id;
    }

    @Override
    public void onClick(View v) {
        // Only reports the tap; the highlight changes when the listener calls setCurrentTab.
        tabView.onTabClicked(id);
    }
}
