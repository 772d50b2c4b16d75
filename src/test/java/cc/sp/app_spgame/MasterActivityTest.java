/*
 * Exercises the demo MasterActivity under Robolectric by clicking its buttons and checking toasts,
 * dialogs and the SDK calls that Host records. setUp resets Host and each test calls start itself,
 * so a test can first remove game_id from MainSDK's config and make init fail. Host.sdkAnswering
 * sets the code the SDK answers with, and Host.clickInDialog presses a labelled button in the open
 * SDK dialog. tearDown restores the static MainSDK.isReview flag so that review mode never leaks
 * into the next test.
 */
package cc.sp.app_spgame;

import android.Manifest;
import android.content.Intent;
import android.widget.EditText;

import com.sp.sdk.core.MainSDK;
import com.sp.sdk.core.MasterAPI;
import com.sp.sdk.core.SPGameController;
import com.sp.sdkmake.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import support.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MasterActivityTest {
    /**
     * Kept so a test can drive newIntent, pause, stop, restart and destroy on the same activity
     * later.
     */
    private ActivityController<MasterActivity> controller;
    private MasterActivity activity;

    @Before
    public void setUp() {
        Host.reset();
    }

    @After
    public void tearDown() {
        // isReview is static, so without this reset reviewModeStopsBeforePay would block payment
        // in every later test.
        MainSDK.isReview = false;
    }

    private void start() {
        // setup takes the activity through create and resume, which is when the SDK's onCreate is
        // recorded and a successful init fills the role fields.
        controller = Robolectric.buildActivity(MasterActivity.class).setup();
        activity = controller.get();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    private String text(int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void startPrefillsTheGameIdAndInitFillsTheSampleRole() {
        start();
        assertEquals("1001", text(R.id.gameidInput));
        assertEquals("恶魔猎人", text(R.id.name));
        assertEquals("1", text(R.id.serverid));
        assertEquals("沙城1服", text(R.id.serverid_name));
        assertEquals("斧头帮", text(R.id.partyName));
        assertEquals("1", text(R.id.level));
        // One onCreate call shows that start initialised the SDK exactly once.
        assertEquals(1, Host.sdkCallCount("onCreate("));
    }

    @Test
    public void failedInitLeavesTheRoleFieldsEmptyAndLoginToastsTheSdkMessage() {
        // Removing game_id before start makes the SDK init fail, so the activity never fills the
        // fields.
        MainSDK.getGameConfig().remove("game_id");
        start();
        assertEquals("", text(R.id.gameidInput));
        assertEquals("", text(R.id.name));
        click(R.id.login);
        assertEquals("SDK未初始化", ShadowToast.getTextOfLatestToast());
        // Not signed in, so logout is refused.
        click(R.id.logout);
        assertEquals("您还没登录呢", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginSignsInOnceAndRefusesASecondLogin() {
        start();
        click(R.id.login);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        click(R.id.login);
        assertEquals("您已经登录,请先登出再登录", ShadowToast.getTextOfLatestToast());
        // The second click is refused before it reaches the SDK, so login( is recorded only once.
        assertEquals(1, Host.sdkCallCount("login("));
    }

    @Test
    public void logoutIsRefusedWhenSignedOutAndOtherwiseSignsOut() {
        start();
        click(R.id.logout);
        assertEquals("您还没登录呢", ShadowToast.getTextOfLatestToast());
        assertEquals(0, Host.sdkCallCount("logout("));
        click(R.id.login);
        click(R.id.logout);
        assertEquals("登出成功", ShadowToast.getTextOfLatestToast());
        click(R.id.login);
        // After logout, login is accepted again, giving two login( calls in all.
        assertEquals(2, Host.sdkCallCount("login("));
    }

    @Test
    public void logoutInsideTheSdkUserCenterClearsTheUser() {
        start();
        click(R.id.login);
        // Opens the SDK's user center directly; its logout button must reach the activity's
        // listener and clear the user, otherwise the later login would be refused.
        SPGameController.getInstance().getPersonalCenter();
        Host.clickInDialog("退出登录");
        assertEquals("登出成功", ShadowToast.getTextOfLatestToast());
        click(R.id.login);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rewardVideoToastsResultCloseAndError() {
        start();
        click(R.id.valid_user);
        // One reward click shows two toasts: the result with code 0 and the close notice.
        assertTrue(ShadowToast.showedToast("code:0  message:奖励已发放"));
        assertTrue(ShadowToast.showedToast("message:广告已关闭"));
        Host.sdkAnswering(-1);
        click(R.id.valid_user);
        // The second click, answered with -1, also shows two toasts, the last one carrying a null
        // message, so four are shown in all.
        assertEquals("code:-1  message:null", ShadowToast.getTextOfLatestToast());
        assertEquals(4, ShadowToast.shownToastCount());
    }

    @Test
    public void certificationInTheSdkTurnsTheDialogIntoTheReward() {
        start();
        click(R.id.certification);
        // The first dialog offers to verify later. Verifying inside the SDK replaces it with the
        // reward dialog, so that offer disappears.
        assertTrue(Host.dialogView("稍后认证") != null);
        Host.clickInDialog("实名认证");
        Host.clickInDialog("提交认证");
        assertTrue(MasterAPI.getInstance().isRealAuth);
        assertNull(Host.dialogView("稍后认证"));
        Host.clickInDialog("领取奖励");
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        assertNull(Host.openDialog());
    }

    @Test
    public void certificationClosedInTheSdkClosesTheDialog() {
        start();
        click(R.id.certification);
        Host.clickInDialog("实名认证");
        // Closing the SDK's verification screen closes the demo dialog as well and leaves
        // isRealAuth unset.
        Host.clickInDialog("关闭");
        assertNull(Host.openDialog());
        assertFalse(MasterAPI.getInstance().isRealAuth);
    }

    @Test
    public void verifiedUserGetsTheRewardDialog() {
        start();
        // A user who is already verified skips the SDK's verification and goes straight to the
        // reward dialog.
        MasterAPI.getInstance().isRealAuth = true;
        click(R.id.certification);
        assertNull(Host.dialogView("稍后认证"));
        Host.clickInDialog("领取奖励");
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, Host.sdkCallCount("showCertification("));
    }

    @Test
    public void certificationInfoToastsStatusAndAge() {
        start();
        click(R.id.certificationinfo);
        // An unverified user gets status 9 and age 0 from the SDK and a verified one gets 11 and
        // 20; both values appear in the toast.
        assertEquals("未实名认证   是否成年: 9年龄 :0", ShadowToast.getTextOfLatestToast());
        MasterAPI.getInstance().isRealAuth = true;
        click(R.id.certificationinfo);
        assertEquals("已实名认证   是否成年: 11年龄 :20", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void certificationInfoStatusNineClearsRealAuthAndTenAndElevenSetIt() {
        start();
        for (int status : new int[]{9, 10, 11}) {
            Host.sdkAnswering(status);
            // isRealAuth starts opposite to what each status should produce, so the assertion
            // proves the click changed it: 9 clears it, 10 and 11 set it.
            MasterAPI.getInstance().isRealAuth = status == 9;
            click(R.id.certificationinfo);
            assertEquals("status " + status, status != 9, MasterAPI.getInstance().isRealAuth);
        }
    }

    @Test
    public void payIsRefusedWhenSignedOutAndSendsTheDefaultPrice() {
        start();
        click(R.id.pay);
        assertEquals("请先登录再进行支付", ShadowToast.getTextOfLatestToast());
        assertEquals(0, Host.sdkCallCount("pay("));
        click(R.id.login);
        click(R.id.pay);
        // With the form left as started, the last recorded call carries the default price of 0.1
        // and the default product fields.
        assertEquals("pay(0.1, sp_test_pay, 商品ID, 商品名字(例如:元宝))", Host.sdkCalls().get(Host.sdkCalls().size() - 1));
        // The unpaid SDK answers status 404, which is passed into the toast.
        assertEquals("STATUS: 404MSG: 未支付", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void paidOrderIsLogged() {
        start();
        click(R.id.login);
        // setPaid makes the SDK report the order as paid, and the activity logs it under the pay
        // tag with the typed price.
        SPGameController.getInstance().setPaid(true);
        type(R.id.price, "6");
        click(R.id.pay);
        List<ShadowLog.LogItem> logged = ShadowLog.getLogsForTag("pay");
        assertEquals(1, logged.size());
        assertTrue(logged.get(0).msg.startsWith("1  PayOrder{status=1, msg=支付成功"));
        assertTrue(logged.get(0).msg.contains("price=6"));
    }

    @Test
    public void reviewModeStopsBeforePay() {
        start();
        click(R.id.login);
        // Review mode is checked after sign-in and before the SDK's pay call.
        MainSDK.isReview = true;
        click(R.id.pay);
        assertEquals("需要根据实名状态去限制支付服务", ShadowToast.getTextOfLatestToast());
        assertEquals(0, Host.sdkCallCount("pay("));
    }

    @Test
    public void roleReportSendsEveryField() {
        start();
        type(R.id.level, "12");
        click(R.id.updategamedata);
        String call = Host.sdkCalls().get(Host.sdkCalls().size() - 1);
        assertTrue(call, call.startsWith("setGameData(GameData{"));
        assertTrue(call, call.contains("roleName=恶魔猎人"));
        assertTrue(call, call.contains("level=12, partyName=斧头帮, serverid=1, serverName=沙城1服"));
        // The GameData is followed by a second argument, 2.
        assertTrue(call, call.endsWith("}, 2)"));
    }

    @Test
    public void roleReportNeedsARoleName() {
        start();
        type(R.id.name, "");
        click(R.id.updategamedata);
        assertEquals("请填写角色名", ShadowToast.getTextOfLatestToast());
        // An empty role name is refused before the SDK is called.
        assertEquals(0, Host.sdkCallCount("setGameData("));
    }

    @Test
    public void reinitStoresTheGameIdOnSuccessOnly() {
        start();
        type(R.id.gameidInput, "");
        click(R.id.init);
        assertEquals("您还没输入GameID", ShadowToast.getTextOfLatestToast());
        // An empty id is refused before the SDK, so onCreate is still counted once, from start.
        assertEquals(1, Host.sdkCallCount("onCreate("));
        type(R.id.gameidInput, "1002");
        click(R.id.init);
        assertEquals("重新初始化成功,GameID为 1002", ShadowToast.getTextOfLatestToast());
        assertEquals("1002", MasterAPI.getInstance().getGameParams().getGameId());
        // With game_id removed the next re-init fails and the stored id stays 1002, so an id is
        // kept only on success.
        MainSDK.getGameConfig().remove("game_id");
        type(R.id.gameidInput, "1003");
        click(R.id.init);
        assertEquals("1002", MasterAPI.getInstance().getGameParams().getGameId());
    }

    @Test
    public void refreshClearsTheH5Cache() {
        start();
        click(R.id.refresh);
        assertEquals("清空APP H5 缓存", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backAsksTheSdkAndStaysWhenTheExitIsDeclined() {
        start();
        // The SDK shows its exit dialog; declining the exit leaves the activity unfinished.
        activity.onBackPressed();
        assertEquals(1, Host.sdkCallCount("onBackPressed("));
        Host.clickInDialog("继续游戏");
        assertFalse(activity.isFinishing());
    }

    @Test
    public void lifecycleResultsPermissionsAndNewIntentReachTheSdk() {
        start();
        // Results and permissions are called directly, while the new intent and lifecycle go
        // through the controller, so the framework delivers them to MasterActivity.
        activity.onActivityResult(7, -1, null);
        activity.onRequestPermissionsResult(3, new String[]{Manifest.permission.CAMERA}, new int[]{0});
        Intent intent = new Intent("open");
        controller.newIntent(intent);
        controller.pause().stop().restart().destroy();
        assertEquals(intent, activity.getIntent());
        List<String> calls = Host.sdkCalls();
        assertTrue(calls.contains("onActivityResult(" + activity + ", 7, -1, null)"));
        assertTrue(calls.contains("onRequestPermissionsResult(" + activity + ", 3, [android.permission.CAMERA], [0])"));
        assertTrue(calls.contains("onNewIntent(" + activity + ", " + intent + ")"));
        Host.assertLifecycleReached(activity);
    }
}
