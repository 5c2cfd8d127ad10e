/*
 * Builds a horizontal row of equal-width tabs from TabItems. Each tab is a vertical layout with an
 * icon at child 0 and a title at child 1. setTabList rebuilds the views, and setCurrentTab stores
 * an id. updateTabs then re-styles every tab by comparing its id with that stored id. Taps go
 * through TabClickListener to onTabClicked, which only notifies the listener, so the listener must
 * call setCurrentTab for the highlight to move.
 */
package com.hs.suite.ui.widget.navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hs.suite.util.view.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of equal-width tabs, each an icon over a title. setCurrentTab marks one tab: its icon
 * becomes currentIcon and its title takes the current colour. A tap reports the tab's id to the
 * listener, which marks it through setCurrentTab.
 */
public class BottomNavTabView extends LinearLayout {

    /**
     * This title colour is used for tabs that are not current.
     */
    private static final int COLOR_NORMAL = 0xFF999999;
    /**
     * This title colour is used for the current tab.
     */
    private static final int COLOR_CURRENT = 0xFF2F7BFF;

    /**
     * Index i here matches child view i, which updateTabs relies on.
     */
    private final List<TabItem> tabList = new ArrayList<>();
    private OnItemSelectedListener onItemSelectedListener;
    /**
     * At -1 no tab is current until setCurrentTab is called, unless a tab has id -1.
     */
    private int currentId = -1;

    public BottomNavTabView(Context context) {
        this(context, null);
    }

    public BottomNavTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTabList(List<TabItem> tabs) {
        // Old tab views and items are discarded, so calling this again replaces the row instead of
        // adding to it.
        removeAllViews();
        tabList.clear();
        // The items are copied, so later changes to the caller's list leave the tabs as they are.
        tabList.addAll(tabs);
        for (TabItem item : tabList) {
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            int padding = DensityUtils.dp2px(5);
            tab.setPadding(0, padding, 0, padding);

            ImageView icon = new ImageView(getContext());
            int size = DensityUtils.dp2px(24);
            // The icon is a fixed 24 dp square; at a density of 2 that is 48 px.
            tab.addView(icon, new LayoutParams(size, size));

            TextView title = new TextView(getContext());
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            title.setGravity(Gravity.CENTER);
            title.setText(item.titleRes);
            tab.addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

            tab.setOnClickListener(new TabClickListener(this, item.id));
            // A width of 0 with weight 1 splits the row equally, so three tabs each take a third.
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // Applies currentId to the new views, so a current tab chosen before the list was set
        // still shows.
        updateTabs();
    }

    /**
     * Any id is accepted; an id with no matching tab leaves every tab in the normal state.
     */
    public void setCurrentTab(int id) {
        currentId = id;
        updateTabs();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    /**
     * Selecting is left to the listener: with no listener set, a tap changes nothing.
     */
    final void onTabClicked(int id) {
        if (onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(id);
        }
    }

    private void updateTabs() {
        // The loop stops at the shorter of the child count and the item count.
        for (int i = 0; i < getChildCount() && i < tabList.size(); i++) {
            TabItem item = tabList.get(i);
            LinearLayout tab = (LinearLayout) getChildAt(i);
            // Every tab whose id equals currentId is marked, so duplicate ids highlight several
            // tabs.
            boolean current = item.id == currentId;
            tab.setSelected(current);
            ((ImageView) tab.getChildAt(0)).setImageResource(current ? item.currentIcon : item.normalIcon);
            ((TextView) tab.getChildAt(1)).setTextColor(current ? COLOR_CURRENT : COLOR_NORMAL);
        }
    }

    public static final class TabItem {
        /**
         * This value is passed to the listener and compared with the value given to setCurrentTab.
         */
        final int id;
        final int titleRes;
        final int normalIcon;
        final int currentIcon;

        public TabItem(int id, int titleRes, int normalIcon, int currentIcon) {
            this.id = id;
            this.titleRes = titleRes;
            this.normalIcon = normalIcon;
            this.currentIcon = currentIcon;
        }
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int id);
    }
}
