package com.renlelia.fightcity.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.antiaddiction.listener.AntiAddictListener;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.user.RegisterWindowCloseListener;
import com.tencent.ysdk.module.user.UserListener;

import java.lang.ref.WeakReference;

/**
 * Holds the activity and the listeners that UnityPlayerActivity.onCreate hands to YSDK, and
 * carries out YSDK's anti-addiction instructions on that activity.
 */
public class YSDKDemoApi {
    public static WeakReference<Activity> sActivityRef;
    public static BuglyListener sBuglyListener;
    public static UserListener sUserListener;
    public static PayListener sPayListener;
    public static AntiAddictListener sAntiAddictListener;
    public static RegisterWindowCloseListener sRegisterWindowCloseListener;

    /**
     * Shows the instruction's title and content; a log-out instruction logs the player out once
     * the dialog is confirmed. Does nothing when the activity is gone.
     */
    public static void executeInstruction(final AntiAddictRet ret) {
        Activity activity = sActivityRef == null ? null : sActivityRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(ret.title)
                .setMessage(ret.content)
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (ret.type == AntiAddictRet.TYPE_LOGOUT) {
                            YSDKApi.logout();
                        }
                    }
                })
                .show();
    }
}
