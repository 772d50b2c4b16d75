/*
 * Test helpers that read what Robolectric captured and drive what the app shows. SDK calls and
 * game messages are both recovered from ShadowLog: sdkCalls keeps the lines logged under
 * SPGameController.TAG, and received parses the lines logged under the Cocos2dxJsBridge tag into
 * JSON, with reply picking the last one of an event type. The dialog helpers take the newest
 * dialog still showing and search its view tree for a visible TextView with the given text, so a
 * test can click it. reset and sdkAnswering both write static singleton fields by reflection, so
 * sdkAnswering must run after reset, or reset clears the controller it put in place.
 */
package support;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sp.sdk.core.MasterAPI;
import com.sp.sdk.core.SPGameController;
import com.sp.sdk.core.callback.CertificationInfoCallback;
import com.sp.sdk.core.callback.ExitListener;
import com.sp.sdk.core.callback.ExtendCallback;
import com.sp.sdk.core.callback.InitCallback;
import com.sp.sdk.core.callback.LoginCallback;
import com.sp.sdk.core.callback.PayCallback;
import com.sp.sdk.core.callback.PersonalCallback;
import com.sp.sdk.core.callback.RewardVideoCallback;
import com.sp.sdk.entity.GameRoleData;
import com.sp.sdk.entity.LoginResult;
import com.sp.sdk.entity.PayOrder;
import com.torvelor.MianyouMgr;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;

/** What the tests share: fresh singletons, the SDK calls and game messages seen, dialog clicks. */
public final class Host {

    /** Robolectric keeps static fields between tests, so each test starts with new singletons. */
    public static void reset() {
        // ReflectionHelpers finds each field by the exact name instance and fails when no such
        // field exists, so renaming the field in any of these classes breaks every test.
        ReflectionHelpers.setStaticField(SPGameController.class, "instance", null);
        ReflectionHelpers.setStaticField(MasterAPI.class, "instance", null);
        ReflectionHelpers.setStaticField(MianyouMgr.class, "instance", null);
    }

    /** The calls logged by the SDK stand-in, in order. */
    public static List<String> sdkCalls() {
        List<String> calls = new ArrayList<>();
        // Only each item's message is kept, so tests compare against whole lines such as
        // onStart(<activity>), built the way assertLifecycleReached builds them.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(SPGameController.TAG)) {
            calls.add(item.msg);
        }
        return calls;
    }

    public static long sdkCallCount(String prefix) {
        // A bare prefix such as login also counts any call whose name merely begins with login;
        // appending "(" limits the count to that exact name.
        return sdkCalls().stream().filter(call -> call.startsWith(prefix)).count();
    }

    /** The messages the game received through the JavaScript bridge, each {eventType, msg}. */
    public static List<JSONObject> received() {
        List<JSONObject> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxJsBridge")) {
            // Each line must read onMsgFromNative(<literal>); the substring drops the 16-character
            // prefix and the final parenthesis, so onMsgFromNative("{...}") leaves "{...}" with
            // its quotes. A line of any other shape makes this throw or fail to parse.
            String literal = item.msg.substring("onMsgFromNative(".length(), item.msg.length() - 1);
            // Parsing twice removes two layers: the first reads the quoted literal as a JSON
            // string, which strips its quotes and escapes, and the second parses that text into
            // the {eventType, msg} object.
            messages.add(JSON.parseObject(JSON.parseObject(literal, String.class)));
        }
        return messages;
    }

    /** The msg of the last message of that type the game received, or null. */
    public static String reply(String eventType) {
        String msg = null;
        // The loop never stops early, so a later message of the same type overwrites an earlier
        // one. The result is null both when no message matched and when the matching message had
        // no msg.
        for (JSONObject message : received()) {
            if (eventType.equals(message.getString("eventType"))) {
                msg = message.getString("msg");
            }
        }
        return msg;
    }

    /** The dialog shown last of those still open, or null. */
    public static Dialog openDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // The dialogs are walked from the newest back, and the ones no longer showing are skipped,
        // so a dismissed dialog that the list still holds is never returned.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** The visible view of the open dialog that shows this text, or null. */
    public static View dialogView(String text) {
        // Throws NullPointerException when no dialog is open, because openDialog then gives null;
        // the result is null only when a dialog is open but no visible view shows the text.
        return find(openDialog().getWindow().getDecorView(), text);
    }

    public static void clickInDialog(String text) {
        // Throws NullPointerException when no visible view shows the text, so a missing or hidden
        // button fails the test here. performClick runs the view's listener at once, on this
        // thread.
        dialogView(text).performClick();
    }

    /** The visible view under this one that shows this text, or null. */
    public static View find(View view, String text) {
        // A view that is GONE or INVISIBLE hides its whole subtree, so a button hidden with
        // setCancelIsGone is never found.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The whole text must match exactly, case included; Button extends TextView, so buttons
        // are found by their label.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            // The search is depth-first in child order and returns the first match, so when two
            // views show the same text, the one earlier in the tree wins.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The SDK saw every lifecycle step of this activity. */
    public static void assertLifecycleReached(Activity activity) {
        List<String> calls = sdkCalls();
        for (String step : new String[]{"onStart", "onResume", "onPause", "onStop", "onRestart", "onDestroy"}) {
            // Each step must appear as the exact line step(activity), built from the activity's
            // toString, so the SDK must have received this same activity object. Order and repeats
            // are not checked.
            assertTrue(step, calls.contains(step + "(" + activity + ")"));
        }
    }

    /**
     * Puts an SDK in place that answers each call with this code and a null message, for the codes
     * that the stand-in never gives. The reward video answers both onResult and onError.
     */
    public static void sdkAnswering(final int code) {
        // getInstance returns this subclass until reset clears the field. Only the calls
        // overridden here answer with code; every other call keeps SPGameController's own
        // behaviour.
        ReflectionHelpers.setStaticField(SPGameController.class, "instance", new SPGameController() {
            @Override
            public void onCreate(Activity activity, Bundle state, int mode, InitCallback callback) {
                callback.onResult(code, null);
            }

            @Override
            public void login(LoginCallback callback) {
                // Every field except the code is null.
                callback.onResult(new LoginResult(code, null, null, null, null));
            }

            @Override
            public void pay(String price, String extendInfo, String productId, String productName, PayCallback callback) {
                // Keeps the price and product name it was given and leaves the other fields null.
                callback.onResult(new PayOrder(code, null, null, price, productName));
            }

            @Override
            public void getCertificationInfo(CertificationInfoCallback callback) {
                // The age is fixed at 15 for every code.
                callback.onResult(code, 15, null);
            }

            @Override
            public void exit(ExitListener listener) {
                listener.onExit(code, null);
            }

            @Override
            public void getRewardVideo(RewardVideoCallback callback) {
                // Both callbacks fire, onResult before onError, and onAdClose never does, so a
                // handler that waits for the close never hears it.
                callback.onResult(code, null);
                callback.onError(code, null);
            }

            @Override
            public void extendMethod(Activity activity, String method, org.json.JSONObject params, ExtendCallback callback) {
                callback.onResult(code, null);
            }

            @Override
            public void getPersonalCenter(GameRoleData roleData, PersonalCallback callback) {
                callback.onResult(code, null);
            }
        });
    }
}
