/*
 * Withdrawable balance, a detail link and yesterday's estimated, yesterday's actual and this
 * month's amounts, defaulting to "0.00" strings.
 */
package com.ak.app.http.response.common;

/**
 * 可提现金额 等信息
 * */
public class MoneyInfo {

    public String availableMoney="0.00";

    public String moneyDetailUrl="";

    /**
     * 昨日预估收益
     * */
    public String yestodayPredictMoney="0.00";

    public String yestodayMoney="0.00";

    public String monthMoney="0.00";
}
