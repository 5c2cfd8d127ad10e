/*
 * List row whose getItemType returns type, 1 unless set, so the multi-type adapter can pick a
 * layout.
 */
package com.ak.app.http.response.common;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ResponseIncome implements MultiItemEntity {
    public int type = 1;

    @Override
    public int getItemType() {
        return type;
    }
}
