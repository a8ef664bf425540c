/*
 * Adapts the SDKPaybase contract to KwSDK: initialize starts KwSDK and a logout receiver, show
 * logs in (or reuses an existing KwSDK login) and passes a "KW_"-prefixed id to getHYUserId,
 * enterGame submits role data, and pay forwards an order. logout and exitGame turn KwSDK callbacks
 * into codes for the framework listeners. Every entry point and lifecycle hook stores the passed
 * Activity in the activity field, which the logout receiver later uses to show its dialog. The
 * static userId keeps the id from the last successful login so a later show call can rebuild the
 * same id.
 */
package com.android.sdk.ext;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.android.sdk.port.ExitGameListener;
import com.android.sdk.port.InitInfo;
import com.android.sdk.port.InitListener;
import com.android.sdk.port.LoginListener;
import com.android.sdk.port.PayInfo;
import com.android.sdk.port.RoleBean;
import com.android.sdk.port.SDKPaybase;
import com.android.sdk.util.SDKDebug;
import com.android.sdk.util.UnitUtil;
import com.kuangwan.sdk.KwLoginListener;
import com.kuangwan.sdk.KwMessageListener;
import com.kuangwan.sdk.KwPayInfo;
import com.kuangwan.sdk.KwPayListener;
import com.kuangwan.sdk.KwRoleInfo;
import com.kuangwan.sdk.KwSDK;
import com.kuangwan.sdk.KwUserInfo;

public class ThirdPayRealize_KWYX extends SDKPaybase {
    /**
     * Created lazily by getInstance; the logout receiver reads the activity field from this
     * instance.
     */
    private static ThirdPayRealize_KWYX instance;

    public static ThirdPayRealize_KWYX getInstance() {
        if (instance == null)
            instance = new ThirdPayRealize_KWYX();
        return instance;
    }

    /**
     * Static, so these values are shared by every instance and outlive any single Activity; only
     * userId is written here, in onLoginSuccess.
     */
    static long userId;
    static String userName = "";
    static String sessionId = "";
    /**
     * Prefix added to every log line this class writes.
     */
    private final String TAG = "ThirdPayRealize_KWYX\uff1a";
    LoginListener loginListener;
    private Activity activity;



    @Override
    public void initialize(Activity activity, InitInfo initInfo, InitListener listener) {
        // Must be set before registerLoginOutReceiver, which hands this.activity to
        // LocalBroadcastManager.getInstance.
        this.activity = activity;

        // The listener gets code 0 and the same initInfo before KwSDK.init runs; 0 is the code
        // this class uses on its success paths and 1 on its failure paths.
        listener.initCompleted(0, initInfo);
        //sdk init
        KwSDK.init(activity);
        registerLoginOutReceiver();
    }

    @Override
    public void show(Activity activity, final LoginListener loginListener) {
        this.activity = activity;
        SDKDebug.ilog(TAG + "\u5f00\u59cb\u767b\u5f55\u2014\u2014\u2014\u2014\u2014\u2014--");
        // When KwSDK already reports a login, loginListener gets the user id recorded at that login.
        if (KwSDK.isLogin()) {
            SDKDebug.ilog(TAG + "\u5df2\u7ecf\u767b\u5f55\u8fc7");
            // Builds the id in the same shape as a fresh login, e.g. userId 12345 gives
            // "KW_12345".
            getHYUserId(activity, "KW_" + userId, loginListener);
        } else {
            KwSDK.login(activity, new KwLoginListener() {
                @Override
                public void onLoginSuccess(KwUserInfo kwUserInfo) {
                    SDKDebug.ilog(TAG + "\u767b\u5f55\u6210\u529f");
                    SDKDebug.ilog(TAG + "\u7528\u6237\u4fe1\u606f:" + kwUserInfo.toString());
                    // Saved so a later show call made while KwSDK.isLogin() is true can rebuild
                    // the same id without logging in again.
                    userId = kwUserInfo.userId;
                    getHYUserId(activity, "KW_" + kwUserInfo.userId.toString(), loginListener);
                }

                @Override
                public void onFail(String msg) {
                    SDKDebug.ilog(TAG + "\u767b\u5f55\u5931\u8d25" + msg);
                    // Failure is reported as code 1 with no user data.
                    loginListener.onLoginCompleted(1, null, null);
                }
            });
        }
    }


    /**
     * Uploads the role information to the third-party SDK.
     *
     * @param roleBean
     */
    @Override
    public void enterGame(RoleBean roleBean) {
        String roleId = roleBean.getRoleId();
        String roleName = roleBean.getRoleName();
        // Fixed defaults: vip "0", balance 0 and an empty party name; type falls back to
        // "RoleUpgrade".
        String roleVip = "0";
        int roleBalance = 0;
        String serverId = roleBean.getServerId();
        String serverName = roleBean.getServerName();
        String partyName = "";
        String roleLevel;

        String type = "RoleUpgrade";
        int roletype = -1;
        roleLevel = "";
        // A RoleBean class without one of these methods throws NoSuchMethodError at runtime. If
        // getRoleLevel is missing, roleLevel stays "" and roletype stays -1. If only getSubmitType
        // is missing, the level is kept and the default type is used.
        try {
            roleLevel = roleBean.getRoleLevel();
            roletype = roleBean.getSubmitType();
        } catch (java.lang.NoSuchMethodError e) {
            SDKDebug.ilog(TAG+"\u6ca1\u6709getSubmitType\u65b9\u6cd5\u4f7f\u7528\u9ed8\u8ba4\u63d0\u4ea4\u65b9\u5f0f");
            e.printStackTrace();
        }
        if (roletype >= 0) {
            // Maps 0 to CreateRole, 1 to GetIntoGame and 2 to RoleUpgrade. Any other non-negative
            // value, e.g. 5, matches no case, so type stays "RoleUpgrade". This second
            // getSubmitType call is only reached after the first one succeeded.
            switch (roleBean.getSubmitType()) {
                case 0:
                    type = "CreateRole";
                    SDKDebug.ilog(TAG+"\u89d2\u8272\u4fe1\u606f\u4e0a\u4f20\u7c7b\u578b:Role_CreateRole");
                    break;
                case 1:
                    type = "GetIntoGame";
                    SDKDebug.ilog(TAG+"\u89d2\u8272\u4fe1\u606f\u4e0a\u4f20\u7c7b\u578b:Role_GetIntoGame");
                    break;
                case 2:
                    type = "RoleUpgrade";
                    SDKDebug.ilog(TAG+"\u89d2\u8272\u4fe1\u606f\u4e0a\u4f20\u7c7b\u578b:Role_RoleUpgrade");
                    break;
            }
        } else {
            SDKDebug.ilog(TAG+"\u9ed8\u8ba4\u63d0\u4ea4\u4e3aRole_RoleUpgrade");
        }

        KwRoleInfo kwRoleInfo = new KwRoleInfo(roleId, roleName, roleLevel, roleVip, roleBalance, serverId, serverName, partyName, type);
        SDKDebug.ilog(TAG + "\u72c2\u73a9\u89d2\u8272\u4fe1\u606f:" + kwRoleInfo.toString());
        // The upload result is only logged; nothing is reported back to the caller.
        KwSDK.submitRoleInfo(activity, kwRoleInfo, new KwMessageListener() {
            @Override
            public void onSuccess() {
                SDKDebug.ilog(TAG + "\u89d2\u8272\u4fe1\u606f\u4e0a\u4f20\u6210\u529f");
            }

            @Override
            public void onFail(String msg) {
                SDKDebug.ilog(TAG + "\u89d2\u8272\u4fe1\u606f\u4e0a\u4f20\u5931\u8d25");
            }
        });

    }

    @Override
    public void pay(Activity activity, PayInfo payInfo) {

        this.activity = activity;
        String name = payInfo.getWaresname();
        String orderId = payInfo.getOrderId();
        String callbackInfo = payInfo.getExt();
        // The price string goes through UnitUtil.strYuan2IntFen to get the long amount KwPayInfo
        // takes. The ext value is attached as callbackInfo so it travels with the order.
        long payAmount = UnitUtil.strYuan2IntFen(payInfo.getPrice());
        KwPayInfo kwPayInfo = new KwPayInfo(payAmount, name, orderId);
        kwPayInfo.setCallbackInfo(callbackInfo);
        SDKDebug.ilog(TAG + "\u72c2\u73a9\u652f\u4ed8\u4fe1\u606f\uff1a" + kwPayInfo.toString());
        // Both outcomes are only logged, and pay has no listener parameter, so the framework gets
        // no payment result from this method.
        KwSDK.pay(activity, kwPayInfo, new KwPayListener() {
            @Override
            public void onPaySuccess(String s) {
                SDKDebug.ilog(TAG + "\u652f\u4ed8\u6210\u529f");

            }

            @Override
            public void onPayFail(int i, String s) {
                SDKDebug.ilog(TAG + "\u652f\u4ed8\u5931\u8d25");
            }


        });

    }

    @Override
    public void logout(final Activity activity, final LoginListener loginListener) {
        this.activity = activity;
        // On success the listener gets 0 and the float view is hidden; on failure it gets 1. The
        // activity is final so the callback can use it.
        KwSDK.loginOut(activity, new KwMessageListener() {
            @Override
            public void onSuccess() {
                loginListener.onLogoutCompleted(0, null, null);
                KwSDK.hideFloatView(activity);
                SDKDebug.ilog(TAG + "\u9000\u51fa\u767b\u5f55\u6210\u529f");
            }

            @Override
            public void onFail(String s) {
                SDKDebug.ilog(TAG + "\u9000\u51fa\u767b\u5f55\u5931\u8d25");
                loginListener.onLogoutCompleted(1, null, null);
            }
        });
    }

    @Override
    public void exitGame(Activity activity, final RoleBean roleBean, final ExitGameListener exitGameListener) {
        this.activity = activity;
        // When KwSDK shows its exit dialog, the outcome reaches onPendingExit as 0 or 1. Otherwise
        // KwSDK.exit(activity) is called and exitGameListener is not notified.
        if (KwSDK.isShowExitDialog()) {
            KwSDK.exit(activity, new KwMessageListener() {
                @Override
                public void onSuccess() {
                    SDKDebug.ilog(TAG + "\u9000\u51fa\u6e38\u620f\u6210\u529f");
                    exitGameListener.onPendingExit(0);
                }

                @Override
                public void onFail(String s) {
                    SDKDebug.ilog(TAG + "\u9000\u51fa\u6e38\u620f\u662f\u5931\u8d25");
                    exitGameListener.onPendingExit(1);
                }
            });
        } else {
            KwSDK.exit(activity);
        }
    }

    /**
     * These lifecycle hooks only refresh the activity field, so the logout dialog is built on the
     * most recently seen Activity.
     */
    @Override
    public void onCreate(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResume(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onRestart(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackPressed(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        this.activity = activity;
    }

    @Override
    public void onPause(Activity activity) {
        this.activity = activity;
    }


    @Override
    public void onStop(Activity activity) {
        this.activity = activity;
    }

    /**
     * Created once; the null check in registerLoginOutReceiver keeps repeated initialize calls
     * from registering a second receiver.
     */
    private LogoutReceiver mLogoutReceiver;

    /**
     * Registers a receiver for the SDK's logout broadcast; on receipt the user is told to exit the game.
     */
    private void registerLoginOutReceiver() {
        if (mLogoutReceiver == null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.kwsdk.broadcast.logout");
            mLogoutReceiver = new LogoutReceiver();
            // Registered with LocalBroadcastManager, so only in-process broadcasts with the
            // "com.kwsdk.broadcast.logout" action reach it.
            LocalBroadcastManager.getInstance(activity).registerReceiver(mLogoutReceiver, intentFilter);
            SDKDebug.ilog(TAG + "LogoutReceiver");
        }
    }

    /**
     * Receives the account logout broadcast.
     */
    private class LogoutReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Takes the activity from the instance returned by getInstance, so the dialog uses
            // whatever Activity was last stored there.
            ThirdPayRealize_KWYX.this.showLoginAlertDialog(ThirdPayRealize_KWYX.getInstance().activity);
            SDKDebug.ilog(TAG + "LogoutReceiver");
        }
    }

    /**
     * Shows an AlertDialog that exits the game when confirmed.
     */
    private void showLoginAlertDialog(final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // Not cancelable and has no negative button, so the only way to close it is the positive
        // button, which calls exitGameImmly with the captured activity.
        builder.setCancelable(false);
        builder.setTitle("\u8be5\u6e38\u620f\u4e0d\u652f\u6301\u8d26\u53f7\u5207\u6362\uff0c\u9700\u8981\u9000\u51fa\u6e38\u620f\u5207\u6362\u5e10\u53f7");
        builder.setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                exitGameImmly(activity);
            }
        });
        builder.show();
    }


}
