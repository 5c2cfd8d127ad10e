/*
 * Forwards bottom tab taps to MainFragment.selectTab with the tapped item's id.
 */
package com.ak.app.ui.fragment.main;

import com.hs.suite.ui.widget.navigation.BottomNavTabView;

/**
 * A tapped bottom tab shows its fragment.
 */
class MainTabSelectedListener implements BottomNavTabView.OnItemSelectedListener {
    final MainFragment fragment;

    MainTabSelectedListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(int id) {
        fragment.selectTab(id);
    }
}
