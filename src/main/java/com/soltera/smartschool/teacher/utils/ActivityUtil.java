/*
 * Keeps a static, insertion-ordered list of activities that callers register and deregister by
 * hand. Helpers finish all entries or all but one class, and check which class sits first in the
 * list. Another helper returns the most recently added entry. All state lives in the shared static
 * list, so results depend on every activity calling addActivity and removeActivity in step with
 * its lifecycle.
 */
package com.soltera.smartschool.teacher.utils;

import android.app.Activity;

import com.soltera.smartschool.teacher.ui.activity.MainActivity;
import com.soltera.smartschool.teacher.ui.activity.SplashActivity;

import java.util.LinkedList;
import java.util.List;

/**
 * 功能描述–Activity管理工具类
 *
 */
public class ActivityUtil {

    // 用来存在所有的activity的集合
    public static List<Activity> mList = new LinkedList<Activity>();

    /**
     * 功能描述：添加一个activty到集合中去
     *
     * @param activity
     */
    public static final void addActivity(Activity activity) {

        // Appends, so the list order is the order of registration; the same instance added twice
        // appears twice.
        mList.add(activity);

    }

    /**
     * 功能描述：移除指定的Activty
     *
     * @param activity
     */
    public static final void removeActivity(Activity activity) {

        // Removes only the first matching entry by equals.
        mList.remove(activity);

    }

    /**
     * 结束类名与cls不同的所有activity
     */
    public static final void finishOtherActity(Class<?> cls) {
        // Compares by fully qualified class name, so every instance of other classes is finished.
        // Finished activities are not removed from the list here.
        for (Activity oActivity : mList) {
            if (oActivity != null && !cls.getName().equals(oActivity.getClass().getName())) {
                oActivity.finish();
            }
        }
    }

    /**
     * 功能描述：应用退出结束所有的Activity
     */
    public static final void exit() {
        // Any exception during finishing is swallowed, and then neither the clear nor the process
        // exit runs.
        try {
            clearNotificaction();
            for (Activity oActivity : mList) {
                if (oActivity != null) {
                    oActivity.finish();
                }
            }
            mList.clear();
            // Ends the process after the list is cleared.
            System.exit(0);
        } catch (Exception e) {
        }
    }

    /**
     * 功能描述：移除所有activity
     */
    public static final void removeAll() {
        try {
            for (Activity oActivity : mList) {
                if (oActivity != null) {
                    oActivity.finish();
                }
            }
            // Unlike exit(), this leaves the process running with an empty registry.
            mList.clear();
        } catch (Exception e) {
        }
    }

    /**
     * 功能描述：第一个非空activity是否为启动界面
     */
    public static final boolean isExistSplash() {
        boolean isExist = false;
        try {
            // Only the first non-null entry is examined, because of the break. For example, the
            // list [SplashActivity, MainActivity] gives true, but [MainActivity, SplashActivity]
            // gives false.
            for (Activity oActivity : mList) {
                if (oActivity != null) {
                    if (SplashActivity.class.equals(oActivity.getClass())) {
                        isExist = true;
                    }
                    break;
                }
            }
        } catch (Exception e) {
        }
        return isExist;
    }

    public static final void clearNotificaction() {
    }

    public static final void clearNotificaction(int notificationId) {
    }

    /**
     * 功能描述：第一个非空activity是否为MainActivity
     */
    public static final boolean isJoinMain() {
        boolean isJoin = false;
        try {
            for (Activity oActivity : mList) {
                if (oActivity != null) {
                    if (MainActivity.class.equals(oActivity.getClass())) {
                        isJoin = true;
                    }
                    break;
                }
            }
        } catch (Exception e) {
        }
        return isJoin;
    }

    public static Activity checkIsCurrent()
    {
        try{
            // The last entry is the most recently added one. An empty list asks for index -1, and
            // the resulting exception is caught, so the method returns null.
            return mList.get(mList.size()-1);
        }catch (Exception e){
            return null;
        }
    }

    /**
     * 功能描述：第一个非空activity是否为MainActivity
     */
    public static final boolean isContainMain() {
        boolean isJoin = false;
        try {
            // Same test as isJoinMain: only the first non-null entry decides, so a MainActivity
            // deeper in the list gives false.
            for (Activity oActivity : mList) {
                if (oActivity != null) {
                    if (MainActivity.class.equals(oActivity.getClass())) {
                        isJoin = true;
                    }
                    break;
                }
            }
        } catch (Exception e) {
        }
        return isJoin;
    }


}
