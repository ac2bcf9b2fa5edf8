/*
 * Hosts the Unity player as the only content view and offers public entry points that log in
 * through YSDK, open the privacy policy, and load and show GDT interstitial or rewarded video ads.
 * Results go back to Unity through UnitySendMessage to the Canvas and score objects. onCreate must
 * run first. It sets the static activit reference that the ad entry points post through, starts
 * Umeng and YSDK, and fills every YSDKDemoApi listener slot with one YSDKCallback. Lifecycle,
 * memory, focus and input events are forwarded to the UnityPlayer.
 */
package com.renlelia.fightcity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.renlelia.fightcity.api.ModuleUtils;
import com.renlelia.fightcity.api.YSDKDemoApi;
import com.renlelia.fightcity.privacyview.PrivacyPolicyActivity;
import com.renlelia.fightcity.yingyonbao.SPUtils;
import com.renlelia.fightcity.yingyonbao.YSDKCallback;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.antiaddiction.listener.AntiAddictListener;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;
import com.unity3d.player.UnityPlayer;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * The class is itself an AntiAddictListener, but onCreate registers
 * YSDKDemoApi.sAntiAddictListener, the shared YSDKCallback, with YSDKApi.setAntiAddictListener
 * instead.
 */
public class UnityPlayerActivity extends Activity implements AntiAddictListener {

    private static final String TAG = "zzzzzzzzzzzzzzzzzzz";
    /**
     * Static handle to the most recently created instance, set in onCreate. The ad entry points
     * and the login toasts use it, so calling them before onCreate throws a NullPointerException.
     */
    public static UnityPlayerActivity activit;

//封装层
    protected UnityPlayer mUnityPlayer;
    //通过广点通代码位ID加载插屏广告
    private String posId = PositionId.INTERSTITIAL_POS_ID;

    //    声明一个插屏对象
    private UnifiedInterstitialAD iad;
    /**
     * Replaced on every GDTVideo call. Each listener reads its own ad instance, not this field.
     */
    private RewardVideoAD rewardVideoAD;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Requested before any content is set, as Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        //活动变量
        activit = this;
        //封装层
        mUnityPlayer = new UnityPlayer(this);
        // The UnityPlayer view fills the whole window and takes focus so it receives key input.
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();


        // Starts Umeng with the channel name yingyonbao, phone device type and no push secret.
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "yingyonbao", UMConfigure.DEVICE_TYPE_PHONE, null);//初始化友盟
        // YSDK is initialized before any listener is set. setUserListener then installs the login
        // handler, which is replaced again on each QQ or WX login attempt.
        YSDKApi.init();
        setUserListener();


        // 3. 初始化sActivityRef
        YSDKDemoApi.sActivityRef = new WeakReference<>(this);
        // 4. 初始化适配刘海屏
        fitNotch();
        Log.e(TAG, "onCreate: 应用宝登录界面");
        // 6. 分别启动防沉迷、实名注册、Bugly、支付回调监听
        YSDKCallback listener = new YSDKCallback();
        // One YSDKCallback object fills all five static slots. Only the anti-addiction slot is
        // registered with YSDKApi here, and OnLoginNotify registers it again on every login
        // notification.
        YSDKDemoApi.sBuglyListener = listener;
        YSDKDemoApi.sUserListener = listener;
        YSDKDemoApi.sPayListener = listener;
        YSDKDemoApi.sAntiAddictListener = listener;
        YSDKDemoApi.sRegisterWindowCloseListener = listener;
        YSDKApi.setAntiAddictListener(YSDKDemoApi.sAntiAddictListener);

    }



    //设置登录回调监听
    public void setUserListener() {
        // Each call builds a new anonymous UserListener and hands it to YSDKApi. QQdenglu and
        // WeiXindenglu call this before every login, so the latest instance receives the result.
        Log.e(TAG, "setUserListener: ");
        YSDKApi.setUserListener(new UserListener() {
            @Override
            public void OnLoginNotify(UserLoginRet ret) {
                // Re-applies the shared anti-addiction listener on each login notification, before
                // any flag is checked.
                YSDKApi.setAntiAddictListener(YSDKDemoApi.sAntiAddictListener);
                Log.e(TAG, "OnLoginNotify: " + ret);
                Log.e(TAG, "userLoginRet.flag" + ret.flag);
                // Flag 3101 is logged as requiring real-name verification and ends handling. Flag
                // 1001 shows a toast asking the user to retry QQ login. Any other flag is only
                // logged above.
                if (ret.flag == 3101) {
                    Log.e(TAG, "OnLoginNotify: 用户需要实名");
                    return;
                }
                if (ret.flag == 3101) {
                    Toast.makeText(activit, "用户需要实名", Toast.LENGTH_SHORT);
                    Log.e(TAG, "OnLoginNotify: 用户需要实名");
                    return;
                }
                if (ret.flag == 1001) {
                    Toast.makeText(activit, "QQ登录失败，请获取重试", Toast.LENGTH_SHORT).show();
                    return;
                }
            }

            @Override
            public void OnWakeupNotify(WakeupRet ret) {
                Log.e(TAG, "OnWakeupNotify: " + ret);
            }

            @Override
            public void OnRelationNotify(UserRelationRet ret) {
                Log.e(TAG, "OnRelationNotify: " + ret);
            }


        });
    }


    /**
     * 适配刘海屏
     */
    private void fitNotch() {
        // Display cutout settings exist from API 28. Below that level nothing changes, including
        // YSDK's notch flag.
        if (Build.VERSION.SDK_INT < 28) {
            return;
        }
        // YSDK's notch support follows the stored KEY_YSDK_SUPPORT_NOTCH preference, which
        // defaults to false when absent.
        YSDKApi.setNotchSupport(SPUtils.getBoolean(this, "KEY_YSDK_SUPPORT_NOTCH", false));
        // The window is extended into the cutout only when KEY_APP_IS_SUPPORT_NOTCH is stored as
        // true. The default of false leaves the layout unchanged.
        if (!SPUtils.getBoolean(this, "KEY_APP_IS_SUPPORT_NOTCH", false)) {
            return;
        }
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Short-edges mode lets content draw into the cutout along the short screen edges.
        lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        getWindow().setAttributes(lp);
        // Lays content out as if full screen while keeping insets stable, so the Unity view also
        // covers the status bar area.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

//    根据登录状态通知Unity
    public void Login(){
        // None is the state in which QQdenglu starts a fresh login. None sends LoginSetTrue to
        // Canvas, and any signed-in platform sends LoginSetFalse.
        ePlatform platform =  ModuleUtils.getPlatform();
        if (ePlatform.None == platform)
            UnityPlayer.UnitySendMessage("Canvas","LoginSetTrue","");
        else
            UnityPlayer.UnitySendMessage("Canvas","LoginSetFalse","");
    }
//    QQ登录
    public void QQdenglu() {
        Log.e(TAG, "QQLogin: ");
        setUserListener();
        // There are three cases. An existing QQ login answers Canvas with QQCallBack at once. None
        // starts a YSDK QQ login, whose result arrives in OnLoginNotify. Any other platform, such
        // as WX, is only logged.
        ePlatform platform =  ModuleUtils.getPlatform();
        Log.e(TAG, "QQdenglu: "+platform);
        if (ePlatform.QQ == platform)
        {
            Log.e(TAG, "QQdenglu: 已登录");
            UnityPlayer.UnitySendMessage("Canvas","QQCallBack","");
        }

        else if (ePlatform.None == platform)
        {
            Log.e(TAG, "QQdenglu: 登录");
            YSDKApi.login(ePlatform.QQ);
        }

        else
            Log.d("YSDK_CHECK", "QQ登录中~~~");
    }

    //    微信登录
    public void WeiXindenglu() {
        Log.e(TAG, "微信: ");
        setUserListener();
        ePlatform platform =  ModuleUtils.getPlatform();
        Log.e(TAG, "微信: "+platform);
        // Mirrors QQdenglu for WX. An existing WX login also answers with QQCallBack, so Unity
        // gets the same callback for either platform.
        if (ePlatform.WX == platform)
        {
            Log.e(TAG, "微信: 已登录");
            UnityPlayer.UnitySendMessage("Canvas","QQCallBack","");
        }

        else if (ePlatform.None == platform)
        {
            Log.e(TAG, "微信: 登录");
            YSDKApi.login(ePlatform.WX);
        }

        else
            Log.d("YSDK_CHECK", "微信登录中~~~");
    }
    //    隐私政策
    public void YinSi() {
        Log.e(TAG, "打开隐私政策");
        // Opens PrivacyPolicyActivity on top of this one, which stays in the back stack; Unity
        // pauses through onPause meanwhile.
        startActivity(new Intent(this, PrivacyPolicyActivity.class));
    }

    //    进入车库的插屏
    public void JinCheKuCha() {
        Log.e(TAG, "JinCheKuCha: ");
        // Posted through runOnUiThread so the ad is created and loaded on the UI thread, whatever
        // thread calls this entry point.
        activit.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GDTInterstitial();
            }
        });
    }

    //    游戏开始的插屏
    public void StartGameCha() {
        Log.e(TAG, "StartGameCha: ");
        // Same flow as JinCheKuCha. Every interstitial entry point loads a new ad from the same
        // posId.
        activit.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GDTInterstitial();
            }
        });
    }


//    暂停的插屏

    public void PauseCha(){
        // Same UI-thread posting as the other interstitial entry points.
        Log.e(TAG, "PauseCha: ");
        activit.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GDTInterstitial();
            }
        });
    }

    //    游戏完成的插屏
    public void CompleteCha(){
        // Same UI-thread posting as the other interstitial entry points.
        Log.e(TAG, "CompleteCha: ");
        activit.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GDTInterstitial();
            }
        });
    }

    //    游戏失败的插屏
    public void failCha(){
        // Same UI-thread posting as the other interstitial entry points.
        Log.e(TAG, "failCha: ");
        activit.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GDTInterstitial();
            }
        });
    }

    //    重新开局的插屏
    public void RestartCha(){
        // Same flow as the other interstitial entry points, but nothing is logged before posting.
        activit.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GDTInterstitial();
            }
        });
    }

    //    全屏激励视频
    public void QuanPing(){
        // Loads a new rewarded video on the UI thread. Only its onReward callback reports back to
        // Unity.
        Log.e(TAG, "QuanPing: ");
        activit.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GDTVideo();
            }
        });
    }

    /**
     * Same flow as QuanPing, using the same placement from getPosID.
     */
    public void QuanPingcheku(){
        Log.e(TAG, "QuanPingcheku: ");
        activit.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GDTVideo();
            }
        });
    }


    /**
     * 插屏的调用
     * GDTInterstitial   代码块调用
     */
    public void GDTInterstitial() {
        // Each call replaces iad with a new ad object. That object is both loaded and, once
        // received, shown.
        Log.e(TAG, "GDTInterstitial: ");
        // The one-element array lets the anonymous listener reach the ad it belongs to, because a
        // captured local must be effectively final and the ad does not exist yet when the listener
        // is built. Reading ad[0] instead of iad means a later call that replaces iad never makes
        // an older listener show the newer ad.
        final UnifiedInterstitialAD[] ad = new UnifiedInterstitialAD[1];
        iad = ad[0] = new UnifiedInterstitialAD(this, posId, new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                Log.e(TAG, "onADReceive: ");
                // Shows immediately on receipt, so one call means one load followed by one
                // display.
                ad[0].show();
            }

            @Override
            public void onVideoCached() {
                Log.e(TAG, "onVideoCached: ");
            }

            @Override
            public void onNoAD(AdError error) {
                // A failed load is only logged. There is no retry, and Unity is not told.
                Log.e(TAG, "onNoAD: " + error);
            }

            @Override
            public void onADOpened() {
                Log.e(TAG, "onADOpened: ");
            }

            @Override
            public void onADExposure() {
                Log.e(TAG, "onADExposure: ");
            }

            @Override
            public void onADClicked() {
                Log.e(TAG, "onADClicked: ");
            }

            @Override
            public void onADLeftApplication() {
                Log.e(TAG, "onADLeftApplication: ");
            }

            @Override
            public void onADClosed() {
                // Closing only logs. Unity is not notified when the interstitial goes away.
                Log.e(TAG, "onADClosed: ");
            }

            @Override
            public void onRenderSuccess() {
                Log.e(TAG, "onRenderSuccess: ");
            }

            @Override
            public void onRenderFail() {
                Log.e(TAG, "onRenderFail: ");
            }
        });
        //加载广告
        iad.loadAD();
    }


    //    视频广告
    public void GDTVideo() {
        Log.e(TAG, "GDTVideo: ");
        //激励视频广告位ID
        final RewardVideoAD[] ad = new RewardVideoAD[1];
        // getPosID supplies NATIVE_VIDEO_POS_ID as the rewarded video placement. The array serves
        // the same purpose as in GDTInterstitial.
        rewardVideoAD = ad[0] = new RewardVideoAD(this, getPosID(), new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                Log.e(TAG, "onADLoad: ");

                // hasShown is true once this instance has been displayed. A shown ad is not shown
                // again; a new one is requested instead.
                if (!ad[0].hasShown()) {
                    //激励视频广告有时效性，过期前一秒内不再展示
                    long current = SystemClock.elapsedRealtime();
                    // True while the ad is still usable. With expiry at 50000 and now at 48500,
                    // 48500 < 49000, so it shows; at 49200 a new ad is requested.
                    boolean isValid = (current < ad[0].getExpireTimestamp() - 1000);
                    if (isValid) {
                        //展示广告
                        ad[0].showAD();
                    } else {
                        // An ad that is expired or within a second of expiring is dropped. A new
                        // GDTVideo call loads a replacement, whose own onADLoad repeats this
                        // check.
                        GDTVideo();
                        Log.e(TAG, "onADLoad: ");
                    }
                } else {
                    Log.e(TAG, "onADLoad: ");
                    //广告已展示过，重新加载
                    GDTVideo();
                }
            }

            @Override
            public void onVideoCached() {
                Log.e(TAG, "onVideoCached: ");
            }

            @Override
            public void onADShow() {
                Log.e(TAG, "onADShow: ");
            }

            @Override
            public void onADExpose() {
                Log.e(TAG, "onADExpose: ");
            }

            @Override
            public void onReward(Map<String, Object> map) {
                Log.e(TAG, "onReward: " + map);
                // This is the only path that tells Unity to grant the reward, by sending
                // GameCallBack to the score object. Closing, completing or failing sends nothing
                // to Unity.
                UnityPlayer.UnitySendMessage("score", "GameCallBack", "");
            }

            @Override
            public void onADClose() {

            }

            @Override
            public void onADClick() {
                Log.e(TAG, "onADClick: ");
            }

            @Override
            public void onVideoComplete() {
                Log.e(TAG, "onVideoComplete: ");
            }

            @Override
            public void onError(AdError adError) {
                Log.e(TAG, "onError: " + adError);
            }
        });
        //加载广告
        rewardVideoAD.loadAD();
    }


    private String getPosID() {
        // The rewarded video reads its placement from the native video slot.
        return PositionId.NATIVE_VIDEO_POS_ID;
    }
//    onActivityResult 会先于 onResume 回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is passed to the superclass first and then to YSDK as well, with no
        // filtering by request code.
        super.onActivityResult(requestCode, resultCode, data);
        YSDKApi.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Stores the new intent so later getIntent calls return the latest one rather than the
        // launching intent.
        setIntent(intent);
    }

//    YSDK防沉迷监听
    @Override
    public void onLoginLimitNotify(AntiAddictRet ret) {
        Log.e(TAG, "onLoginLimitNotify: " + ret);
        // A ret of 0 marks a successful anti-addiction query, and only then is the instruction
        // handed to YSDKDemoApi.executeInstruction. Any other value is only logged.
        if (ret.ret == 0) {
            // 防沉迷调用成功
            YSDKDemoApi.executeInstruction(ret);
        }
    }

    @Override
    public void onTimeLimitNotify(AntiAddictRet ret) {
        Log.e(TAG, "onTimeLimitNotify: " + ret);
        // Same rule as onLoginLimitNotify: only a ret of 0 passes the time-limit instruction on.
        if (ret.ret == 0) {
            // 防沉迷调用成功
            YSDKDemoApi.executeInstruction(ret);
        }
    }

    // Quit Unity销毁其生命周期
    @Override
    protected void onDestroy() {
        // Unity is shut down before the activity's own teardown runs.
        mUnityPlayer.quit();
        super.onDestroy();
    }

    // 暂停，回到手机主页面
    @Override
    protected void onPause() {
        super.onPause();
        // The Umeng game session follows the activity's pause and resume, and Unity pauses
        // alongside it.
        UMGameAgent.onPause(this);
        mUnityPlayer.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng session timing and the Unity player resume together with the activity.
        UMGameAgent.onResume(this);
        mUnityPlayer.resume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Unity starts and stops with the activity's visibility, separately from pause and resume.
        mUnityPlayer.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mUnityPlayer.stop();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mUnityPlayer.lowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only the critical level while running is passed to Unity as low memory. Other trim
        // levels are ignored.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL) {
            mUnityPlayer.lowMemory();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Orientation and other configuration changes reach Unity directly, with no activity
        // restart handled here.
        mUnityPlayer.configurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Unity learns about focus gain and loss, for example when an ad or the privacy page
        // covers the window.
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // ACTION_MULTIPLE events, such as repeated keys or character strings, go straight to
        // Unity. All other key events take normal dispatch, which reaches onKeyDown and onKeyUp
        // below.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Unity's return value decides whether the key counts as handled, so unhandled keys such
        // as Back are not processed by Activity here.
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch goes to Unity, and its return value reports whether the touch was consumed.
        return mUnityPlayer.injectEvent(event);
    }

    /*API12*/
    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        // Generic motion events, such as joystick or mouse input, are handed to Unity the same way
        // as touches.
        return mUnityPlayer.injectEvent(event);
    }

}
