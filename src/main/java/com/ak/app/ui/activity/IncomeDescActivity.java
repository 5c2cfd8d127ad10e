/*
 * Shows an income detail list controlled by three bottom wheel pickers and a more menu. The title
 * and the two level buttons each call showLevelWindow, which inflates a wheel for that level and
 * records the level in the static selectedLevel. Scrolling a wheel writes the picked label into
 * defaultTitle, levelOneValue or levelTwoValue. Confirming copies the value for selectedLevel onto
 * its TextView, and for the two level buttons it also rebuilds the list through loadIncomeList.
 * The more icon opens a second popup that leads to OutputDetailActivity or to a toast.
 */
package com.ak.app.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aikesaisi.lx.R;
import com.ak.app.base.BaseActivity;
import com.ak.app.http.response.common.ResponseIncome;
import com.ak.app.ui.adapter.IncomeDescAdapter;
import com.ak.app.ui.dialog.popup.CustomPopupWindow;
import com.ak.app.ui.widget.AkTopBar;
import com.ak.app.ui.widget.WheelView;
import com.hs.suite.util.view.DensityUtils;
import com.hs.suite.ui.widget.ToastHelper;

import java.util.ArrayList;
import java.util.List;

public class IncomeDescActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Labels last reported by the level one wheel, the level two wheel and the title wheel. Each
     * is written only by its own wheel listener and read when the popup is confirmed.
     */
    String levelOneValue;
    String levelTwoValue;
    String defaultTitle;
    /**
     * typePopup holds the latest wheel popup and dataPopup the latest more menu. onClick dismisses
     * whatever these fields hold, so each new show replaces the previous reference.
     */
    private CustomPopupWindow typePopup;
    private CustomPopupWindow dataPopup;
    private AkTopBar topBar;
    private TextView btnOneLevel;
    private TextView btnTwoLevel;
    private RecyclerView recyclerView;
    private TextView titleTv;

    private IncomeDescAdapter adapter;
    private List<ResponseIncome> incomeList;
    /**
     * Row type passed to loadIncomeList when a level is confirmed; it is 3 unless reassigned.
     */
    static int selectedType = 3; //数据类型
    /**
     * Set by the popup's inflate callback and read by the confirm branch of onClick. Being static,
     * it is shared by every instance of this activity.
     */
    static int selectedLevel; //1-标题，2-一级，3-二级

    /**
     * Fills the level one wheel with two fixed labels and preselects the one equal to
     * btnOneLevel's current text; when none matches, setSeletion is never called. The listener
     * keeps the latest pick in levelOneValue for the confirm button.
     */
    private void setupDetailWheel(WheelView wheel) {
        final List<String> data = new ArrayList<>();
        data.add("\u6bcf\u65e5\u6c47\u603b\u660e\u7ec6");
        data.add("\u7528\u6237\u6570\u636e\u660e\u7ec6");

        wheel.setItems(data);
        wheel.setOffset(1);//偏移量
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).equals(btnOneLevel.getText())) {
                wheel.setSeletion(i);
            }
        }
        wheel.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                levelOneValue = item;
            }
        });
    }

    /**
     * Binds the adapter while incomeList is still unset on the first call from onCreate.
     * loadIncomeList later gives the adapter a filled list through setNewData.
     */
    private void setupAdapter() {
        adapter = new IncomeDescAdapter(incomeList);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Title wheel whose three entries are equal to one another. If the title text matches one it
     * matches all three, so the loop's last call leaves index 2 selected. Picks go to
     * defaultTitle.
     */
    final void setupTitleWheel(WheelView wheel) {
        final List<String> data = new ArrayList<>();
        data.add("");
        data.add("");
        data.add("");

        wheel.setItems(data);
        wheel.setOffset(1);//偏移量
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).equals(titleTv.getText())) {
                wheel.setSeletion(i);
            }
        }
        wheel.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                defaultTitle = item;
            }
        });

    }

    /**
     * Builds a 139dp-wide more menu with 0.5 dim alpha and drops it below topBar. It is offset
     * horizontally by the screen width minus 20dp and vertically by -50. Both menu items route
     * their clicks to this activity's onClick.
     */
    final void showMoreMenu() {
        CustomPopupWindow.Builder builder = new CustomPopupWindow.Builder(this);
        builder.setLayoutRes(R.layout.layout_more_data_desc);
        builder.setSize(DensityUtils.dp2px(139), ViewGroup.LayoutParams.WRAP_CONTENT);
        builder.setDimAlpha(0.5f);
        builder.setOnViewInflatedListener(new CustomPopupWindow.OnViewInflatedListener() {
            @Override
            public void onViewInflated(View view, int layoutId) {
                view.findViewById(R.id.tv_data_detail).setOnClickListener(IncomeDescActivity.this);
                view.findViewById(R.id.tv_check_rule).setOnClickListener(IncomeDescActivity.this);
            }
        });
        dataPopup = builder.build();
        dataPopup.showAsDropDown(topBar, DensityUtils.getScreenWidth() - DensityUtils.dp2px(20), -50);
    }


    /**
     * Rebuilds the list as one type-1 row followed by three rows of the given type; with type 3
     * the adapter gets item types 1, 3, 3, 3. It replaces incomeList and needs adapter to exist
     * already, since it calls setNewData.
     */
    private void loadIncomeList(int type) {
        incomeList = new ArrayList<>();
        ResponseIncome item = new ResponseIncome();
        item.type = 1;
        incomeList.add(item);
        for (int i = 0; i < 3; i++) {
            item = new ResponseIncome();
            item.type = type;
            incomeList.add(item);
        }

        adapter.setNewData(incomeList);
    }


    /**
     * Level two wheel with five entries. Preselection and the listener work as in
     * setupDetailWheel, but compare against btnTwoLevel and store into levelTwoValue; if several
     * entries match, the last index matched wins.
     */
    private void setupShopWheel(WheelView wheel) {
        final List<String> data = new ArrayList<>();
        data.add("\u4e0a\u6d77\u767e\u8111\u6c47\u624b\u673a\u5927\u5356\u573a");
        data.add("");
        data.add("\u4e0a\u6d77\u5c0f\u7c73\u624b\u673a\u5927\u5356\u573a");
        data.add("\u4e0a\u6d77\u534e\u4e3a\u624b\u673a\u5927\u5356\u573a");
        data.add("\u4e0a\u6d77\u82f9\u679c\u624b\u673a\u5927\u5356\u573a");

        wheel.setItems(data);
        wheel.setOffset(1);//偏移量
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).equals(btnTwoLevel.getText())) {
                wheel.setSeletion(i);
            }
        }
        wheel.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                levelTwoValue = item;
            }
        });

    }

    /**
     * Opens a full-width bottom popup holding one wheel. Level 2 selects the detail wheel and
     * level 3 the shop wheel; any other value, such as the 1 passed for the title, falls back to
     * the title wheel with selectedLevel 1.
     */
    final void showLevelWindow(int level) {


        CustomPopupWindow.Builder builder = new CustomPopupWindow.Builder(this);
        builder.setLayoutRes(R.layout.layout_type_window);
        builder.setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        builder.setDimAlpha(0.5f);
        builder.setOnViewInflatedListener(new CustomPopupWindow.OnViewInflatedListener() {
            @Override
            public void onViewInflated(View view, int layoutId) {
                WheelView wheel = view.findViewById(R.id.wv_income);
                // selectedLevel is set here, when the popup view is inflated, so that onClick's
                // confirm branch later knows which field to copy.
                if (level == 2) {
                    selectedLevel = level;
                    setupDetailWheel(wheel);
                } else if (level == 3) {
                    selectedLevel = level;
                    setupShopWheel(wheel);
                } else {
                    selectedLevel = 1;
                    setupTitleWheel(wheel);
                }

                // Cancel and confirm both go to this activity's onClick, and both paths dismiss
                // typePopup.
                view.findViewById(R.id.tv_cancel).setOnClickListener(IncomeDescActivity.this);
                view.findViewById(R.id.tv_sure).setOnClickListener(IncomeDescActivity.this);
            }
        });
        typePopup = builder.build();
        typePopup.showAtLocation(topBar, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.tv_cancel:
                typePopup.dismiss();
                break;
            case R.id.tv_sure: {
                // Applies the label from the wheel that selectedLevel names. A level change
                // reloads the list with selectedType, while a title change only sets the text.
                switch (selectedLevel) {
                    case 2:
                        btnOneLevel.setText(levelOneValue);
                        loadIncomeList(selectedType);

                        break;
                    case 3:
                        btnTwoLevel.setText(levelTwoValue);
                        loadIncomeList(selectedType);

                        break;

                    case 1:
                        titleTv.setText(defaultTitle);

                        break;
                    default:
                        break;
                }


                // Dismisses after applying, even when selectedLevel matched no case.
                typePopup.dismiss();
            }

            break;
            // Both more-menu items close dataPopup before acting.
            case R.id.tv_data_detail:
                dataPopup.dismiss();
                startActivity(new Intent(this, OutputDetailActivity.class));
                break;
            case R.id.tv_check_rule:
                dataPopup.dismiss();
                ToastHelper.showToast("");
                break;
            // The level one button opens the detail wheel as level 2, and the level two button
            // opens the shop wheel as level 3.
            case R.id.tv_btn_one_level:

                showLevelWindow(2);

                break;
            case R.id.tv_btn_two_level:
                showLevelWindow(3);
                break;
            default:
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBar(true);
        this.setContentView(R.layout.activity_income_desc);
        topBar = findViewById(R.id.topbar);
        btnOneLevel = findViewById(R.id.tv_btn_one_level);
        btnTwoLevel = findViewById(R.id.tv_btn_two_level);
        recyclerView = findViewById(R.id.recycleView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        btnTwoLevel.setOnClickListener(this);
        btnOneLevel.setOnClickListener(this);


        titleTv = topBar.getTitleTv();
        titleTv.setText(getResources().getText(R.string.income_desc_title));
        titleTv.setCompoundDrawablePadding(20);
        // setCompoundDrawables draws using the drawable's bounds, so setBounds to its minimum size
        // must come first or the icon has zero size.
        Drawable icon = getResources().getDrawable(R.drawable.icon_triangle);
        icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
        titleTv.setCompoundDrawables(null, null, icon, null);




        topBar.addBackButton();
        ImageView iconView = topBar.addIconView(R.drawable.icon_more, 21);
        iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMoreMenu();

            }
        });

        // Tapping the title opens the title wheel; showLevelWindow maps 1 to selectedLevel 1.
        titleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLevelWindow(1);


            }
        });



        // setupAdapter must run before loadIncomeList, which calls adapter.setNewData. Loading
        // type 3 produces the initial 1, 3, 3, 3 rows.
        setupAdapter();
        loadIncomeList(3);

    }


}
