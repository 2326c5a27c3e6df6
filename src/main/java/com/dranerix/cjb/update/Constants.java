/*
 * Holds integer codes for update-check and download messages, and the field names under which an
 * update's version name, version code, message and download URL are read.
 */
package com.dranerix.cjb.update;

public class Constants {
    public static final int MSG_NO_UPDATE = 0x0001;
    public static final int MSG_NETWORK_ERROR = 0x0002;
    public static final int MSG_NEW_UPDATE = 0x0003;
    public static final int MSG_PARSE_ERROR = 0x0004;
    public static final int MSG_DOWNLOADING = 0x0005;
    public static final int MSG_OPEN_APK = 0x0006;

    public static final int MSG_PROGRESS_CANCEL = 0x0007;

    /**
     * Field-name keys for version name, version code, message and download URL.
     */
    public static final String STR_VERSION_NAME = "ver";
    public static final String STR_VERSION_CODE = "verCode";
    public static final String STR_UPDATE_MSG = "msg";
    public static final String STR_DOWNLOAD_URL = "url";
}
