// Stand-in for the Mengyou channel SDK, a sign-in and billing service that is not rebuilt here:
// init, login, logout and exit succeed at once, a payment is never made, and the rest is logged.
package com.mengyousdk.lib.core;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.mengyousdk.lib.LSListener;
import com.mengyousdk.lib.model.LSGameData;
import com.mengyousdk.lib.model.order.LSOrder;

import java.util.Arrays;
import java.util.UUID;

public class LSCore {

    private static final String TAG = "LSCore";

    private static LSCore instance;

    private LSListener listener;

    public static LSCore getInstance() {
        if (instance == null) {
            instance = new LSCore();
        }
        return instance;
    }

    public void addCallback(LSListener listener) {
        this.listener = listener;
    }

    public void init(Activity activity) {
        Log.i(TAG, "init");
        listener.init(0, "ok");
    }

    public void login(Activity activity) {
        listener.login(0, UUID.randomUUID().toString());
    }

    public void logout(Activity activity) {
        listener.logout();
    }

    public void exit(Activity activity) {
        listener.exit();
    }

    public void pay(Activity activity, LSOrder order) {
        Log.i(TAG, "pay " + order);
        listener.paySuccess(1, "not paid");
    }

    public void reportData(LSGameData data) {
        Log.i(TAG, "reportData " + data);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }

    public void onStart() {
        Log.i(TAG, "onStart");
    }

    public void onResume() {
        Log.i(TAG, "onResume");
    }

    public void onPause() {
        Log.i(TAG, "onPause");
    }

    public void onNewIntent(Intent intent) {
        Log.i(TAG, "onNewIntent " + intent);
    }

    public void onRestart() {
        Log.i(TAG, "onRestart");
    }

    public void onDestroy() {
        Log.i(TAG, "onDestroy");
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.i(TAG, "onRequestPermissionsResult " + requestCode + " " + Arrays.toString(permissions));
    }
}
