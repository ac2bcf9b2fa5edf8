// Stand-in for the GDT ad SDK, which no registry serves: not the SDK, only what this project calls.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

public class UnifiedInterstitialAD {
    private final UnifiedInterstitialADListener listener;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.listener = listener;
    }

    /** Delivers onADReceive on the main thread, or onNoAD before the SDK is initialised. */
    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (GDTAdSdk.appId == null) {
                    listener.onNoAD(new AdError(2001, "SDK not initialised"));
                } else {
                    listener.onADReceive();
                }
            }
        });
    }

    public void show() {
        listener.onADOpened();
        listener.onADExposure();
    }
}
