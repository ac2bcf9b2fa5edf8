// Stand-in for the GDT ad SDK, which no registry serves: not the SDK, only what this project calls.
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTAdSdk {
    /** The app id given to init; null until the SDK is initialised. */
    public static String appId;

    public static void init(Context context, String appId) {
        GDTAdSdk.appId = appId;
    }
}
