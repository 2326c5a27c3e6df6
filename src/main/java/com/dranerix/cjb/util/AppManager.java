/*
 * Lazily created singleton holding a stack of activities: addActivity pushes one, and
 * finishAllActivity finishes each entry not already finishing, in the order added, then empties
 * the stack.
 */
package com.dranerix.cjb.util;

import android.app.Activity;

import java.util.Stack;

/**
 * 业务流程（缴费、参保登记）中打开的Activity，流程结束时一起关闭
 */
public class AppManager {

    private static AppManager instance;
    /**
     * Holds strong references until finishAllActivity clears it.
     */
    private final Stack<Activity> activityStack = new Stack<>();

    private AppManager() {
    }

    public static synchronized AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /** 关闭加入过的全部Activity（已关闭的跳过），然后清空 */
    public void finishAllActivity() {
        for (Activity activity : activityStack) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activityStack.clear();
    }
}
