/*
 * Robolectric tests that drive UnityPlayerActivity through its lifecycle, the methods called on it
 * by name, and the YSDK and ad callbacks, then check the effects. Most assertions read ShadowLog:
 * UnityPlayer logs each call and UnitySendMessage under the tag Unity, and YSDKApi logs under
 * YSDK. Other checks read the statics that YSDKApi, GDTAdSdk and YSDKDemoApi keep. Login results
 * and ad loads are posted to the main looper, so a test sees them only after idle.
 */
package com.renlelia.fightcity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.qq.e.comm.managers.GDTAdSdk;
import com.renlelia.fightcity.api.ModuleUtils;
import com.renlelia.fightcity.api.YSDKDemoApi;
import com.renlelia.fightcity.privacyview.PrivacyPolicyActivity;
import com.renlelia.fightcity.yingyonbao.YSDKCallback;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.umeng.commonsdk.UMConfigure;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest {
    /**
     * Rebuilt by launch for each test; controller drives the lifecycle of the same instance that
     * activity refers to.
     */
    private ActivityController<UnityPlayerActivity> controller;
    private UnityPlayerActivity activity;

    /** Launches the manifest's launcher activity as Android does. */
    @Before
    @SuppressWarnings("unchecked")
    public void launch() throws Exception {
        // YSDKApi keeps the login record in a static field, so without this an earlier test's
        // login would still be recorded.
        YSDKApi.logout();
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The cast is unchecked, so if the manifest's launcher is another class the failure
        // surfaces only when controller.get() is assigned below.
        Class<?> launcher = Class.forName(intent.getComponent().getClassName());
        // setup takes the activity through create, start, resume and visible, so each test begins
        // with a resumed activity.
        controller = Robolectric.buildActivity((Class<UnityPlayerActivity>) launcher, intent).setup();
        activity = controller.get();
        // Drops the startup logs so unity(), logged() and the YSDK log see only what the test
        // itself causes.
        ShadowLog.clear();
    }

    /**
     * The Unity-tagged messages in the order they were logged, with player lifecycle calls and
     * UnitySendMessage calls mixed together.
     */
    private static List<String> unity() {
        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            calls.add(item.msg);
        }
        return calls;
    }

    /** How often the activity logged msg. */
    private static long logged(String msg) {
        // Counts exact matches only, so a message with any text after msg is not counted.
        return ShadowLog.getLogsForTag("zzzzzzzzzzzzzzzzzzz").stream().filter(item -> item.msg.equals(msg)).count();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Uses a fixed title and content that the dialog tests compare against.
     */
    private static AntiAddictRet notice(int ret, int type) {
        AntiAddictRet notice = new AntiAddictRet();
        notice.ret = ret;
        notice.type = type;
        notice.title = "健康游戏提示";
        notice.content = "今日游戏时间已用完";
        return notice;
    }

    @Test
    public void startInitialisesSdksAndShowsUnity() {
        // GDTAdSdk.appId is set only by init, so this shows the activity initialised the ad SDK
        // with PositionId.GDT_APPID.
        assertEquals(PositionId.GDT_APPID, GDTAdSdk.appId);
        assertTrue(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0) instanceof UnityPlayer);
        assertEquals("YOUR_UMENG_APP_KEY", UMConfigure.sAppkey);
        assertEquals("yingyonbao", UMConfigure.sChannel);
        assertTrue(YSDKApi.userListener != null);
        assertTrue(YSDKApi.antiAddictListener instanceof YSDKCallback);
        // If sActivityRef pointed elsewhere, executeInstruction would have no activity to show its
        // dialog on.
        assertSame(activity, YSDKDemoApi.sActivityRef.get());
    }

    @Test
    public void hostDutiesReachUnity() {
        controller.pause().stop().restart().resume();
        activity.onWindowFocusChanged(true);
        controller.configurationChange(new Configuration(activity.getResources().getConfiguration()));
        activity.onLowMemory();
        // Three memory calls are made but only two lowMemory entries are expected, so one of these
        // three must not reach the player.
        activity.onTrimMemory(UnityPlayerActivity.TRIM_MEMORY_RUNNING_LOW);
        activity.onTrimMemory(UnityPlayerActivity.TRIM_MEMORY_RUNNING_CRITICAL);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A));
        // An ACTION_MULTIPLE event carrying the characters ab must still be injected.
        activity.dispatchKeyEvent(new KeyEvent(0, "ab", 0, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        activity.dispatchGenericMotionEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_HOVER_MOVE, 1, 1, 0));
        // Expected in the YSDK log, checked below, and not in the Unity log.
        activity.onActivityResult(7, 1, null);
        Intent newIntent = new Intent("next");
        controller.newIntent(newIntent);
        controller.pause().stop().destroy();

        List<String> calls = new ArrayList<>();
        for (String call : unity()) {
            // Keeps the call name and action of injectEvent lines, so 'injectEvent KeyEvent {
            // action=ACTION_DOWN, ...' becomes 'injectEvent ACTION_DOWN', and cuts
            // configurationChanged lines to 'configurationChanged ' without the orientation
            // number; other messages don't match and pass unchanged.
            calls.add(call.replaceAll("^(injectEvent) \\w+ \\{ action=(\\w+).*|^(configurationChanged) .*", "$1$3 $2"));
        }
        assertEquals(List.of("pause", "stop", "start", "resume", "windowFocusChanged true", "configurationChanged ", "lowMemory", "lowMemory",
                "injectEvent ACTION_DOWN", "injectEvent ACTION_UP", "injectEvent ACTION_MULTIPLE",
                "injectEvent ACTION_DOWN", "injectEvent ACTION_HOVER_MOVE", "pause", "stop", "quit"), calls);
        // Index 0 works only because launch cleared the YSDK lines logged during startup.
        assertEquals("onActivityResult 7 1", ShadowLog.getLogsForTag("YSDK").get(0).msg);
        assertSame(newIntent, activity.getIntent());
    }

    @Test
    public void loginStatusFollowsTheLoginRecord() {
        activity.Login();
        // The posted OnLoginNotify never runs here since nothing idles, so only the record that
        // login sets right away decides the second result.
        YSDKApi.login(ePlatform.WX);
        activity.Login();
        // Logged out gives LoginSetTrue and a recorded WX login gives LoginSetFalse.
        assertEquals(List.of("Canvas.LoginSetTrue()", "Canvas.LoginSetFalse()"), unity());
    }

    @Test
    public void qqLoginStartsOnceThenCallsBack() {
        activity.QQdenglu();
        // Runs the posted OnLoginNotify of the login that the first QQdenglu started; that call
        // itself sends nothing to Unity.
        idle();
        assertEquals(ePlatform.QQ, ModuleUtils.getPlatform());
        activity.QQdenglu();
        assertEquals(List.of("Canvas.QQCallBack()"), unity());
        // With QQ already recorded, WeiXindenglu neither sends a message nor changes the record.
        activity.WeiXindenglu();
        assertEquals(ePlatform.QQ, ModuleUtils.getPlatform());
        assertEquals(1, unity().size());
    }

    @Test
    public void weChatLoginStartsOnceThenCallsBack() {
        activity.WeiXindenglu();
        idle();
        assertEquals(ePlatform.WX, ModuleUtils.getPlatform());
        activity.WeiXindenglu();
        // The WeChat path sends the same QQCallBack message as the QQ path.
        assertEquals(List.of("Canvas.QQCallBack()"), unity());
    }

    @Test
    public void loginListenerToastsOnlyAFailedQqLogin() {
        UserLoginRet ret = new UserLoginRet();
        ret.flag = 3101;
        // Clearing the listener first shows that OnLoginNotify registers
        // YSDKDemoApi.sAntiAddictListener again.
        YSDKApi.setAntiAddictListener(null);
        YSDKApi.userListener.OnLoginNotify(ret);
        // Flag 3101 must give no toast, while 1001 below gives the QQ failure toast.
        assertEquals(0, ShadowToast.shownToastCount());
        assertSame(YSDKDemoApi.sAntiAddictListener, YSDKApi.antiAddictListener);
        ret.flag = 1001;
        YSDKApi.userListener.OnLoginNotify(ret);
        assertEquals("QQ登录失败，请获取重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void privacyPolicyOpensAndShowsThePolicy() {
        activity.YinSi();
        Intent started = shadowOf(activity).getNextStartedActivity();
        // buildActivity names the class itself, so this checks the layout's text rather than which
        // class YinSi's intent targets.
        PrivacyPolicyActivity policy = Robolectric.buildActivity(PrivacyPolicyActivity.class, started).setup().get();
        TextView text = policy.findViewById(R.id.privacy_policy_text);
        assertEquals(activity.getString(R.string.privacy_policy), text.getText().toString());
    }

    @Test
    public void notchFollowsBothStoredKeys() {
        // Writes the share_data file that SPUtils reads, before a second activity is built, so its
        // onCreate sees both keys.
        activity.getSharedPreferences("share_data", Context.MODE_PRIVATE).edit()
                .putBoolean("KEY_YSDK_SUPPORT_NOTCH", true).putBoolean("KEY_APP_IS_SUPPORT_NOTCH", true).commit();
        UnityPlayerActivity notched = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        assertTrue(YSDKApi.notchSupport);
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES,
                notched.getWindow().getAttributes().layoutInDisplayCutoutMode);
        // Masking to these two flags keeps other visibility bits on the decor view out of the
        // comparison.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        assertEquals(flags, notched.getWindow().getDecorView().getSystemUiVisibility() & flags);
    }

    @Test
    public void noStoredNotchKeysLeaveTheWindowAlone() {
        // With no stored keys, YSDK gets false and the window keeps the default cutout mode.
        assertFalse(YSDKApi.notchSupport);
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT,
                activity.getWindow().getAttributes().layoutInDisplayCutoutMode);
        assertEquals(0, activity.getWindow().getDecorView().getSystemUiVisibility()
                & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    @Test
    public void interstitialsLoadAndShow() {
        activity.JinCheKuCha();
        activity.StartGameCha();
        activity.PauseCha();
        activity.CompleteCha();
        activity.failCha();
        activity.RestartCha();
        // Loads are delivered on the main looper; six opened lines mean all six calls both loaded
        // and showed an interstitial.
        idle();
        assertEquals(6, logged("onADOpened: "));
    }

    @Test
    public void rewardedVideoShowsAndRewards() {
        activity.QuanPing();
        // Each call needs its own idle so its posted load can deliver and show the video, whose
        // reward sends score.GameCallBack.
        idle();
        activity.QuanPingcheku();
        idle();
        assertEquals(List.of("score.GameCallBack()", "score.GameCallBack()"), unity());
    }

    @Test
    public void expiredVideoIsReloadedAndShownOnce() {
        activity.QuanPing();
        // The clock moves 40 minutes before the posted load delivers, past the 30-minute validity
        // RewardVideoAD sets when loading starts, so the first video is stale on arrival; two
        // GDTVideo: lines and a single reward are expected.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(40));
        idle();
        assertEquals(2, logged("GDTVideo: "));
        assertEquals(List.of("score.GameCallBack()"), unity());
    }

    @Test
    public void tipNoticeShowsItsTitleAndContent() {
        // Calls the registered listener directly; the dialog is then found through Robolectric's
        // record of the latest AlertDialog.
        YSDKApi.antiAddictListener.onTimeLimitNotify(notice(0, AntiAddictRet.TYPE_TIPS));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("健康游戏提示", shadowOf(dialog).getTitle().toString());
        assertEquals("今日游戏时间已用完", shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void logoutNoticeLogsThePlayerOutOnceConfirmed() {
        YSDKApi.login(ePlatform.QQ);
        YSDKApi.antiAddictListener.onLoginLimitNotify(notice(0, AntiAddictRet.TYPE_LOGOUT));
        // The dialog can't be cancelled, and the login stays recorded until its button is clicked.
        assertEquals(ePlatform.QQ, ModuleUtils.getPlatform());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(ePlatform.None, ModuleUtils.getPlatform());
        // After logout, Login reports LoginSetTrue, the same as when nobody has logged in.
        activity.Login();
        assertTrue(unity().contains("Canvas.LoginSetTrue()"));
    }

    @Test
    public void failedNoticeShowsNothing() {
        // A ret other than 0 must not create any dialog, so getLatestAlertDialog stays null.
        YSDKApi.antiAddictListener.onLoginLimitNotify(notice(1, AntiAddictRet.TYPE_LOGOUT));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
