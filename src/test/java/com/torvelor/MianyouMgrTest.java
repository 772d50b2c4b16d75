/*
 * Drives MianyouMgr the way the game does. send wraps an event type and a payload into the
 * eventType and msg JSON that handleGameEvent reads. Replies travel back through PlatFormMgr's
 * bridge; Host records them, and reply fetches and parses the message of one type. setUp builds
 * AppActivity with setup before every test, so the manager already holds its activity, and events
 * that depend on sign-in or listeners must follow init. Host.sdkAnswering sets the code the SDK
 * answers with, which leads tests into the fail, error and unhandled-code branches.
 */
package com.torvelor;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sp.sdk.core.MainSDK;
import com.sp.sdk.core.MasterAPI;
import com.sp.sdk.core.SPGameController;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;

import support.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MianyouMgrTest {
    private ActivityController<AppActivity> controller;
    private AppActivity activity;

    @Before
    public void setUp() {
        Host.reset();
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
    }

    /**
     * The payload is stored as a string, not as a nested object, so msg is itself JSON text that
     * handleGameEvent parses a second time.
     */
    private void send(GameEventType type, String payload) {
        JSONObject event = new JSONObject();
        event.put("eventType", type.getValue());
        event.put("msg", payload);
        MianyouMgr.getInstance().handleGameEvent(event.toJSONString());
    }

    private void init() {
        send(GameEventType.MIANYOU_MSG_INIT_REQ, "{}");
    }

    private JSONObject reply(GameEventType type) {
        String msg = Host.reply(type.getValue());
        // null means no reply of that type was sent.
        return msg == null ? null : JSON.parseObject(msg);
    }

    private String lastSdkCall() {
        List<String> calls = Host.sdkCalls();
        // Throws if no call was recorded, because the index would be -1.
        return calls.get(calls.size() - 1);
    }

    @Test
    public void initRepliesSuccessOnceAndRegistersTheListeners() {
        init();
        JSONObject resp = reply(GameEventType.MIANYOU_MSG_INIT_RESP);
        assertEquals("success", resp.getString("state"));
        assertEquals("com.sp.sdkmake", resp.getString("pca"));
        // A successful init registers each listener once.
        assertEquals(1, Host.sdkCallCount("setLogoutListener("));
        assertEquals(1, Host.sdkCallCount("setAccLogoutListener("));
        assertEquals(1, Host.sdkCallCount("setQuestionListener("));
        // A second init still replies, giving two messages with the same answer, and the SDK's
        // onCreate stays recorded only once.
        init();
        assertEquals(2, Host.received().size());
        assertEquals(resp, reply(GameEventType.MIANYOU_MSG_INIT_RESP));
        assertEquals(1, Host.sdkCallCount("onCreate("));
    }

    @Test
    public void failedInitRepliesFailRegistersNothingAndCanBeRetried() {
        // Without game_id the SDK's init fails and its message is passed on in both the reply and
        // the toast.
        MainSDK.getGameConfig().remove("game_id");
        init();
        JSONObject resp = reply(GameEventType.MIANYOU_MSG_INIT_RESP);
        assertEquals("fail", resp.getString("state"));
        assertEquals("游戏配置缺少game_id", resp.getString("msg"));
        assertEquals("游戏初始化失败，err: 游戏配置缺少game_id,退出重试", ShadowToast.getTextOfLatestToast());
        assertEquals(0, Host.sdkCallCount("setLogoutListener("));
        // No listener exists after a failed init, so a logout request gets no reply.
        send(GameEventType.MIANYOU_MSG_LOGOUT_REQ, "{}");
        assertNull(reply(GameEventType.MIANYOU_MSG_LOGOUT_RESP));
        // Restoring game_id lets the next init succeed, so a failure does not block a retry.
        MainSDK.getGameConfig().put("game_id", "1001");
        init();
        assertEquals("success", reply(GameEventType.MIANYOU_MSG_INIT_RESP).getString("state"));
    }

    @Test
    public void loginRepliesTheAccountOrFail() {
        send(GameEventType.MIANYOU_MSG_LOGIN_REQ, "{}");
        // Before init, login replies with nothing but a fail state.
        assertEquals("{\"state\":\"fail\"}", Host.reply(GameEventType.MIANYOU_MSG_LOGIN_RESP.getValue()));
        init();
        MasterAPI.getInstance().isRealAuth = true;
        send(GameEventType.MIANYOU_MSG_LOGIN_REQ, "{}");
        JSONObject resp = reply(GameEventType.MIANYOU_MSG_LOGIN_RESP);
        assertEquals("success", resp.getString("state"));
        assertTrue(resp.getString("userID").startsWith("guest_"));
        assertEquals(36, resp.getString("token").length());
        assertTrue(resp.getString("timestamp").matches("\\d+"));
        assertEquals("com.sp.sdkmake", resp.getString("pca"));
        // isAuth is YES because isRealAuth was set before the request.
        assertEquals("YES", resp.getString("isAuth"));
    }

    @Test
    public void logoutAndAccountDeletionReplyThroughTheListeners() {
        init();
        send(GameEventType.MIANYOU_MSG_LOGOUT_REQ, "{}");
        // Replies sent by the listeners carry the event name itself as msg, not JSON.
        assertEquals("MIANYOU_MSG_LOGOUT_RESP", Host.reply(GameEventType.MIANYOU_MSG_LOGOUT_RESP.getValue()));
        send(GameEventType.MIANYOU_MSG_DELACCOUNT_REQ, "{}");
        assertEquals("MIANYOU_MSG_DELACCOUNT_RESP", Host.reply(GameEventType.MIANYOU_MSG_DELACCOUNT_RESP.getValue()));
    }

    @Test
    public void roleDataAndOnlineTimeReachTheSdk() {
        // Each field maps to a GameData field, with diamondNum becoming gamemoney, and dataType 3
        // is also passed as setGameData's second argument.
        send(GameEventType.MIANYOU_MSG_UPDATE_ROLE_DATA_NOTIFY, "{\"dataType\":3,\"serverID\":\"1\",\"serverName\":\"S1\","
                + "\"roleId\":\"r1\",\"roleName\":\"hero\",\"roleType\":\"mage\",\"level\":\"10\",\"partyName\":\"guild\","
                + "\"vip\":\"2\",\"diamondNum\":\"500\",\"roleCTime\":1700000000,\"rolechangeTime\":1700000100}");
        assertEquals("setGameData(GameData{dataType=3, roleId=r1, roleName=hero, roleType=mage, level=10, partyName=guild, "
                + "serverid=1, serverName=S1, vip=2, gamemoney=500, roleCTime=1700000000, rolechangeTime=1700000100}, 3)", lastSdkCall());
        // validUser receives serverId first and onlineTime second.
        send(GameEventType.MIANYOU_MSG_ONLINE_TIME_NOTIFY, "{\"onlineTime\":60,\"serverId\":\"7\"}");
        assertEquals("validUser(7, 60)", lastSdkCall());
    }

    @Test
    public void purchaseRepliesFailWhenUnpaidAndTheOrderWhenPaid() {
        String order = "{\"price\":\"6\",\"extend_info\":\"x\",\"productID\":\"gem6\",\"goodsName\":\"gems\"}";
        send(GameEventType.MIANYOU_MSG_START_PURCHASE_REQ, order);
        // The order fields reach pay in this order: price, extend_info, productID, goodsName.
        assertEquals("pay(6, x, gem6, gems)", lastSdkCall());
        JSONObject resp = reply(GameEventType.MIANYOU_MSG_START_PURCHASE_RESP);
        assertEquals("fail", resp.getString("state"));
        // An unpaid order replies fail with errCode 404 written as a string.
        assertEquals("404", resp.getString("errCode"));
        SPGameController.getInstance().setPaid(true);
        send(GameEventType.MIANYOU_MSG_START_PURCHASE_REQ, order);
        resp = reply(GameEventType.MIANYOU_MSG_START_PURCHASE_RESP);
        assertEquals("success", resp.getString("state"));
        assertEquals("0", resp.getString("errCode"));
        assertEquals(36, resp.getString("orderID").length());
    }

    @Test
    public void certificationRepliesAgeAndState() {
        send(GameEventType.MIANYOU_MSG_START_CERTIFICATION_REQ, "{}");
        // With the default answer the state is NOT_CERTIFICATION and the age is 0.
        assertEquals(JSON.parseObject("{\"age\":\"0\",\"state\":\"NOT_CERTIFICATION\"}"), reply(GameEventType.MIANYOU_MSG_START_CERTIFICATION_RESP));
        String[] states = {"NOT_CERTIFICATION", "HAS_NOT_ADULT", "HAS_ADULT", null};
        // Statuses 9, 10 and 11 map to the three states in turn and 12 gives no state; every one
        // of these answers comes with age 15.
        for (int status = 9; status <= 12; status++) {
            Host.sdkAnswering(status);
            send(GameEventType.MIANYOU_MSG_START_CERTIFICATION_REQ, "{}");
            JSONObject resp = reply(GameEventType.MIANYOU_MSG_START_CERTIFICATION_RESP);
            assertEquals("15", resp.getString("age"));
            assertEquals(states[status - 9], resp.getString("state"));
        }
    }

    @Test
    public void exitRepliesSuccessOrFailFromTheSdkDialog() {
        init();
        send(GameEventType.MIANYOU_MSG_EXIT_GAME_REQ, "{}");
        // The exit request opens the SDK's exit dialog, and the reply is sent only once a button
        // is pressed: fail for staying, success for leaving.
        Host.clickInDialog("继续游戏");
        assertEquals("fail", reply(GameEventType.MIANYOU_MSG_EXIT_GAME_RESP).getString("state"));
        send(GameEventType.MIANYOU_MSG_EXIT_GAME_REQ, "{}");
        Host.clickInDialog("退出");
        assertEquals("success", reply(GameEventType.MIANYOU_MSG_EXIT_GAME_RESP).getString("state"));
    }

    @Test
    public void adsAndCentersReachTheSdk() {
        // posY is passed to getBanner.
        send(GameEventType.MIANYOU_MSG_SHOW_AD_BANNER_NOTIFI, "{\"posY\":5}");
        send(GameEventType.MIANYOU_MSG_SHOW_AD_INTER_NOTIFI, "{}");
        send(GameEventType.MIANYOU_MSG_SHOW_AD_FULL_NOTIFI, "{}");
        send(GameEventType.MIANYOU_MSG_SHOW_AD_DRAW_FEED_NOTIFI, "{}");
        send(GameEventType.MIANYOU_MSG_OPEN_PERSERNALCENTER_NOTIFY, "{}");
        send(GameEventType.MIANYOU_MSG_OPEN_PACKAGELCENTER_NOTIFY, "{}");
        send(GameEventType.MIANYOU_MSG_OPEN_SERVICECENTER_NOTIFY, "{}");
        List<String> calls = Host.sdkCalls();
        // Only the last seven calls are compared, because setUp's calls come first.
        assertEquals(List.of("getBanner(5)", "getUnifiedAD()", "getFullScreenVideo()", "getDrawFeed()", "getPersonalCenter()",
                "getPackageCenter()", "getServiceCenter()"), calls.subList(calls.size() - 7, calls.size()));
    }

    @Test
    public void rewardAdRepliesSuccess() {
        send(GameEventType.MIANYOU_MSG_SHOW_AD_REWARD_REQ, "{}");
        JSONObject resp = reply(GameEventType.MIANYOU_MSG_SHOW_AD_REWARD_RESP);
        assertEquals("success", resp.getString("state"));
        assertEquals("奖励已发放", resp.getString("desp"));
        // Only the reward result reaches the game, one message in all.
        assertEquals(1, Host.received().size());
    }

    @Test
    public void unhandledCodesGiveRepliesWithoutState() {
        // Code 2 matches no branch, yet init still sends pca, and login and exit send an empty
        // object.
        Host.sdkAnswering(2);
        init();
        assertEquals("{\"pca\":\"com.sp.sdkmake\"}", Host.reply(GameEventType.MIANYOU_MSG_INIT_RESP.getValue()));
        send(GameEventType.MIANYOU_MSG_LOGIN_REQ, "{}");
        assertEquals("{}", Host.reply(GameEventType.MIANYOU_MSG_LOGIN_RESP.getValue()));
        send(GameEventType.MIANYOU_MSG_EXIT_GAME_REQ, "{}");
        assertEquals("{}", Host.reply(GameEventType.MIANYOU_MSG_EXIT_GAME_RESP.getValue()));
        send(GameEventType.MIANYOU_MSG_START_PURCHASE_REQ, "{\"price\":\"6\"}");
        // Purchase and the game personal center send nothing at all for this code.
        assertNull(reply(GameEventType.MIANYOU_MSG_START_PURCHASE_RESP));
        send(GameEventType.MIANYOU_MSG_OPEN_GAME_PERSONALCENTER_REQ, "{}");
        assertNull(reply(GameEventType.MIANYOU_MSG_OPEN_GAME_PERSONALCENTER_RESP));
        send(GameEventType.MIANYOU_MSG_SHOW_AD_REWARD_REQ, "{}");
        List<JSONObject> received = Host.received();
        // The reward ad sends two messages, fail and then error.
        assertEquals("{\"state\":\"fail\"}", received.get(received.size() - 2).getString("msg"));
        assertEquals("{\"state\":\"error\"}", received.get(received.size() - 1).getString("msg"));
        send(GameEventType.MIANYOU_MSG_OPEN_FILTER_SENTIVE_WORDS_REQ, "{\"text\":\"a\",\"filterType\":1}");
        assertEquals("{\"state\":\"fail\"}", Host.reply(GameEventType.MIANYOU_MSG_OPEN_FILTER_SENTIVE_WORDS_RESP.getValue()));
        // Six messages in all: init, login, exit, two for the reward and one for the filter.
        assertEquals(6, Host.received().size());
    }

    @Test
    public void initFailureWithoutAMessageSendsAnEmptyOne() {
        // A 404 answer fails init without a message, so msg is empty and the toast keeps only its
        // fixed text.
        Host.sdkAnswering(404);
        init();
        assertEquals("", reply(GameEventType.MIANYOU_MSG_INIT_RESP).getString("msg"));
        assertEquals("游戏初始化失败，err: 退出重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void extendMethodsCarryTheirPayloads() {
        send(GameEventType.MIANYOU_MSG_OPEN_HUAWEI_MOMENT_NOTIFY, "{}");
        // Notify events that carry no fields send a fixed payload with type "1".
        assertEquals("extendMethod(openPgsMoment, {\"type\":\"1\"})", lastSdkCall());
        send(GameEventType.MIANYOU_MSG_OPEN_TAPTAP_COMMENT_NOTIFY, "{}");
        assertEquals("extendMethod(startTap, {\"type\":\"1\"})", lastSdkCall());
        send(GameEventType.MIANYOU_MSG_OPEN_SVIP_GIFTBAG_REQ, "{\"eventType\":\"svip\"}");
        // The payload's eventType key arrives lowercased as eventtype.
        assertEquals("extendMethod(exampleMethod, {\"eventtype\":\"svip\"})", lastSdkCall());
        send(GameEventType.MIANYOU_MSG_OPEN_USERINFO_NOTIFY, "{}");
        assertEquals("extendMethod(startUserManifest, {\"type\":\"1\"})", lastSdkCall());
        send(GameEventType.MIANYOU_MSG_OPEN_SCQRCODE_NOTIFY, "{}");
        assertEquals("extendMethod(scanQRCode, {\"type\":\"1\"})", lastSdkCall());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void sharesSendTheFieldsAndTheImagesAsMediaStoreUris() throws Exception {
        // Each share inserts two images, so the two successful shares use Uris 1 to 4.
        for (int i = 1; i <= 4; i++) {
            shadowOf(activity.getContentResolver()).registerOutputStreamSupplier(
                    Uri.parse("content://media/external/images/media/" + i), ByteArrayOutputStream::new);
        }
        String shareFile = new File("src/main/assets/share.png").getAbsolutePath();
        String payload = "{\"title\":\"t\",\"desc\":\"d\",\"hashtag_ids\":\"1\",\"group_label_id\":\"2\",\"path\":\"share.png\","
                + "\"shareFilePath\":\"" + shareFile + "\"}";
        // desc is sent as contents, and the images as footer_image_urls with the slashes escaped
        // as fastjson writes them.
        String fields = "{\"title\":\"t\",\"contents\":\"d\",\"hashtag_ids\":\"1\",\"group_label_id\":\"2\",\"footer_image_urls\":"
                + "[\"content:\\/\\/media\\/external\\/images\\/media\\/";
        send(GameEventType.MIANYOU_MSG_OPEN_HUAWEI_SHARE_NOTIFY, payload);
        assertEquals("extendMethod(HWShare, " + fields + "1\",\"content:\\/\\/media\\/external\\/images\\/media\\/2\"]})", lastSdkCall());
        // The path asset ends up copied into the cache folder.
        assertTrue(new File(activity.getCacheDir(), "share.png").isFile());
        send(GameEventType.MIANYOU_MSG_OPEN_TAPTAP_SHARE_NOTIFY, payload);
        assertEquals("extendMethod(TapTapShare, " + fields + "3\",\"content:\\/\\/media\\/external\\/images\\/media\\/4\"]})", lastSdkCall());
        // A missing asset and a missing file give no Uri, but the array is still sent.
        send(GameEventType.MIANYOU_MSG_OPEN_HUAWEI_SHARE_NOTIFY, "{\"path\":\"missing.png\",\"shareFilePath\":\"/no/such.png\"}");
        // Fields missing from the payload are left out; only the empty image array remains.
        assertEquals("extendMethod(HWShare, {\"footer_image_urls\":[]})", lastSdkCall());
        assertNull(ComMgr.getInstance().getAssetsCacheFile(activity, "missing.png"));
    }

    @Test
    public void taptapShareToastsWhenTapTapIsMissingOrOld() {
        // SDK answers -1 and -2 each lead to their own toast.
        Host.sdkAnswering(-1);
        send(GameEventType.MIANYOU_MSG_OPEN_TAPTAP_SHARE_NOTIFY, "{\"title\":\"t\"}");
        assertEquals("未安装taptap", ShadowToast.getTextOfLatestToast());
        Host.sdkAnswering(-2);
        send(GameEventType.MIANYOU_MSG_OPEN_TAPTAP_SHARE_NOTIFY, "{\"title\":\"t\"}");
        assertEquals("此版本TAPTAP不支持分享,请更新TAPTAP到最新版本", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wordFilterRepliesTheFilteredText() {
        send(GameEventType.MIANYOU_MSG_OPEN_FILTER_SENTIVE_WORDS_REQ, "{\"text\":\"hello\",\"filterType\":2}");
        // filterType is sent as text_scene.
        assertEquals("extendMethod(uic_filter, {\"text\":\"hello\",\"text_scene\":2})", lastSdkCall());
        JSONObject resp = reply(GameEventType.MIANYOU_MSG_OPEN_FILTER_SENTIVE_WORDS_RESP);
        assertEquals("success", resp.getString("state"));
        assertEquals("hello", resp.getString("result"));
    }

    @Test
    public void miniGameStartsWeComOnlyAboveSdkVersion2_14_0() {
        String payload = "{\"guide_key\":\"brand\",\"serverID\":\"1\",\"roleID\":\"r1\"}";
        send(GameEventType.MIANYOU_MSG_OPEN_MINIGAME_NOTIFY, payload);
        // With the default SDK version the call is made, and the SDK's answer produces the failure
        // toast.
        assertEquals("startWorkWechat(brand, 1, r1)", lastSdkCall());
        assertEquals("跳转失败", ShadowToast.getTextOfLatestToast());
        Object version = MainSDK.getSdkBaseConfig().get("SDK_VERSION");
        try {
            // Both versions are refused, so they aren't compared as plain text: as text, "2.9.0"
            // would sort after "2.14.0" and pass.
            for (String older : new String[]{"2.9.0", "2.14.0"}) {
                MainSDK.getSdkBaseConfig().put("SDK_VERSION", older);
                send(GameEventType.MIANYOU_MSG_OPEN_MINIGAME_NOTIFY, payload);
                assertEquals(older, "旧版本不包含这个功能，无需显示", ShadowToast.getTextOfLatestToast());
            }
        } finally {
            // The base config is shared, so the version is restored even when an assertion fails.
            MainSDK.getSdkBaseConfig().put("SDK_VERSION", version);
        }
        // Only the first send reached startWorkWechat.
        assertEquals(1, Host.sdkCallCount("startWorkWechat("));
    }

    @Test
    public void gamePersonalCenterRepliesOnCodeZero() {
        send(GameEventType.MIANYOU_MSG_OPEN_GAME_PERSONALCENTER_REQ, "{\"nickName\":\"hero\",\"headUrl\":\"face.png\",\"roleID\":\"r1\"}");
        // headUrl becomes faceImage in the GameRoleData.
        assertEquals("getPersonalCenter(GameRoleData{roleId=r1, nickName=hero, faceImage=face.png})", lastSdkCall());
        assertEquals("MIANYOU_MSG_OPEN_GAME_PERSONALCENTER_RESP",
                Host.reply(GameEventType.MIANYOU_MSG_OPEN_GAME_PERSONALCENTER_RESP.getValue()));
    }

    @Test
    public void questionnaireInTheUserCenterNotifiesTheReward() {
        init();
        send(GameEventType.MIANYOU_MSG_OPEN_PERSERNALCENTER_NOTIFY, "{}");
        // The questionnaire button in the user center reaches the question listener that init
        // registered.
        Host.clickInDialog("填写问卷");
        assertEquals("MIANYOU_MSG_QUESTION_RWARD_NOTIFY", Host.reply(GameEventType.MIANYOU_MSG_QUESTION_RWARD_NOTIFY.getValue()));
    }

    @Test
    public void unknownEventIsDropped() {
        MianyouMgr.getInstance().handleGameEvent("{\"eventType\":\"OTHER\",\"msg\":\"{}\"}");
        assertEquals(0, Host.received().size());
        // Only the two calls made during setUp are recorded, so the unknown type reached no SDK
        // method.
        assertEquals(2, Host.sdkCalls().size());
    }

    @Test
    public void backKeyNotifiesOnceAPress() {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Both the down and the up event reach MianyouMgr, yet the game gets one notify and the
        // SDK's onBackPressed runs once for the press.
        assertEquals(1, Host.received().size());
        assertEquals("MIANYOU_MSG_BACK_KEY_DOWN_NOTIFY", Host.reply(GameEventType.MIANYOU_MSG_BACK_KEY_DOWN_NOTIFY.getValue()));
        assertEquals(1, Host.sdkCallCount("onBackPressed("));
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void appActivityForwardsLifecycleResultsAndPermissions() {
        Intent request = new Intent("pick");
        // The result arrives through startActivityForResult and receiveResult, so it reaches
        // onActivityResult by the framework's own path rather than by a direct call.
        activity.startActivityForResult(request, 7);
        shadowOf(activity).receiveResult(request, -1, null);
        activity.onRequestPermissionsResult(3, new String[]{Manifest.permission.CAMERA}, new int[]{0});
        Intent intent = new Intent("open");
        controller.newIntent(intent);
        controller.pause().stop().restart().destroy();
        List<String> calls = Host.sdkCalls();
        assertTrue(calls.contains("onActivityResult(" + activity + ", 7, -1, null)"));
        assertTrue(calls.contains("onRequestPermissionsResult(" + activity + ", 3, [android.permission.CAMERA], [0])"));
        assertTrue(calls.contains("onNewIntent(" + activity + ", " + intent + ")"));
        Host.assertLifecycleReached(activity);
    }
}
