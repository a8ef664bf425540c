/*
 * Runs CheckUserInfoMock.startCheck end to end: check() starts a CheckServer with the given key,
 * points the JVM's HTTP proxy properties at it, signs a user in through KwSDK, starts the check
 * and pumps the main looper until a callback arrives. Each test expects exactly one result,
 * delivered on the main thread: success for one key, failure for another.
 */
package com.android.sdk.ext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.kuangwan.checkserver.CheckServer;
import com.kuangwan.sdk.KwLoginListener;
import com.kuangwan.sdk.KwSDK;
import com.kuangwan.sdk.KwUserInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CheckUserInfoMockTest {
    private CheckServer server;

    @After
    public void tearDown() {
        // Also clears the proxy properties, so later tests in the same JVM do not inherit them.
        server.stop();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /** Signs a user in through KwSDK, checks it against a server with the given key, returns the callbacks. */
    private List<String> check(String serverKey) throws Exception {
        // Port 0 takes a free port, which getPort reports for the proxy setting.
        server = new CheckServer(0, 1001, serverKey);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // KwSDK state is static, so reset drops any earlier test's init or sign-in.
        KwSDK.reset();
        KwSDK.init(activity);
        // user[0] stays null unless onLoginSuccess has run before startCheck is called.
        KwUserInfo[] user = new KwUserInfo[1];
        KwSDK.login(activity, new KwLoginListener() {
            @Override
            public void onLoginSuccess(KwUserInfo kwUserInfo) {
                user[0] = kwUserInfo;
            }

            @Override
            public void onFail(String msg) {
            }
        });

        List<String> results = new ArrayList<>();
        new CheckUserInfoMock(activity).startCheck(new CheckUserInfoMock.CheckCallback() {
            @Override
            public void onSuccess() {
                results.add("success on main " + (Looper.myLooper() == Looper.getMainLooper()));
            }

            @Override
            public void onFail() {
                results.add("fail on main " + (Looper.myLooper() == Looper.getMainLooper()));
            }
        }, user[0]);
        // Up to 500 rounds of 10 ms, about 5 s, idling the main looper each round so callbacks
        // posted there run; stops at the first result.
        for (int i = 0; i < 500 && results.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return results;
    }

    @Test
    public void signedInUserPassesTheCheck() throws Exception {
        assertEquals(List.of("success on main true"), check("k7f3a9c2e5b1d8"));
    }

    @Test
    public void wrongKeyFailsTheCheck() throws Exception {
        assertEquals(List.of("fail on main true"), check("another-key"));
        // the server answered 1, not an unreachable address
        assertTrue(ShadowLog.getLogsForTag("CheckUserInfoMock").stream()
                .anyMatch(item -> item.msg.equals("LoginCheck result:1")));
    }
}
