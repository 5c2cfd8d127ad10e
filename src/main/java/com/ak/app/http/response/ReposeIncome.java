/*
 * Income response holding today, total and remaining amounts and the estimated and actual day and
 * month amounts as strings. It also carries per-project rows and a list of kainfo entries.
 */
package com.ak.app.http.response;

import java.util.List;

public class ReposeIncome {
    /**
     * Every amount field, here and in PullNewProjectBean, starts as "--" and keeps it unless
     * something assigns a value.
     */
    public String todayAmount="--";
    public String totalAmount="--";
    public String remain="--";
    public String estLastDayAmount="--";
    public String estMonAmount="--";
    public String estLastMonAmount="--";
    public String lastDayAmount="--";
    public String monAmount="--";
    public String lastMonAmount="--";
    public List<PullNewProjectBean> pullNewProjectsDetail;
    public int userType;
    public String kaName;
    public List<KaInfoBean> kainfo;
    public int id;

    /**
     * One project row with its description, icon, name and yesterday and month amounts.
     */
    public static class PullNewProjectBean {
        public String desc;
        public String iconurl;
        public String project;
        public String estYesterdayAmount="--";
        public String yesterdayAmount="--";
        public String monthAmount="--";
    }

    public static class KaInfoBean {
        public String id;
        public String name;
    }
}
