/*
 * One withdrawal record row: date, month, amount, pay status, withdraw type and order number.
 * getItemType returns type, 1 unless set, for the multi-type adapter.
 */
package com.ak.app.http.response.common;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ResponseWithdrawRecord implements MultiItemEntity {
    public String date;
    public String monthDate;
    public String money;
    public int payStatus;
    public String withdrawType;
    public String orderNumber;

    public int type = 1;

    @Override
    public int getItemType() {
        return type;
    }
}
