/*
 * Initializes the GDT ad SDK with the app ID once, when the application process starts.
 */
package com.renlelia.fightcity;

import android.app.Application;

import com.qq.e.comm.managers.GDTAdSdk;

public class DemoApplition extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        GDTAdSdk.init(this, PositionId.GDT_APPID);
    }
}
