/*
 * Card view that inflates the account layout into itself and shows availableMoney from a
 * MoneyInfo. The child views are looked up once in the constructor and reused by setData.
 */
package com.ak.app.ui.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.aikesaisi.lx.R;
import com.ak.app.http.response.common.MoneyInfo;
import com.hs.suite.ui.layout.HsFrameLayout;

public class AccountCard extends HsFrameLayout {

    private TextView availableMoneyText;
    private TextView takeMoneyButton;

    public AccountCard(Context context) {
        this(context, null);
    }

    public AccountCard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AccountCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this card as the parent attaches the layout's views to it, which is why
        // findViewById on the card finds them.
        LayoutInflater.from(context).inflate(R.layout.layout_card_account, this);
        availableMoneyText = findViewById(R.id.tv_account_take_number);
        takeMoneyButton = findViewById(R.id.btn_take_money);
    }

    public void setData(MoneyInfo moneyInfo) {
        // A null MoneyInfo leaves the previously shown amount in place.
        if (moneyInfo == null) {
            return;
        }
        availableMoneyText.setText(moneyInfo.availableMoney);
    }
}
