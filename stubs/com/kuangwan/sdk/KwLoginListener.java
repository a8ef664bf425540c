// Stand-in for the channel SDK's sign-in callback (see KwSDK).
package com.kuangwan.sdk;

public interface KwLoginListener {
    void onLoginSuccess(KwUserInfo kwUserInfo);

    void onFail(String msg);
}
