/*
 * Profile screen response with avatar and mobile number, the shared MoneyInfo summary, and label
 * rows each pairing a text with a link.
 */
package com.ak.app.http.response;

import com.ak.app.http.response.common.MoneyInfo;

import java.util.List;

public class ResponseMine {

    public UserInfo userInfo;
    public MoneyInfo moneyInfo;
    public List<LabelItem> labelData;

    public static class UserInfo {
        public String img;
        public String mobile;
    }


    public static class LabelItem{
        public String  lable="";
        public String  link="";

    }

}
