package com.android.sdk.port;

import android.app.Activity;
import android.content.Intent;
import android.os.Process;

/**
 * The SDK layer that a game calls; each channel adapter implements it.
 */
public abstract class SDKPaybase {

    public abstract void initialize(Activity activity, InitInfo initInfo, InitListener listener);

    public abstract void show(Activity activity, LoginListener loginListener);

    public abstract void enterGame(RoleBean roleBean);

    public abstract void pay(Activity activity, PayInfo payInfo);

    public abstract void logout(Activity activity, LoginListener loginListener);

    public abstract void exitGame(Activity activity, RoleBean roleBean, ExitGameListener exitGameListener);

    public abstract void onCreate(Activity activity);

    public abstract void onStart(Activity activity);

    public abstract void onResume(Activity activity);

    public abstract void onRestart(Activity activity);

    public abstract void onBackPressed(Activity activity);

    public abstract void onNewIntent(Activity activity, Intent intent);

    public abstract void onPause(Activity activity);

    public abstract void onStop(Activity activity);

    /**
     * Reports a completed sign-in to the game with the platform user id.
     */
    public void getHYUserId(Activity activity, String userId, LoginListener loginListener) {
        loginListener.onLoginCompleted(0, userId, null);
    }

    /**
     * Finishes the activity and ends the app's process at once.
     */
    public void exitGameImmly(Activity activity) {
        activity.finish();
        Process.killProcess(Process.myPid());
    }
}
