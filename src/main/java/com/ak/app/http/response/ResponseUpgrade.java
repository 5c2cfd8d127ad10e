/*
 * Upgrade check response describing the new build and its size, download URL and MD5. It also says
 * how to download it, through the DOWNLOAD_TYPE constants, and whether the update is absent,
 * optional or forced, through the UPDATE_STATUS constants.
 */
package com.ak.app.http.response;

public class ResponseUpgrade {

    public String uploadTime;

    /**
     * 0   静默下载，1前台下载
     * */
    public int downloadType;
    public static final int DOWNLOAD_TYPE_SILENT = 0;
    public static final int DOWNLOAD_TYPE_FOREGROUND = 1;

    public int updateStatus;//#0无升级，1非强制  2强制
    public static final int UPDATE_STATUS_NONE = 0;
    public static final int UPDATE_STATUS_NORMAL = 1;
    public static final int UPDATE_STATUS_FORCE = 2;

    public String versionCode;
    public String versionName;
    public String modifyContent;
    public int apkSize;
    public String downloadUrl;
    public String apkMd5;
}
