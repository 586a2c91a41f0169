/*
 * Checks MengyouSdkAdapter under Robolectric through the Android log alone: LSCore logs each call
 * it gets under tag LSCore, and UnityPlayer logs each message for Unity under tag UnityPlayer.
 * LSCore answers init, login, logout and exit with success at once, and every payment with
 * failure. Other answers are acted out by calling the adapter's registered callback directly.
 * setUp gives each test a new, uninitialised adapter.
 */
package com.cylatra.IdealCity.mengyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.mengyousdk.lib.LSListener;
import com.mengyousdk.lib.core.LSCore;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MengyouSdkAdapterTest {

    private Activity activity;

    private MengyouSdkAdapter adapter;

    @Before
    public void setUp() throws Exception {
        // Without this, getInstance would return the adapter that an earlier test already used.
        Field instance = MengyouSdkAdapter.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        adapter = MengyouSdkAdapter.getInstance();
    }

    /** The listener that the adapter registered with the SDK, to give answers the stand-in never gives. */
    private static LSListener sdk() throws Exception {
        // Used only after init2; the value is whatever LSCore.addCallback was last given.
        Field listener = LSCore.class.getDeclaredField("listener");
        listener.setAccessible(true);
        return (LSListener) listener.get(LSCore.getInstance());
    }

    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    private static JSONObject lastUnityMessage() throws Exception {
        List<String> sent = logs("UnityPlayer");
        String last = sent.get(sent.size() - 1);
        assertTrue(last.startsWith("GameManager.OnGameSDKCallBack "));
        // Parses from the first brace, so 'GameManager.OnGameSDKCallBack {"result":1}' gives
        // {"result":1}. If nothing was sent, get(-1) throws.
        return new JSONObject(last.substring(last.indexOf('{')));
    }

    private static long initCalls() {
        return logs("LSCore").stream().filter("init"::equals).count();
    }

    @Test
    public void loginAfterInitSendsTheSdkToken() throws Exception {
        adapter.init2(activity);
        adapter.login2(new JSONObject());
        JSONObject message = lastUnityMessage();
        assertEquals("LoginResult", message.getString("callBackHandle"));
        assertEquals(1, message.getInt("result"));
        // LSCore's login returns a random UUID as msg with code 0, and a UUID's text form is 36
        // characters, so this shows the adapter forwarded that msg as the token.
        assertEquals(36, message.getString("token").length());
    }

    @Test
    public void failedInitIsRetriedThreeTimesThenGivenUp() throws Exception {
        adapter.init2(activity);
        // The real init2 succeeded; this acts out a failure answer, whose retry waits on the main
        // looper instead of running at once.
        sdk().init(1, "fail");
        assertEquals("初始化失败正在重试 1次", ShadowToast.getTextOfLatestToast());
        assertEquals(1, initCalls());
        // 1.5 s of looper time runs the delayed retry, which LSCore answers with success; after
        // that success the retry count is expected to start over.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(2, initCalls());

        for (int i = 1; i <= 3; i++) {
            sdk().init(1, "fail");
            assertEquals("初始化失败正在重试 " + i + "次", ShadowToast.getTextOfLatestToast());
        }
        sdk().init(1, "fail");
        assertEquals("初始化失败请尝试重启游戏", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // The fourth failure in a row gives up without scheduling a retry: 2 calls plus one retry
        // for each of the three loop failures makes 5.
        assertEquals(5, initCalls());
    }

    @Test
    public void loginFailures() throws Exception {
        // Before init2, the adapter answers Unity itself with result 0.
        adapter.login2(new JSONObject());
        assertEquals(0, lastUnityMessage().getInt("result"));
        assertEquals("sdk未初始化成功，请稍后", lastUnityMessage().getString("errorMsg"));

        adapter.init2(activity);
        // Code 205 maps to a fixed cancel message; other codes, such as 3, forward the SDK's msg
        // as errorMsg.
        sdk().login(205, "cancelled");
        assertEquals(0, lastUnityMessage().getInt("result"));
        assertEquals("取消登录", lastUnityMessage().getString("errorMsg"));
        sdk().login(3, "network error");
        assertEquals("LoginResult", lastUnityMessage().getString("callBackHandle"));
        assertEquals("network error", lastUnityMessage().getString("errorMsg"));
    }

    @Test
    public void logoutSendsLogoutResult() throws Exception {
        adapter.init2(activity);
        adapter.logout2();
        assertEquals("LogoutResult", lastUnityMessage().getString("callBackHandle"));
        assertEquals(1, lastUnityMessage().getInt("result"));
    }

    @Test
    public void payOrderAndResults() throws Exception {
        // org.json accepts unquoted keys and values, and price:6 reads as the number 6.
        JSONObject item = new JSONObject("{price:6,productName:gems,zoneId:z1,zoneName:North,roleId:r9,"
                + "roleName:Ann,roleLevel:12,callBackInfo:cb7}");
        adapter.pay2(item);
        // Before init2, pay2 reaches neither LSCore nor Unity.
        assertTrue(logs("LSCore").isEmpty());
        assertTrue(logs("UnityPlayer").isEmpty());

        adapter.init2(activity);
        adapter.pay2(item);
        String order = logs("LSCore").get(1);
        // Index 0 is the init line. Expected: productName goes to dunit, price 6 becomes dmoney
        // 600, dradio is a fixed 10, callBackInfo goes to dext, and the order id is dfh_lcsdk
        // followed by digits.
        assertTrue(order, order.matches("pay LSOrder\\{doid=dfh_lcsdk\\d+, dunit=gems, dradio=10, dmoney=600, "
                + "dsid=z1, dsname=North, drid=r9, drname=Ann, drLevel=12, dext=cb7}"));
        // LSCore answers with paySuccess(1, ...), and a nonzero code reaches Unity as result 0,
        // carrying callBackInfo under the key callbackInfo.
        JSONObject unpaid = lastUnityMessage();
        assertEquals("PayResult", unpaid.getString("callBackHandle"));
        assertEquals(0, unpaid.getInt("result"));
        assertEquals("cb7", unpaid.getString("callbackInfo"));

        // These callbacks carry no order, yet cb7 comes back, so the adapter is expected to keep
        // the last order's callBackInfo.
        sdk().paySuccess(0, "paid");
        assertEquals(1, lastUnityMessage().getInt("result"));
        assertEquals("cb7", lastUnityMessage().getString("callbackInfo"));
        sdk().payCancel();
        assertEquals(0, lastUnityMessage().getInt("result"));
    }

    @Test
    public void roleEventsAreReported() throws Exception {
        String role = "{zoneId:z1,zoneName:North,roleId:r9,roleName:Ann,roleLevel:12,vipLevel:2,createTime:1700}";
        // Here data arrives as an object, and below as a JSON string; both are expected to work
        // without init2.
        adapter.reportRoleData(new JSONObject().put("subEventName", "RoleLogin").put("data", new JSONObject(role)));
        adapter.reportRoleData(new JSONObject().put("subEventName", "CreateRole").put("data", role));
        adapter.reportRoleData(new JSONObject().put("subEventName", "LevelUp").put("data", role));
        adapter.reportRoleData(new JSONObject().put("subEventName", "Chat").put("data", role));
        List<String> reports = logs("LSCore");
        // Chat is not reported, and without init2 no init line appears, so there are three lines.
        assertEquals(3, reports.size());
        // RoleLogin maps to eid 32, CreateRole to 31 and LevelUp to 35. vipLevel goes to drvip and
        // createTime to rolectime, while drbalance, country, party and rolelevelmtime get fixed
        // values.
        assertEquals("reportData LSGameData{eid=32, dsid=z1, dsname=North, drid=r9, drname=Ann, drlevel=12, "
                + "drbalance=0, drvip=2, dcountry=, dparty=, rolectime=1700, rolelevelmtime=-1}", reports.get(0));
        assertTrue(reports.get(1).startsWith("reportData LSGameData{eid=31, dsid=z1,"));
        assertTrue(reports.get(2).startsWith("reportData LSGameData{eid=35, dsid=z1,"));
    }

    @Test
    public void exitFinishesTheActivityAndEndsTheProcess() {
        adapter.init2(activity);
        SecurityManager old = System.getSecurityManager();
        // checkPermission allows everything, so the old manager can be put back. checkExit turns
        // System.exit into a catchable exception instead of ending the test JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            adapter.exit2();
            throw new AssertionError("the process did not end");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(old);
        }
        // exit2 stopped at System.exit, so the activity must have been finished before that call.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void lifecycleHooksReachTheSdk() {
        // No init2 here: lifecycle calls are expected to reach LSCore anyway, in the order they
        // were made.
        adapter.onStart();
        adapter.onResume();
        adapter.onPause();
        adapter.onRestart();
        adapter.onNewIntent(new Intent("open"));
        adapter.onActivityResult(7, Activity.RESULT_OK, null);
        adapter.onRequestPermissionsResult(8, new String[] {"android.permission.CAMERA"}, new int[] {0});
        adapter.onDestroy();
        List<String> calls = logs("LSCore");
        assertEquals("onStart", calls.get(0));
        assertEquals("onResume", calls.get(1));
        assertEquals("onPause", calls.get(2));
        assertEquals("onRestart", calls.get(3));
        assertTrue(calls.get(4).startsWith("onNewIntent Intent { act=open"));
        assertEquals("onActivityResult 7 -1", calls.get(5));
        assertEquals("onRequestPermissionsResult 8 [android.permission.CAMERA]", calls.get(6));
        assertEquals("onDestroy", calls.get(7));
    }
}
