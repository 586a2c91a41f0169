/*
 * Builds a successful LoginResult message carrying a token and sends it to Unity's
 * GameManager.OnGameSDKCallBack as a JSON string; callers reach it through the single, lazily made
 * instance.
 */
package com.cylatra.IdealCity.mengyou;

import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Passes a successful login's token on to Unity.
 */
public class LoginNotifier {

    private static LoginNotifier instance;

    private LoginNotifier() {
    }

    public static LoginNotifier getInstance() {
        if (instance == null) {
            instance = new LoginNotifier();
        }
        return instance;
    }

    public void notifyLoginToken(String token) {
        JSONObject json = new JSONObject();
        try {
            json.put("callBackHandle", "LoginResult");// sdk回调
            json.put("result", 1); // 0：失败，1：成功
            json.put("token", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs after the catch, so the message goes out even if a put failed.
        UnityPlayer.UnitySendMessage("GameManager", "OnGameSDKCallBack", json.toString());
    }
}
