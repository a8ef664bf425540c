// Stand-in for the channel SDK's payment callback (see KwSDK).
package com.kuangwan.sdk;

public interface KwPayListener {
    void onPaySuccess(String msg);

    void onPayFail(int code, String msg);
}
