// Stand-in for the channel SDK's signed-in user (see KwSDK).
package com.kuangwan.sdk;

public class KwUserInfo {
    public Long userId;
    public String sessionId;

    public KwUserInfo(Long userId, String sessionId) {
        this.userId = userId;
        this.sessionId = sessionId;
    }

    @Override
    public String toString() {
        return "KwUserInfo{userId=" + userId + ", sessionId=" + sessionId + "}";
    }
}
