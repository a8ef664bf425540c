// Stand-in for the channel's sign-in and billing SDK (a third-party service, not rebuilt here).
// It keeps its state in memory, shows nothing and answers every payment unpaid.
package com.kuangwan.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.UUID;

public class KwSDK {
    /** The stand-in's account: every sign-in is this user. */
    public static final long TEST_USER_ID = 20001L;

    private static boolean started;
    private static KwUserInfo user;
    private static boolean showExitDialog = true;

    public static void init(Context context) {
        started = true;
    }

    public static boolean isLogin() {
        return user != null;
    }

    public static void login(Activity activity, KwLoginListener listener) {
        if (!started) {
            listener.onFail("sdk not initialized");
            return;
        }
        user = new KwUserInfo(TEST_USER_ID, UUID.randomUUID().toString());
        listener.onLoginSuccess(user);
    }

    public static void loginOut(Activity activity, KwMessageListener listener) {
        if (user == null) {
            listener.onFail("not logged in");
            return;
        }
        user = null;
        listener.onSuccess();
    }

    public static void submitRoleInfo(Activity activity, KwRoleInfo roleInfo, KwMessageListener listener) {
        if (user == null) {
            listener.onFail("not logged in");
        } else {
            listener.onSuccess();
        }
    }

    public static void pay(Activity activity, KwPayInfo payInfo, KwPayListener listener) {
        listener.onPayFail(-1, "unpaid");
    }

    public static void hideFloatView(Activity activity) {
    }

    public static boolean isShowExitDialog() {
        return showExitDialog;
    }

    public static void exit(Activity activity, KwMessageListener listener) {
        listener.onSuccess();
    }

    public static void exit(Activity activity) {
        activity.finish();
    }

    public static long getAppId(Context context) {
        return metaData(context).getInt("KW_APP_ID");
    }

    public static String getAppKey(Context context) {
        return metaData(context).getString("KW_APP_KEY");
    }

    /** The stand-in serves the test address only. */
    public static boolean isDebug() {
        return true;
    }

    /** Test switch: whether the SDK shows its own exit dialog. */
    public static void setShowExitDialog(boolean show) {
        showExitDialog = show;
    }

    /** Test switch: back to a fresh, unstarted SDK with nobody signed in. */
    public static void reset() {
        started = false;
        user = null;
        showExitDialog = true;
    }

    private static Bundle metaData(Context context) {
        try {
            return context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
