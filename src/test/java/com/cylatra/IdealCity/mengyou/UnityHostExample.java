/*
 * Runs the adapter by hand from a script. After init2 on a Robolectric activity, it reads the
 * calls file, skips blank lines, echoes each line as '> line' and invokes the named public method
 * reflectively. Routing ShadowLog to System.out puts the LSCore and UnityPlayer log lines among
 * the echoed ones.
 */
package com.cylatra.IdealCity.mengyou;

import android.app.Activity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Plays the Unity host's part: starts the adapter on an activity, then calls its methods by name,
 * one line of the file named by the "calls" system property each: "method" or "method {json}".
 * Not a test: it asserts nothing, and its name keeps it out of "mvn test".
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MengyouSdkAdapter adapter = MengyouSdkAdapter.getInstance();
        adapter.init2(activity);
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            line = line.trim();
            if (line.isEmpty()) {
                continue;
            }
            // The limit of 2 keeps spaces inside the JSON, so 'pay2 {price: 6}' splits into pay2
            // and '{price: 6}'.
            String[] call = line.split("\\s+", 2);
            System.out.println("> " + line);
            if (call.length == 1) {
                MengyouSdkAdapter.class.getMethod(call[0]).invoke(adapter);
            } else {
                MengyouSdkAdapter.class.getMethod(call[0], JSONObject.class).invoke(adapter, new JSONObject(call[1]));
            }
        }
    }
}
