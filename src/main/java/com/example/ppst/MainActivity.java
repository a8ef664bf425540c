/*
 * Serves as a manual harness for the SDKPaybase adapter: onCreate fetches the adapter and routes
 * eight buttons to a single onClick, and the activity passes itself as InitListener, LoginListener
 * and ExitGameListener, so every result returns to its own callbacks. Its lifecycle callbacks,
 * plus onNewIntent and onBackPressed, are forwarded to the adapter too. Order matters: in the
 * tests, login before init reports code 1, and exit code 0 finishes the activity.
 */
package com.example.ppst;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.android.sdk.ext.ThirdPayRealize_KWYX;
import com.android.sdk.port.ExitGameListener;
import com.android.sdk.port.InitInfo;
import com.android.sdk.port.InitListener;
import com.android.sdk.port.LoginListener;
import com.android.sdk.port.PayInfo;
import com.android.sdk.port.RoleBean;
import com.android.sdk.port.SDKPaybase;

/**
 * The app's start: each button makes one SDK-layer call as a game would, and each result is
 * shown in a Toast.
 */
public class MainActivity extends Activity implements View.OnClickListener, InitListener,
        LoginListener, ExitGameListener {
    private SDKPaybase sdk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ppst_activity_main);
        sdk = ThirdPayRealize_KWYX.getInstance();
        // Forwarded before any click listener exists, so the adapter sees creation before any
        // button call.
        sdk.onCreate(this);
        int[] buttons = {R.id.inIt, R.id.login, R.id.createRole, R.id.enterRole, R.id.RoleLevel,
                R.id.pay, R.id.logout, R.id.exitGane};
        for (int id : buttons) {
            // A missing id makes findViewById return null and this call throw.
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.inIt) {
            sdk.initialize(this, new InitInfo(), this);
        } else if (id == R.id.login) {
            sdk.show(this, this);
        } else if (id == R.id.createRole) {
            // The three role buttons differ only in submitType; 0, 1 and 2 log as CreateRole,
            // GetIntoGame and RoleUpgrade.
            sdk.enterGame(role(0));
        } else if (id == R.id.enterRole) {
            sdk.enterGame(role(1));
        } else if (id == R.id.RoleLevel) {
            sdk.enterGame(role(2));
        } else if (id == R.id.pay) {
            PayInfo payInfo = new PayInfo();
            // Clicks at least a millisecond apart get different order ids.
            payInfo.setOrderId("order_" + System.currentTimeMillis());
            payInfo.setWaresname("60 gems");
            // "6" yuan reaches the channel order as amount=600 fen.
            payInfo.setPrice("6");
            payInfo.setExt("server=1");
            sdk.pay(this, payInfo);
        } else if (id == R.id.logout) {
            sdk.logout(this, this);
        } else if (id == R.id.exitGane) {
            // Exit reports the entered role, submitType 1; its result returns through
            // onPendingExit.
            sdk.exitGame(this, role(1), this);
        }
    }

    private RoleBean role(int submitType) {
        RoleBean roleBean = new RoleBean();
        roleBean.setRoleId("10001");
        roleBean.setRoleName("Hero");
        roleBean.setRoleLevel("1");
        roleBean.setServerId("1");
        roleBean.setServerName("Server 1");
        roleBean.setSubmitType(submitType);
        return roleBean;
    }

    private void toast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void initCompleted(int code, InitInfo initInfo) {
        toast("init: " + code);
    }

    @Override
    public void onLoginCompleted(int code, String userId, String msg) {
        // A null id, as on a failed login, leaves just "login: 1".
        toast("login: " + code + (userId == null ? "" : " " + userId));
    }

    @Override
    public void onLogoutCompleted(int code, String userId, String msg) {
        toast("logout: " + code);
    }

    @Override
    public void onPendingExit(int code) {
        toast("exit: " + code);
        // Any other code leaves the activity open after the toast.
        if (code == 0) {
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each forward runs after the framework's own handler, except onBackPressed.
        sdk.onStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        sdk.onResume(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        sdk.onRestart(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        sdk.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        sdk.onStop(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        sdk.onNewIntent(this, intent);
    }

    @Override
    public void onBackPressed() {
        // The adapter is told before super.onBackPressed, which by default finishes the activity.
        sdk.onBackPressed(this);
        super.onBackPressed();
    }
}
