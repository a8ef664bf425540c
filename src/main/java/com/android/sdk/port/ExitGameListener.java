/*
 * Receives an exit attempt's result code; MainActivity finishes on 0.
 */
package com.android.sdk.port;

public interface ExitGameListener {
    void onPendingExit(int code);
}
