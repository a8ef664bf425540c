package com.android.sdk.port;

/**
 * What the game hands to initialize.
 */
public class InitInfo {
}
