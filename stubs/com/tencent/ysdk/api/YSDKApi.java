// Stand-in for Tencent YSDK, which no registry serves: not the SDK, only what this project calls.
package com.tencent.ysdk.api;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.antiaddiction.listener.AntiAddictListener;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;

/** Keeps the registered listeners, the login record and the notch flag. */
public class YSDKApi {
    private static final String TAG = "YSDK";
    public static UserListener userListener;
    public static AntiAddictListener antiAddictListener;
    public static boolean notchSupport;
    private static ePlatform loggedIn = ePlatform.None;

    public static void init() {
        Log.i(TAG, "init");
    }

    public static void setUserListener(UserListener listener) {
        userListener = listener;
    }

    public static void setAntiAddictListener(AntiAddictListener listener) {
        antiAddictListener = listener;
    }

    public static void setNotchSupport(boolean support) {
        notchSupport = support;
    }

    /** Records the platform as logged in, then tells the user listener on the main thread. */
    public static void login(ePlatform platform) {
        loggedIn = platform;
        final UserLoginRet ret = new UserLoginRet();
        getLoginRecord(ret);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (userListener != null) {
                    userListener.OnLoginNotify(ret);
                }
            }
        });
    }

    public static void logout() {
        loggedIn = ePlatform.None;
    }

    public static void getLoginRecord(UserLoginRet ret) {
        ret.flag = UserLoginRet.SUCC;
        ret.platform = loggedIn;
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }
}
