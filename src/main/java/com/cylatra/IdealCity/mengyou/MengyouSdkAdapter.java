/*
 * Connects a Unity game to the LSCore SDK through the SdkAdapter interface. Game requests (init2,
 * login2, pay2, logout2, exit2, reportRoleData) are forwarded to LSCore, and the listener
 * registered in init2 turns SDK results into JSON messages sent to the Unity object GameManager
 * through OnGameSDKCallBack. init2 has to run first, because it stores the Activity that later
 * calls use and registers the listener that sets the initialized flag, which login2 and pay2
 * check. Activity lifecycle calls are passed straight to LSCore, and many of the other hooks have
 * empty bodies.
 */
package com.cylatra.IdealCity.mengyou;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.mengyousdk.lib.LSListener;
import com.mengyousdk.lib.core.LSCore;
import com.mengyousdk.lib.model.LSGameData;
import com.mengyousdk.lib.model.order.LSOrder;
import com.unity3d.player.UnityPlayer;

import platform.sdk.api.SdkAdapter;

import org.json.JSONException;
import org.json.JSONObject;

public class MengyouSdkAdapter implements SdkAdapter {

    /**
     * Null until init2 runs. After that it is used for every LSCore call and for the retry toasts.
     */
    private Activity activity = null;

    /**
     * Created lazily by getInstance, so all callers share one adapter and its login, payment and
     * init state.
     */
    private static MengyouSdkAdapter instance;

    /**
     * Set to true only by a successful init callback. No shown code sets it back to false.
     */
    private boolean initialized = false;

    /**
     * Holds the callBackInfo from the most recent pay2 call and is echoed in every PayResult
     * message. A second pay2 made before the first result arrives replaces it.
     */
    private String payCallbackInfo = "";

    /**
     * Counts consecutive failed init callbacks and is reset to 0 on success.
     */
    private int initRetryCount = 0;

    /**
     * Private, so instances come only from getInstance.
     */
    private MengyouSdkAdapter() {
    }

    /**
     * Builds the instance on the first call and returns that same object on every later call.
     */
    public static MengyouSdkAdapter getInstance() {
        if (instance == null) {
            instance = new MengyouSdkAdapter();
        }
        return instance;
    }

    /**
     * The listener is added before LSCore init is started on the last line. The init result
     * therefore arrives through the init callback below, not as a return value.
     */
    @Override
    public void init2(Activity activity) {
        this.activity = activity;
        LSCore.getInstance().addCallback(new LSListener() {

            // A non-zero errorCode schedules another init while fewer than 3 retries have been
            // used. Trace: failures 1, 2 and 3 raise the count to 1, 2 and 3, each showing a toast
            // and retrying after a delay. A fourth failure only shows the final toast, so init is
            // attempted at most four times in total.
            @Override
            public void init(int errorCode, String msg) {
                if (errorCode == 0) {
                    initRetryCount = 0;
                    initialized = true;
                } else {
                    // retry SDK initialisation up to 3 times
                    if (initRetryCount < 3) {
                        initRetryCount++;
                        Toast.makeText(MengyouSdkAdapter.this.activity, "初始化失败正在重试 " + initRetryCount + "次", Toast.LENGTH_LONG).show();
                        // Posting to the main looper runs the retry on the UI thread, 1500 ms
                        // after the failure.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                LSCore.getInstance().init(MengyouSdkAdapter.this.activity);
                            }
                        }, 1500);
                    } else {
                        Toast.makeText(MengyouSdkAdapter.this.activity, "初始化失败请尝试重启游戏", Toast.LENGTH_LONG).show();
                    }
                }
            }

            // On success the token goes to LoginNotifier and nothing is sent to Unity from here.
            // Only failures produce a LoginResult message, with result 0.
            @Override
            public void login(int errorCode, String msg) {
                if (errorCode == 0) {
                    LoginNotifier.getInstance().notifyLoginToken(msg);
                } else {
                    // Both failure branches build the same keys. Only errorMsg differs: it is
                    // fixed text for code 205 and the SDK's msg otherwise.
                    JSONObject json = null;
                    // 205: user cancelled the login
                    if (205 == errorCode) {
                        json = new JSONObject();
                        try {
                            json.put("callBackHandle", "LoginResult");// sdk回调
                            json.put("result", 0); // 0：失败，1：成功
                            json.put("errorMsg", "取消登录");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        json = new JSONObject();
                        try {
                            json.put("callBackHandle", "LoginResult");// sdk回调
                            json.put("result", 0); // 0：失败，1：成功
                            json.put("errorMsg", msg);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    UnityPlayer.UnitySendMessage("GameManager", "OnGameSDKCallBack", json.toString());
                }
            }

            // Every logout callback is reported to Unity as a successful LogoutResult.
            @Override
            public void logout() {
                JSONObject json = new JSONObject();
                try {
                    json.put("callBackHandle", "LogoutResult");// sdk回调
                    json.put("result", 1); // 0：失败，1：成功
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                UnityPlayer.UnitySendMessage("GameManager", "OnGameSDKCallBack", json.toString());
            }

            // Finishes the Activity and then ends the process, so no code after this callback
            // runs.
            @Override
            public void exit() {
                MengyouSdkAdapter.this.activity.finish();
                System.exit(0);
            }

            // errorCode 0 maps to result 1 and any other code maps to result 0. Both messages
            // carry the payCallbackInfo saved by pay2, so the game can match the result to its
            // request.
            @Override
            public void paySuccess(int errorCode, String msg) {
                JSONObject json = null;
                if (errorCode == 0) {
                    json = new JSONObject();
                    try {
                        json.put("callBackHandle", "PayResult");// sdk回调
                        json.put("result", 1); // 0：失败，1：成功
                        json.put("callbackInfo", payCallbackInfo);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    json = new JSONObject();
                    try {
                        json.put("callBackHandle", "PayResult");// sdk回调
                        json.put("result", 0); // 0：失败，1：成功
                        json.put("callbackInfo", payCallbackInfo);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                UnityPlayer.UnitySendMessage("GameManager", "OnGameSDKCallBack", json.toString());
            }

            // A cancelled payment reaches Unity as a PayResult with result 0, the same shape as a
            // failed payment.
            @Override
            public void payCancel() {
                JSONObject json = new JSONObject();
                try {
                    json.put("callBackHandle", "PayResult");// sdk回调
                    json.put("result", 0); // 0：失败，1：成功
                    json.put("callbackInfo", payCallbackInfo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                UnityPlayer.UnitySendMessage("GameManager", "OnGameSDKCallBack", json.toString());
            }

        });
        LSCore.getInstance().init(this.activity);
    }

    /**
     * Before init succeeds, this answers Unity at once with a failed LoginResult instead of
     * calling the SDK.
     */
    @Override
    public void login2(JSONObject data) {
        if (this.initialized) {
            LSCore.getInstance().login(this.activity);
        } else {
            JSONObject json = new JSONObject();
            try {
                json.put("callBackHandle", "LoginResult");// sdk回调
                json.put("result", 0); // 0：失败，1：成功
                json.put("errorMsg", "sdk未初始化成功，请稍后");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            UnityPlayer.UnitySendMessage("GameManager", "OnGameSDKCallBack", json.toString());
        }
    }

    @Override
    public void logout2() {
        LSCore.getInstance().logout(activity);
    }

    /**
     * Returns with no message to Unity when init has not succeeded. Otherwise it builds an order
     * from the game's JSON fields and hands it to LSCore.
     */
    @Override
    public void pay2(JSONObject data) {
        if (!this.initialized)
            return;
        // Saved before the order is sent so that the payment callbacks, which receive no order
        // data, can report it back.
        payCallbackInfo = data.optString("callBackInfo", "");
        LSOrder order = new LSOrder();
        // The order id is a fixed prefix followed by the current time in milliseconds.
        order.setDoid("dfh_lcsdk" + System.currentTimeMillis());
        order.setDunit(data.optString("productName"));
        order.setDradio(10);
        // The game's price is multiplied by 100, so a price of 6 becomes 600. A missing price
        // gives optInt's default of 0.
        order.setDmoney(data.optInt("price") * 100);
        order.setDsid(data.optString("zoneId"));
        order.setDsname(data.optString("zoneName"));
        order.setDrid(data.optString("roleId"));
        order.setDrname(data.optString("roleName"));
        order.setDrLevel(data.optInt("roleLevel"));
        // The same callback info also travels with the order itself as its ext field.
        order.setDext(payCallbackInfo);
        LSCore.getInstance().pay(this.activity, order);
    }

    @Override
    public void exit2() {
        LSCore.getInstance().exit(activity);
    }

    @Override
    public String getChannelName() {
        // Always returns null.
        return null;
    }

    @Override
    public void onSdkReady() {

    }

    /**
     * Each lifecycle method from here on forwards its arguments unchanged to the matching LSCore
     * method.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LSCore.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onStart() {
        LSCore.getInstance().onStart();
    }

    @Override
    public void onResume() {
        LSCore.getInstance().onResume();
    }

    @Override
    public void onPause() {
        LSCore.getInstance().onPause();
    }

    @Override
    public void onNewIntent(Intent intent) {
        LSCore.getInstance().onNewIntent(intent);
    }

    @Override
    public void onRestart() {
        LSCore.getInstance().onRestart();
    }

    @Override
    public void onDestroy() {
        LSCore.getInstance().onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        LSCore.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onEnterGame(JSONObject roleInfo) {

    }

    @Override
    public void onLoginToken(String loginToken) {

    }

    @Override
    public void onAccountSwitch(String newUserId) {

    }

    @Override
    public void onUserEvent(JSONObject event) {

    }

    @Override
    public void onCustomEvent(JSONObject event) {

    }

    @Override
    public void onUserInfo(JSONObject userInfo) {

    }

    @Override
    public void onAchievement(JSONObject achievement) {

    }

    @Override
    public void onTaskComplete(JSONObject taskData) {

    }

    @Override
    public void onItemGet(JSONObject itemData) {

    }

    @Override
    public void onCurrencyChange(JSONObject currencyData) {

    }

    @Override
    public void onShopOpen(JSONObject shopData) {

    }

    @Override
    public void onGuideStep(JSONObject guideData) {

    }

    @Override
    public void onAdShow(JSONObject adData) {

    }

    @Override
    public void onChatMessage(JSONObject chatData) {

    }

    @Override
    public void onBattleStart(JSONObject battleData) {

    }

    @Override
    public void onBattleEnd(JSONObject battleData) {

    }

    @Override
    public void onNotice(JSONObject settings) {

    }

    @Override
    public void onSettingChange(JSONObject settings) {

    }

    @Override
    public void onPageView(JSONObject pageData) {

    }

    /**
     * Reads subEventName and a data payload, then reports one of three role events to LSCore.
     */
    @Override
    public void reportRoleData(JSONObject roleData) {
        String subEventName = roleData.optString("subEventName");
        JSONObject data = roleData.optJSONObject("data");
        // optJSONObject returns null when data is absent or is not an object, so the string form
        // is parsed next.
        if (data == null) {
            // "data" may arrive as a JSON string instead of an object
            try {
                data = new JSONObject(roleData.optString("data"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // event ids: 32 role login, 31 role created, 35 level up
        if ("RoleLogin".equals(subEventName)) {
            LSCore.getInstance().reportData(buildGameData(data, 32));
        } else if ("CreateRole".equals(subEventName)) {
            LSCore.getInstance().reportData(buildGameData(data, 31));
        } else if ("LevelUp".equals(subEventName)) {
            LSCore.getInstance().reportData(buildGameData(data, 35));
        }
    }

    @Override
    public void onUpgrade(JSONObject upgradeData) {

    }

    @Override
    public void onExtraInfo(JSONObject data) {

    }

    @Override
    public void onDebugLog(JSONObject data) {

    }

    /**
     * Copies zone, role and VIP fields from params into an LSGameData, with type as the event id.
     * Balance, country, party and level-change time get fixed values. optString gives an empty
     * string for any missing key, and roleLevel is read as a string here, whereas pay2 reads it
     * with optInt.
     */
    private LSGameData buildGameData(JSONObject params, int type) {
        return new LSGameData.Build()
                .setEid(type)
                .setDsid(params.optString("zoneId"))
                .setDsname(params.optString("zoneName"))
                .setDrid(params.optString("roleId"))
                .setDrname(params.optString("roleName"))
                .setDrlevel(params.optString("roleLevel"))
                .setDrbalance("0")
                .setDrvip(params.optString("vipLevel"))
                .setDcountry("")
                .setDparty("")
                .setRolectime(params.optString("createTime"))
                .setRolelevelmtime("-1")
                .build();
    }
}
