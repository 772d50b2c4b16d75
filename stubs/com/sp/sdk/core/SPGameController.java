// Stand-in for the game-platform SDK, which no registry serves. Sign-in, billing, ads and real-name
// checks are not rebuilt: each call logs one line under the tag "SPGameController" naming the call
// and its arguments, and answers its callback at once on the caller's thread.
package com.sp.sdk.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.sp.sdk.activity.MainDialog;
import com.sp.sdk.core.callback.AccLogoutCallback;
import com.sp.sdk.core.callback.CertificationCallback;
import com.sp.sdk.core.callback.CertificationInfoCallback;
import com.sp.sdk.core.callback.ExitListener;
import com.sp.sdk.core.callback.ExtendCallback;
import com.sp.sdk.core.callback.InitCallback;
import com.sp.sdk.core.callback.LoginCallback;
import com.sp.sdk.core.callback.LogoutCallback;
import com.sp.sdk.core.callback.PayCallback;
import com.sp.sdk.core.callback.PersonalCallback;
import com.sp.sdk.core.callback.QuestionCallback;
import com.sp.sdk.core.callback.RewardVideoCallback;
import com.sp.sdk.core.callback.WorkWxCallback;
import com.sp.sdk.entity.GameData;
import com.sp.sdk.entity.GameRoleData;
import com.sp.sdk.entity.LoginResult;
import com.sp.sdk.entity.PayOrder;

import org.json.JSONObject;

import java.util.Arrays;
import java.util.UUID;

public class SPGameController {
    public static final String TAG = "SPGameController";

    private static SPGameController instance;

    /** The activity of the last init, which the SDK's own dialogs open on. */
    private Activity activity;
    private boolean initialised;
    /** The signed-in account; null when signed out. */
    private LoginResult session;
    private boolean paid;
    private LogoutCallback logoutListener;
    private AccLogoutCallback accLogoutListener;
    private QuestionCallback questionListener;

    public static SPGameController getInstance() {
        if (instance == null) {
            instance = new SPGameController();
        }
        return instance;
    }

    private static void log(String call, Object... args) {
        String list = Arrays.deepToString(args);
        Log.i(TAG, call + "(" + list.substring(1, list.length() - 1) + ")");
    }

    /** Answers 1 when the game config holds a game_id, else 404. */
    public void onCreate(Activity activity, Bundle savedInstanceState, int mode, InitCallback callback) {
        log("onCreate", activity, savedInstanceState, mode);
        this.activity = activity;
        Object gameId = MainSDK.getGameConfig().get("game_id");
        if (gameId == null || gameId.toString().isEmpty()) {
            callback.onResult(404, "游戏配置缺少game_id");
            return;
        }
        initialised = true;
        callback.onResult(1, "初始化成功");
    }

    public void setLogoutListener(LogoutCallback listener) {
        log("setLogoutListener");
        logoutListener = listener;
    }

    public void setAccLogoutListener(AccLogoutCallback listener) {
        log("setAccLogoutListener");
        accLogoutListener = listener;
    }

    public void setQuestionListener(QuestionCallback listener) {
        log("setQuestionListener");
        questionListener = listener;
    }

    /** Before init: 404. After: a guest account that stays signed in until logout. */
    public void login(LoginCallback callback) {
        log("login");
        if (!initialised) {
            callback.onResult(new LoginResult(404, "SDK未初始化", null, null, null));
            return;
        }
        if (session == null) {
            String id = UUID.randomUUID().toString();
            session = new LoginResult(1, "登录成功", "guest_" + id.substring(0, 8),
                    UUID.randomUUID().toString(), String.valueOf(System.currentTimeMillis() / 1000));
        }
        callback.onResult(session);
    }

    public void logout() {
        log("logout");
        session = null;
        if (logoutListener != null) {
            logoutListener.onResult();
        }
    }

    public void accountLogout() {
        log("accountLogout");
        session = null;
        if (accLogoutListener != null) {
            accLogoutListener.onResult(1, "账号已注销");
        }
    }

    /** The SDK's user center: confirm logs out, other completes a questionnaire. */
    public void getPersonalCenter() {
        log("getPersonalCenter");
        if (activity == null) {
            return;
        }
        final MainDialog dialog = new MainDialog(activity);
        dialog.setTitleText("用户中心");
        dialog.setTipText(session == null ? "未登录" : "账号: " + session.getUsername());
        dialog.setConfimText("退出登录");
        dialog.setOtherText("填写问卷");
        dialog.setOnConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                logout();
            }
        });
        dialog.setOnOhterListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (questionListener != null) {
                    questionListener.onResult(0, "问卷已完成");
                }
            }
        });
        dialog.show();
    }

    /** Billing answers unpaid; only a test's own call switches it to paid. */
    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public void pay(String price, String extendInfo, String productId, String productName, PayCallback callback) {
        log("pay", price, extendInfo, productId, productName);
        if (!paid) {
            callback.onResult(new PayOrder(404, "未支付", null, price, productName));
            return;
        }
        callback.onResult(new PayOrder(1, "支付成功", UUID.randomUUID().toString(), price, productName));
    }

    /** An ad that ends at once. */
    public void getRewardVideo(RewardVideoCallback callback) {
        log("getRewardVideo");
        callback.onResult(0, "奖励已发放");
        callback.onAdClose("广告已关闭");
    }

    /** Confirm answers 1 (verified), other answers 404 (closed by the user). */
    public void showCertification(final CertificationCallback callback) {
        log("showCertification");
        answerDialog("实名认证", "请填写姓名和身份证号", "提交认证", "关闭", new ExitListener() {
            @Override
            public void onExit(int status, String msg) {
                callback.onResult(status, msg);
            }
        });
    }

    /** 11 with an adult age when MasterAPI.isRealAuth is set, else 9 with age 0. */
    public void getCertificationInfo(CertificationInfoCallback callback) {
        log("getCertificationInfo");
        if (MasterAPI.getInstance().isRealAuth) {
            callback.onResult(11, 20, "已实名认证");
        } else {
            callback.onResult(9, 0, "未实名认证");
        }
    }

    /** Confirm answers 1 (leave the game), other answers 404 (stay). */
    public void exit(ExitListener listener) {
        log("exit");
        answerDialog("退出游戏", "确定要退出游戏吗?", "退出", "继续游戏", listener);
    }

    private void answerDialog(String title, String tip, String confirmText, String otherText,
                              final ExitListener listener) {
        final MainDialog dialog = new MainDialog(activity);
        dialog.setCancelIsGone(true);
        dialog.setTitleText(title);
        dialog.setTipText(tip);
        dialog.setConfimText(confirmText);
        dialog.setOtherText(otherText);
        dialog.setOnConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onExit(1, "确认");
            }
        });
        dialog.setOnOhterListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onExit(404, "用户关闭");
            }
        });
        dialog.show();
    }

    /** Answers 0; uic_filter gives back the given text, as there is no word list here. */
    public void extendMethod(Activity activity, String method, JSONObject params, ExtendCallback callback) {
        log("extendMethod", method, params);
        callback.onResult(0, "uic_filter".equals(method) ? params.optString("text") : "");
    }

    /** There is no WeCom app here, so it always fails. */
    public void startWorkWechat(Activity activity, String brandTag, String serverId, String roleId,
                                WorkWxCallback callback) {
        log("startWorkWechat", brandTag, serverId, roleId);
        callback.onFailure(-1, "未安装企业微信");
    }

    public void getPersonalCenter(GameRoleData roleData, PersonalCallback callback) {
        log("getPersonalCenter", roleData);
        callback.onResult(0, "");
    }

    public void setGameData(GameData data, int dataType) {
        log("setGameData", data, dataType);
    }

    public void validUser(String serverId, int onlineTime) {
        log("validUser", serverId, onlineTime);
    }

    public void getBanner(int posY) {
        log("getBanner", posY);
    }

    public void getUnifiedAD() {
        log("getUnifiedAD");
    }

    public void getFullScreenVideo() {
        log("getFullScreenVideo");
    }

    public void getDrawFeed() {
        log("getDrawFeed");
    }

    public void getPackageCenter() {
        log("getPackageCenter");
    }

    public void getServiceCenter() {
        log("getServiceCenter");
    }

    public void onStart(Activity activity) {
        log("onStart", activity);
    }

    public void onResume(Activity activity) {
        log("onResume", activity);
    }

    public void onPause(Activity activity) {
        log("onPause", activity);
    }

    public void onStop(Activity activity) {
        log("onStop", activity);
    }

    public void onRestart(Activity activity) {
        log("onRestart", activity);
    }

    public void onDestroy(Activity activity) {
        log("onDestroy", activity);
    }

    public void onBackPressed(Activity activity) {
        log("onBackPressed", activity);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        log("onNewIntent", activity, intent);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        log("onActivityResult", activity, requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        log("onRequestPermissionsResult", activity, requestCode, permissions, grantResults);
    }
}
