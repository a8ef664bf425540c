/*
 * Tests the adapter from ThirdPayRealize_KWYX.getInstance() through its SDKPaybase calls. Each
 * listener appends a short line to results, so a test compares the ordered callbacks, while
 * reports with no callback, such as role and payment details, are read back from the SDKDebug log.
 * setUp resets KwSDK's static state and builds a fresh activity before each test.
 */
package com.android.sdk.ext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.support.v4.content.LocalBroadcastManager;

import com.android.sdk.port.ExitGameListener;
import com.android.sdk.port.InitInfo;
import com.android.sdk.port.LoginListener;
import com.android.sdk.port.PayInfo;
import com.android.sdk.port.RoleBean;
import com.android.sdk.util.UnitUtil;
import com.kuangwan.sdk.KwSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ThirdPayRealizeKWYXTest {
    /**
     * Ordered callback record, e.g. "init 0", "login 0 KW_20001" or "logout 1".
     */
    private final List<String> results = new ArrayList<>();
    private final LoginListener loginListener = new LoginListener() {
        @Override
        public void onLoginCompleted(int code, String userId, String msg) {
            results.add("login " + code + " " + userId);
        }

        @Override
        public void onLogoutCompleted(int code, String userId, String msg) {
            results.add("logout " + code);
        }
    };
    private final ExitGameListener exitListener = code -> results.add("exit " + code);

    private Activity activity;
    private ThirdPayRealize_KWYX sdk;

    @Before
    public void setUp() {
        KwSDK.reset();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        sdk = ThirdPayRealize_KWYX.getInstance();
    }

    private void init() {
        sdk.initialize(activity, new InitInfo(), (code, info) -> results.add("init " + code));
    }

    /**
     * Leaves the adapter initialized and signed in, then clears results so tests see only their
     * own callbacks.
     */
    private void signIn() {
        init();
        sdk.show(activity, loginListener);
        results.clear();
    }

    private static RoleBean role(int submitType) {
        RoleBean role = new RoleBean();
        role.setRoleId("r1");
        role.setRoleName("Hero");
        role.setRoleLevel("3");
        role.setServerId("s1");
        role.setServerName("Server 1");
        role.setSubmitType(submitType);
        return role;
    }

    /**
     * Joins every SDKDebug message, one per line, for substring checks.
     */
    private static String sdkLog() {
        StringBuilder text = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SDKDebug")) {
            text.append(item.msg).append('\n');
        }
        return text.toString();
    }

    /**
     * LocalBroadcastManager delivers through the main looper, so idling it lets the receiver run
     * before this returns.
     */
    private void broadcastLogout() {
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("com.kwsdk.broadcast.logout"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void initReportsSuccessAndStartsTheSdk() {
        InitInfo info = new InitInfo();
        sdk.initialize(activity, info, (code, initInfo) -> {
            assertSame(info, initInfo);
            results.add("init " + code);
        });
        sdk.show(activity, loginListener);
        // The user id comes back as KW_ followed by the KwSDK user id.
        assertEquals(List.of("init 0", "login 0 KW_" + KwSDK.TEST_USER_ID), results);
    }

    @Test
    public void loginBeforeInitFailsWithCode1() {
        sdk.show(activity, loginListener);
        // Without init, sign-in fails with code 1 and a null user id.
        assertEquals(List.of("login 1 null"), results);
    }

    @Test
    public void loginWhenSignedInReportsTheSameUser() {
        signIn();
        sdk.show(activity, loginListener);
        assertEquals(List.of("login 0 KW_" + KwSDK.TEST_USER_ID), results);
    }

    @Test
    public void roleReportMapsSubmitTypes() {
        signIn();
        sdk.enterGame(role(0));
        // Vip and balance are reported as 0 and the party name as empty, since RoleBean carries
        // none of them.
        assertTrue(sdkLog().contains("roleId=r1, roleName=Hero, roleLevel=3, roleVip=0, roleBalance=0,"
                + " serverId=s1, serverName=Server 1, partyName=, type=CreateRole"));
        assertTrue(sdkLog().contains("\u89d2\u8272\u4fe1\u606f\u4e0a\u4f20\u6210\u529f"));
        // An unlisted value such as 7 reports RoleUpgrade, as 2 does.
        int[] submitTypes = {1, 2, 7};
        String[] types = {"GetIntoGame", "RoleUpgrade", "RoleUpgrade"};
        for (int i = 0; i < submitTypes.length; i++) {
            // Clearing the log each round stops an earlier report from satisfying the match.
            ShadowLog.clear();
            sdk.enterGame(role(submitTypes[i]));
            assertTrue(sdkLog().contains("type=" + types[i] + "}"));
        }
    }

    @Test
    public void payConvertsYuanToFenAndIsUnpaid() {
        PayInfo payInfo = new PayInfo();
        payInfo.setOrderId("o42");
        payInfo.setWaresname("60 gems");
        payInfo.setPrice("6.5");
        payInfo.setExt("ext-1");
        sdk.pay(activity, payInfo);
        // "6.5" yuan becomes amount=650, and waresname, orderId and ext become name, orderId and
        // callbackInfo.
        assertTrue(sdkLog().contains("amount=650, name=60 gems, orderId=o42, callbackInfo=ext-1"));
        // The unpaid outcome is checked through a second fixed log line; pay needs no init or
        // sign-in here.
        assertTrue(sdkLog().contains("\u652f\u4ed8\u5931\u8d25"));
    }

    @Test
    public void yuanToFenIsExact() {
        assertEquals(600, UnitUtil.strYuan2IntFen("6"));
        assertEquals(1, UnitUtil.strYuan2IntFen("0.01"));
        // Through double, 19.99 * 100 is 1998.9999999999998 and truncates to 1998; the BigDecimal
        // path keeps 1999.
        assertEquals(1999, UnitUtil.strYuan2IntFen("19.99"));
    }

    @Test
    public void logoutSucceedsOnceThenFails() {
        signIn();
        sdk.logout(activity, loginListener);
        // The first logout ends the KwSDK session; the second finds nobody signed in and reports
        // code 1.
        assertFalse(KwSDK.isLogin());
        sdk.logout(activity, loginListener);
        assertEquals(List.of("logout 0", "logout 1"), results);
    }

    @Test
    public void exitWithSdkDialogReportsSuccess() {
        // With the SDK's exit dialog on, the reset default, exit reports 0 through the listener.
        sdk.exitGame(activity, role(1), exitListener);
        assertEquals(List.of("exit 0"), results);
    }

    @Test
    public void exitWithoutSdkDialogFinishesWithoutCallback() {
        // With it off, the adapter finishes the activity itself and calls no listener.
        KwSDK.setShowExitDialog(false);
        sdk.exitGame(activity, role(1), exitListener);
        assertTrue(results.isEmpty());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void logoutBroadcastShowsDialogThatExits() {
        init();
        broadcastLogout();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Not cancelable, so back cannot dismiss it; the positive button finishes the activity and
        // kills the process.
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void initTwiceStillShowsOneDialogPerBroadcast() {
        // A repeated init must not double the handling: one broadcast still shows exactly one
        // dialog.
        init();
        init();
        broadcastLogout();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }
}
