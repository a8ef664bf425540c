// Stand-in for the channel SDK's payment order (see KwSDK); amount is in fen.
package com.kuangwan.sdk;

public class KwPayInfo {
    private final long amount;
    private final String name;
    private final String orderId;
    private String callbackInfo;

    public KwPayInfo(long amount, String name, String orderId) {
        this.amount = amount;
        this.name = name;
        this.orderId = orderId;
    }

    public void setCallbackInfo(String callbackInfo) {
        this.callbackInfo = callbackInfo;
    }

    @Override
    public String toString() {
        return "KwPayInfo{amount=" + amount + ", name=" + name + ", orderId=" + orderId
                + ", callbackInfo=" + callbackInfo + "}";
    }
}
