/*
 * One listener gets both sign-in and sign-out results; 0 is success.
 */
package com.android.sdk.port;

public interface LoginListener {
    void onLoginCompleted(int code, String userId, String msg);

    void onLogoutCompleted(int code, String userId, String msg);
}
