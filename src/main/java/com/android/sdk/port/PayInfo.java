/*
 * Plain holder for one order, filled by MainActivity and given to SDKPaybase.pay; the tests show
 * waresname, orderId and ext reaching the channel order as name, orderId and callbackInfo.
 */
package com.android.sdk.port;

/**
 * An order that the game pays; price is in yuan.
 */
public class PayInfo {
    private String orderId;
    private String waresname;
    /**
     * A decimal string: "6.5" reaches the order as 650.
     */
    private String price;
    private String ext;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getWaresname() {
        return waresname;
    }

    public void setWaresname(String waresname) {
        this.waresname = waresname;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }
}
