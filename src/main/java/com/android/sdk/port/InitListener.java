/*
 * Receives the init result code and the same InitInfo given.
 */
package com.android.sdk.port;

public interface InitListener {
    void initCompleted(int code, InitInfo initInfo);
}
