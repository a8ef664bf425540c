/*
 * Builds a real MainActivity and clicks six of its buttons in session order, init through exit,
 * checking each step by the latest toast or by the SDKDebug log.
 */
package com.example.ppst;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.kuangwan.sdk.KwSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static String sdkLog() {
        StringBuilder text = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SDKDebug")) {
            text.append(item.msg).append('\n');
        }
        return text.toString();
    }

    @Test
    public void buttonsRunAGameSession() {
        // Reset before building, since onCreate already reaches the adapter and KwSDK keeps static
        // state across tests.
        KwSDK.reset();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        activity.findViewById(R.id.inIt).performClick();
        assertEquals("init: 0", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.login).performClick();
        assertEquals("login: 0 KW_" + KwSDK.TEST_USER_ID, ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.createRole).performClick();
        // roleLevel=1 comes from MainActivity.role, and CreateRole from the createRole button's
        // submitType 0.
        assertTrue(sdkLog().contains("roleName=Hero, roleLevel=1"));
        assertTrue(sdkLog().contains("type=CreateRole}"));
        activity.findViewById(R.id.pay).performClick();
        // The order id is matched by prefix only, as it ends in a timestamp.
        assertTrue(sdkLog().contains("amount=600, name=60 gems, orderId=order_"));
        activity.findViewById(R.id.logout).performClick();
        assertEquals("logout: 0", ShadowToast.getTextOfLatestToast());
        // Exit after logout still reports 0, and onPendingExit then finishes the activity.
        activity.findViewById(R.id.exitGane).performClick();
        assertEquals("exit: 0", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
