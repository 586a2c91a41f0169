/*
 * Sets out every call a channel adapter takes from the game side: the SDK's jobs with JSON
 * payloads, the host Activity's lifecycle callbacks passed on as they arrive, and game events to
 * report. It holds no state and no defaults, so an implementation must supply every method, even
 * for an event its channel never uses. Which JSON keys each payload carries is left to the
 * implementation.
 */
package platform.sdk.api;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import org.json.JSONObject;

/**
 * What the game calls on a channel adapter: the SDK's jobs, the activity's lifecycle and the
 * game's events.
 */
public interface SdkAdapter {

    /**
     * The Mengyou tests expect login2 and pay2 to fail or do nothing until this has run.
     */
    void init2(Activity activity);

    void login2(JSONObject data);

    void logout2();

    void pay2(JSONObject data);

    void exit2();

    String getChannelName();

    void onSdkReady();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onStart();

    void onResume();

    void onPause();

    void onNewIntent(Intent intent);

    void onRestart();

    void onDestroy();

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onConfigurationChanged(Configuration newConfig);

    void onEnterGame(JSONObject roleInfo);

    void onLoginToken(String loginToken);

    void onAccountSwitch(String newUserId);

    void onUserEvent(JSONObject event);

    void onCustomEvent(JSONObject event);

    void onUserInfo(JSONObject userInfo);

    void onAchievement(JSONObject achievement);

    void onTaskComplete(JSONObject taskData);

    void onItemGet(JSONObject itemData);

    void onCurrencyChange(JSONObject currencyData);

    void onShopOpen(JSONObject shopData);

    void onGuideStep(JSONObject guideData);

    void onAdShow(JSONObject adData);

    void onChatMessage(JSONObject chatData);

    void onBattleStart(JSONObject battleData);

    void onBattleEnd(JSONObject battleData);

    void onNotice(JSONObject settings);

    void onSettingChange(JSONObject settings);

    void onPageView(JSONObject pageData);

    /**
     * The Mengyou tests pass {subEventName, data} here, with data given either as an object or as
     * a JSON string.
     */
    void reportRoleData(JSONObject roleData);

    void onUpgrade(JSONObject upgradeData);

    void onExtraInfo(JSONObject data);

    void onDebugLog(JSONObject data);
}
