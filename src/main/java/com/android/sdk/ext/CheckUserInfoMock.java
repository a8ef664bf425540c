/*
 * Verifies a logged-in user's session with a server on a background thread and reports the verdict
 * to a callback on the UI thread. startCheck stores the callback, then loginCheck picks the debug
 * or release base URL from KwSDK.isDebug(), appends a query built by createLoginURL and signed
 * through createSign and md5Hex, and fetches the body with executeHttpGet. A body of "0" counts as
 * success, and any other body, null included, counts as failure. Exceptions inside the thread are
 * only logged, so neither callback fires.
 */
package com.android.sdk.ext;

import android.app.Activity;
import android.util.Log;

import com.kuangwan.sdk.KwSDK;
import com.kuangwan.sdk.KwUserInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CheckUserInfoMock {

  private static final String TAG = "CheckUserInfoMock";

  private static final String CP_LOGIN_CHECK_URL_DEBUG =
      "http://test.sdk-service.example/sdk/v1/cp/check_user_login";
  private static final String CP_LOGIN_CHECK_URL_RELEASE =
      "https://api.sdk-service.example/sdk/v1/cp/check_user_login";

  private CheckCallback mCallback;
  private Activity mActivity;

  public CheckUserInfoMock(Activity activity) {
    this.mActivity = activity;
  }

  /**
   * The callback is a shared field read by the worker thread, so calling this again before an
   * earlier check ends sends both results to the newest callback.
   */
  public void startCheck(CheckCallback callback, final KwUserInfo userInfo) {
    mCallback = callback;
    loginCheck(userInfo);
  }

  private void loginCheck(final KwUserInfo userInfo) {
    new Thread(new Runnable() {
      public void run() {
        try {
          String url = null;
          if (KwSDK.isDebug()) {
            url = CP_LOGIN_CHECK_URL_DEBUG;
          } else {
            url = CP_LOGIN_CHECK_URL_RELEASE;
          }
          url += createLoginURL(userInfo);
          // Only the base address is logged; the query carries the token and signature
          Log.e(TAG, "LoginCheck url:" + url.substring(0, url.indexOf('?')));
          String httpCode = executeHttpGet(url);
          Log.e(TAG, "LoginCheck result:" + httpCode);

          // executeHttpGet returns null when the request fails, so network errors reach onFail
          // rather than the catch block.
          if (httpCode != null && httpCode.equalsIgnoreCase("0")) {
            if (mCallback != null) {
              // Posting through the activity makes onSuccess and onFail run on the main thread
              // instead of the worker.
              mActivity.runOnUiThread(new Runnable() {
                public void run() {
                  mCallback.onSuccess();
                }
              });
            }
            Log.e(TAG, "LoginCheck success");
          } else {
            if (mCallback != null) {
              mActivity.runOnUiThread(new Runnable() {
                public void run() {
                  mCallback.onFail();
                }
              });
            }
            Log.e(TAG, "LoginCheck error");
          }
        } catch (Exception e) {
          // Reaching this point means no callback is called, so the caller gets no result.
          Log.e(TAG, "LoginCheck ERROR:" + e.toString());
        }
      }
    }).start();
  }

  private String createLoginURL(KwUserInfo userInfo) throws UnsupportedEncodingException {
    StringBuilder builder = new StringBuilder();
    long appId = KwSDK.getAppId(mActivity);
    String appKey = KwSDK.getAppKey(mActivity);
    long timeStamp = System.currentTimeMillis();
    builder.append("?app=").append(String.valueOf(appId));
    builder.append("&token=").append(userInfo.sessionId);
    builder.append("&ts=").append(timeStamp);
    builder.append("&uin=").append(userInfo.userId);
    builder.append("&sign=").append(
        createSign(appId, appKey, userInfo.sessionId, userInfo.userId,
            timeStamp));
    return builder.toString();
  }

  /**
   * Builds the same fields as the query, in the same order, without the leading '?' or sign, and
   * appends appKey straight after the uin value with no separator. For example,
   * app=7&token=abc&ts=1000&uin=42 is followed by the key and then hashed, so changing the order
   * of fields changes the signature.
   */
  private static String createSign(long app, String appKey,
                                   String sessionId, long userId, long timeStamp) {
    StringBuilder builder = new StringBuilder();
    builder.append("app=").append(app);
    builder.append("&token=").append(sessionId);
    builder.append("&ts=").append(timeStamp);
    builder.append("&uin=").append(userId);
    builder.append(appKey);

    return md5Hex(builder.toString());
  }

  /**
   * Returns 32 lowercase hex characters, or the decimal hashCode of the source if MD5 is
   * unavailable; getBytes uses the platform default charset.
   */
  public static String md5Hex(String source) {
    String result = null;

    try {
      MessageDigest digest = MessageDigest.getInstance("MD5");
      byte[] bytes = source.getBytes();
      digest.update(bytes);
      bytes = digest.digest();

      result = bytesToHexString(bytes);
    } catch (NoSuchAlgorithmException e) {
      result = String.valueOf(source.hashCode());
    }

    return result;
  }


  private static String bytesToHexString(byte[] bytes) {
    StringBuilder builder = new StringBuilder();
    for (int i = 0; i < bytes.length; i++) {
      // Masking turns the signed byte into 0..255, so byte -1 becomes "ff", and a value such as
      // 0x0a yields "a", which is padded to "0a" to keep two characters per byte.
      String hex = Integer.toHexString(bytes[i] & 0xFF);
      if (hex.length() == 1) {
        builder.append('0');
      }
      builder.append(hex);
    }
    return builder.toString();
  }

  /**
   * Returns the whole body with line breaks dropped, or null if the URL is malformed or any
   * exception occurs while connecting or reading.
   */
  public String executeHttpGet(String url) {
    String result = null;
    HttpURLConnection conn = null;
    InputStreamReader in = null;
    try {
      URL urlObj = null;
      try {
        urlObj = new URL(url);
      } catch (Exception e) {
        e.printStackTrace();
        return result;
      }
      conn = (HttpURLConnection) urlObj.openConnection();
      conn.setReadTimeout(5000);
      in = new InputStreamReader(conn.getInputStream());
      BufferedReader bufferedReader = new BufferedReader(in);
      StringBuffer strBuffer = new StringBuffer();
      String line = null;
      while ((line = bufferedReader.readLine()) != null) {
        strBuffer.append(line);
      }
      result = strBuffer.toString();
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      // Runs on both the success and error paths, releasing the connection and the reader.
      if (conn != null) {
        conn.disconnect();
      }
      if (in != null) {
        try {
          in.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
    return result;
  }

  public interface CheckCallback {
    public void onSuccess();

    public void onFail();
  }
}
