/*
 * Implements the three user callbacks and the two anti-addiction callbacks and nothing more.
 * BuglyListener, PayListener and RegisterWindowCloseListener declare no methods, so one object can
 * fill every YSDKDemoApi slot. The anti-addiction callbacks need UnityPlayerActivity.activit set
 * before YSDK delivers a notice.
 */
package com.renlelia.fightcity.yingyonbao;

import android.util.Log;

import com.renlelia.fightcity.UnityPlayerActivity;
import com.tencent.ysdk.module.antiaddiction.listener.AntiAddictListener;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.user.RegisterWindowCloseListener;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;

/**
 * One listener for every YSDKDemoApi slot. Anti-addiction notices are handed on to the activity,
 * which acts on them; the rest are logged.
 */
public class YSDKCallback implements BuglyListener, UserListener, PayListener, AntiAddictListener,
        RegisterWindowCloseListener {
    private static final String TAG = "YSDKCallback";

    @Override
    public void onLoginLimitNotify(AntiAddictRet ret) {
        // Passes the same notice object on, so ret, type, title and content reach the activity
        // exactly as YSDK filled them.
        UnityPlayerActivity.activit.onLoginLimitNotify(ret);
    }

    @Override
    public void onTimeLimitNotify(AntiAddictRet ret) {
        UnityPlayerActivity.activit.onTimeLimitNotify(ret);
    }

    @Override
    public void OnLoginNotify(UserLoginRet ret) {
        // Nothing here acts on the login result; flag and platform reach the log only through
        // UserLoginRet's toString.
        Log.e(TAG, "OnLoginNotify: " + ret);
    }

    @Override
    public void OnWakeupNotify(WakeupRet ret) {
        Log.e(TAG, "OnWakeupNotify: " + ret);
    }

    @Override
    public void OnRelationNotify(UserRelationRet ret) {
        Log.e(TAG, "OnRelationNotify: " + ret);
    }
}
