/*
 * Hosts four main tabs and swaps their fragments into one container. onCreate builds each tab
 * fragment once, so switching tabs reuses the same instances. initView builds the tab bar, hands
 * selections to MainTabSelectedListener and opens tab 1. Each resume calls checkUpgrade, but a
 * flag limits it to one check per instance, with MainUpgradeCallback as the receiver;
 * showUpdateDialog opens the dialog for a reply.
 */
package com.ak.app.ui.fragment.main;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.aikesaisi.lx.R;
import com.ak.app.base.BaseFragment;
import com.ak.app.http.response.ResponseUpgrade;
import com.ak.app.ui.dialog.AkUpdageDialog;
import com.ak.app.util.ApkUpdater;
import com.hs.suite.ui.widget.HsWindowInsetLayout;
import com.hs.suite.ui.widget.navigation.BottomNavTabView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MainFragment extends BaseFragment {
    private BottomNavTabView bottomTab;
    private HsWindowInsetLayout fragmentContainer;

    private BaseFragment homeFragment;
    private BaseFragment productFragment;
    private BaseFragment moneyFragment;
    private BaseFragment mineFragment;

    /**
     * Set before the check starts, so a later onResume skips it even if the first check has not
     * finished.
     */
    private boolean upgradeChecked;

    void showUpdateDialog(ResponseUpgrade response, @Nullable File file) {
        // A null reply shows nothing; the file may be null and is passed to the dialog as given.
        if (response == null) return;
        AkUpdageDialog dialog = new AkUpdageDialog(getContext(), response, file);
        dialog.show();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_main;
    }

    @Override
    protected void initView(View view) {
        bottomTab = view.findViewById(R.id.bottom_tab);
        fragmentContainer = view.findViewById(R.id.fragment_container);

        // Tab ids 1 to 4 must match the cases in getTabFragment, because selectTab uses one id for
        // both the fragment and the bar.
        List<BottomNavTabView.TabItem> tabs = new ArrayList<BottomNavTabView.TabItem>(3);
        tabs.add(new BottomNavTabView.TabItem(1,
                R.string.main_tab_home,
                R.drawable.tabbar_ic_home_normal,
                R.drawable.tabbar_ic_home_current));
        tabs.add(new BottomNavTabView.TabItem(2,
                R.string.main_tab_product,
                R.drawable.tabbar_ic_product_normal,
                R.drawable.tabbar_ic_product_current));
        tabs.add(new BottomNavTabView.TabItem(3,
                R.string.main_tab_money,
                R.drawable.tabbar_ic_money_normal,
                R.drawable.tabbar_ic_money_current));
        tabs.add(new BottomNavTabView.TabItem(4,
                R.string.main_tab_mine,
                R.drawable.tabbar_ic_mine_normal,
                R.drawable.tabbar_ic_mine_current));
        bottomTab.setTabList(tabs);

        bottomTab.setOnItemSelectedListener(new MainTabSelectedListener(this));

        selectTab(1);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.homeFragment = new HomeFragment();
        this.productFragment = new ProductFragment();
        this.moneyFragment = new MoneyFragment();
        this.mineFragment = new MineFragment();
    }

    final void selectTab(int id) {
        // The child fragment is replaced before the bar is updated; an id outside 1 to 4 maps to
        // null in getTabFragment.
        replaceChildFragment(getTabFragment(id), fragmentContainer.getId());
        bottomTab.setCurrentTab(id);
    }

    private BaseFragment getTabFragment(int id) {
        switch (id) {
            case 1:
                return homeFragment;
            case 2:
                return productFragment;
            case 3:
                return moneyFragment;
            case 4:
                return mineFragment;
            default:
                return null;
        }
    }

    private void checkUpgrade() {
        if (upgradeChecked) return;
        upgradeChecked = true;

        ApkUpdater.check(getContext(), new MainUpgradeCallback(this));
    }

    @Override
    public void onResume() {
        super.onResume();

        checkUpgrade();
    }
}
