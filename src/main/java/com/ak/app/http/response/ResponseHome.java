/*
 * Home screen response that bundles the money summary, the user's type and record status, banner
 * images with links, notice strings and project entries.
 */
package com.ak.app.http.response;

import com.ak.app.http.response.common.MoneyInfo;

import java.util.List;

public class ResponseHome {

    public MoneyInfo moneyInfo;
    public UserInfo userInfo;
    public List<BannerInfo> banner;
    public List<String> notice;
    public List<PullNewInfo> pullNewProject;

    public static class UserInfo {

        public String availableMoney = "--";

        public int userType;
        /**
         * Values for userType.
         */
        public static int USER_TYPE_NEW = 1;
        public static int USER_TYPE_TECHNICIAN = 2;
        public static int USER_TYPE_AGEN_FIRST = 3;
        public static int USER_TYPE_AGENT_SECOND = 4;

        /**
         * Values for recordStatus.
         */
        public static int USER_TAOBO_UNRECORD = 1;
        public static int USER_TAOBO_RECORD = 2;

        public int recordStatus;
    }

    public static class BannerInfo {
        public String bannerLinkUrl;
        public String bannerUrl;
    }


    /**
     * Each text field defaults to "", so a field left unassigned reads as empty instead of null.
     */
    public static class PullNewInfo {
        public String title = "";
        public String desc = "";
        public String url = "";
        public String icon = "";
        public String pvideo = "";
        public String codeur = "";
    }
}
