// Stand-in for Unity's player, which is not rebuilt here: it only logs what the game would be sent.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {

    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        // Real Unity would call methodName on the GameObject named gameObject, passing message.
        Log.i("UnityPlayer", gameObject + "." + methodName + " " + message);
    }
}
