/*
 * Keeps the signed-in user's data in one preferences file. The user, member and area are stored as
 * fastjson strings, the certificate flag as "true" or "false", and the zhy entry as raw JSON
 * supplied by the caller. A single shared instance does the reading and writing, and getInstance
 * must be called to get it. Reads parse on each call, so nothing is cached in memory.
 */
package com.dranerix.cjb.db;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.dranerix.cjb.model.Area;
import com.dranerix.cjb.model.CjbUser;
import com.dranerix.cjb.model.MemberCenter;
import com.dranerix.cjb.model.rsp.ZhyUser;

import org.kymjs.kjframe.utils.PreferenceHelper;

/**
 * 登录用户数据：用户、会员、区域、是否已使用证书、资格认证用户，
 * 以 JSON 保存在 "App_User_data" 配置文件中（同 IndexActivity.expiredApp）
 */
public class AppUserData {

    private static final String FILE = "App_User_data";

    /**
     * Shared instance, created lazily on the first getInstance call.
     */
    private static AppUserData appUserData;

    private Context context;

    private AppUserData() {
    }

    /**
     * synchronized so that two threads calling at the same time cannot create two instances.
     */
    public static synchronized AppUserData getInstance(Context context) {
        if (appUserData == null) {
            appUserData = new AppUserData();
        }
        // The application context is stored again on each call so the singleton never keeps an
        // activity alive.
        appUserData.context = context.getApplicationContext();
        return appUserData;
    }

    public CjbUser get() {
        // Parses on each call, so a save is visible to the next get without any cache.
        return JSON.parseObject(PreferenceHelper.readString(context, FILE, "user"), CjbUser.class);
    }

    public void save(CjbUser user) {
        PreferenceHelper.write(context, FILE, "user", JSON.toJSONString(user));
    }

    public MemberCenter getMember() {
        return JSON.parseObject(PreferenceHelper.readString(context, FILE, "member"), MemberCenter.class);
    }

    public void saveMember(MemberCenter member) {
        PreferenceHelper.write(context, FILE, "member", JSON.toJSONString(member));
    }

    public Area getArea() {
        return JSON.parseObject(PreferenceHelper.readString(context, FILE, "area"), Area.class);
    }

    public void saveArea(Area area) {
        PreferenceHelper.write(context, FILE, "area", JSON.toJSONString(area));
    }

    public boolean isUsedCert() {
        // Only the exact string written by saveUsedCert(true) reads as true; a missing or other
        // value reads as false.
        return "true".equals(PreferenceHelper.readString(context, FILE, "usedCert"));
    }

    public void saveUsedCert(boolean usedCert) {
        PreferenceHelper.write(context, FILE, "usedCert", String.valueOf(usedCert));
    }

    /**
     * Unlike the other setters this stores the string as given, without serialising it, so callers
     * must pass JSON that getZhy can parse.
     */
    public void saveZhy(String json) {
        PreferenceHelper.write(context, FILE, "zhy", json);
    }

    public ZhyUser getZhy() {
        return JSON.parseObject(PreferenceHelper.readString(context, FILE, "zhy"), ZhyUser.class);
    }
}
