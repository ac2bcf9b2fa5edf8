// Stand-in for the GDT ad SDK, which no registry serves: not the SDK, only what this project calls.
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

import java.util.Collections;

public class RewardVideoAD {
    /** How long a loaded video stays valid. */
    private static final long VALID_MS = 30 * 60 * 1000;
    private final String posId;
    private final RewardVideoADListener listener;
    private long expireTimestamp;
    private boolean shown;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    /** Sets the expiry, then delivers onADLoad and onVideoCached on the main thread. */
    public void loadAD() {
        expireTimestamp = SystemClock.elapsedRealtime() + VALID_MS;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (GDTAdSdk.appId == null) {
                    listener.onError(new AdError(2001, "SDK not initialised"));
                    return;
                }
                listener.onADLoad();
                listener.onVideoCached();
            }
        });
    }

    /** The expiry, on SystemClock.elapsedRealtime()'s scale. */
    public long getExpireTimestamp() {
        return expireTimestamp;
    }

    public boolean hasShown() {
        return shown;
    }

    public void showAD() {
        shown = true;
        listener.onADShow();
        listener.onADExpose();
        listener.onReward(Collections.<String, Object>singletonMap("posId", posId));
        listener.onVideoComplete();
        listener.onADClose();
    }
}
