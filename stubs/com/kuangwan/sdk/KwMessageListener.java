// Stand-in for the channel SDK's result callback (see KwSDK).
package com.kuangwan.sdk;

public interface KwMessageListener {
    void onSuccess();

    void onFail(String msg);
}
