/*
 * Routes requests from the game to SPGameController and turns the controller's callbacks into
 * replies for the game. A request enters handleGameEvent as a JSON string with an eventType and a
 * msg field. The matching private handler parses msg itself, calls the controller, and, where a
 * reply exists, builds a small map, serializes it with fastjson and sends it back under the
 * matching response event type. The logout, account deletion and question-reward replies depend on
 * listeners that initMianYouSDK registers only after a successful init. The lifecycle methods at
 * the end pass Activity callbacks on to the same controller.
 */
package com.torvelor;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;

import com.alibaba.fastjson.JSONObject;
import com.sp.sdk.core.MainSDK;
import com.sp.sdk.core.MasterAPI;
import com.sp.sdk.core.SPGameController;
import com.sp.sdk.core.callback.AccLogoutCallback;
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
import com.sp.sdk.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.javascript.AppActivity;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * Bridges JSON events from the game to SPGameController and sends each result back through
 * PlatFormMgr.sendMsgToGame as a JSON string. Events and SDK calls cast mContext to AppActivity,
 * so preInit must receive an AppActivity before any event arrives.
 */
public class MianyouMgr {
    // 实例对象
    private static MianyouMgr instance;

    // 上下文对象
    private Context mContext = null;
    // 冷启动savedInstanceState对象
    private Bundle mBundle = null;
    // TAG
    private String TAG = "MianyouMgr";
    // 面游SDK初始化标识
    private Boolean mIsInit = false;

    /**
     * Creates the single instance on first call and returns it afterwards. Every caller therefore
     * shares the same mContext, mBundle and mIsInit.
     */
    public static MianyouMgr getInstance(){
        if (instance == null){
            instance = new MianyouMgr();
        }
        return instance;
    }

    public void init(String staticParams){

    }

    /**
     * Stores the Activity and its saved state for later calls. mBundle is read only when
     * initMianYouSDK calls onCreate, so preInit has to run before the first init request. Calling
     * it again replaces both values.
     */
    public void preInit(Context context, Bundle savedInstanceState){
        mContext = context;
        mBundle = savedInstanceState;
    }

    /**
     * Dispatches one game request. The work is posted to the UI thread, so this returns before any
     * handler runs. Requests arriving in a row are handled in the order they were posted. An
     * eventType that matches no branch gets no reply at all.
     */
    public void handleGameEvent(final String msg) {
        ((AppActivity)mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The message must carry an eventType key. A missing key leaves eventType null,
                // and the first equals call then throws inside the posted Runnable.
                JSONObject jsonParas = JSONObject.parseObject(msg);
                String eventType = jsonParas.getString("eventType");
                // msgDetail holds the raw msg value as a string. Each handler that needs it runs
                // its own parse, and handlers with no parameters ignore it.
                String msgDetail = jsonParas.getString("msg");

                // 面游初始化请求
                if (eventType.equals(GameEventType.MIANYOU_MSG_INIT_REQ.getValue())) {
                    initMianYouSDK();
                }
                // 注销
                else if (eventType.equals(GameEventType.MIANYOU_MSG_LOGOUT_REQ.getValue())) {
                    logOutApp();
                }
                // 删除账号
                else if (eventType.equals(GameEventType.MIANYOU_MSG_DELACCOUNT_REQ.getValue())) {
                    delAccount();
                }
                // 登录
                else if (eventType.equals(GameEventType.MIANYOU_MSG_LOGIN_REQ.getValue())) {
                    loginSDK();
                }
                // 更新角色
                else if (eventType.equals(GameEventType.MIANYOU_MSG_UPDATE_ROLE_DATA_NOTIFY.getValue())) {
                    updateRoleData(msgDetail);
                }
                // 在线时长
                else if (eventType.equals(GameEventType.MIANYOU_MSG_ONLINE_TIME_NOTIFY.getValue())) {
                    updateOnlineTime(msgDetail);
                }
                // 支付
                else if (eventType.equals(GameEventType.MIANYOU_MSG_START_PURCHASE_REQ.getValue())) {
                    startPurchase(msgDetail);
                }
                // 实名认证
                else if (eventType.equals(GameEventType.MIANYOU_MSG_START_CERTIFICATION_REQ.getValue())) {
                    startCertification();
                }
                //  退出
                else if (eventType.equals(GameEventType.MIANYOU_MSG_EXIT_GAME_REQ.getValue())) {
                    exitGame();
                }
                // 显示横幅广告
                else if (eventType.equals(GameEventType.MIANYOU_MSG_SHOW_AD_BANNER_NOTIFI.getValue())) {
                    showADBanner(msgDetail);
                }
                // 显示插屏广告
                else if (eventType.equals(GameEventType.MIANYOU_MSG_SHOW_AD_INTER_NOTIFI.getValue())) {
                    showADInter();
                }
                // 显示全屏广告
                else if (eventType.equals(GameEventType.MIANYOU_MSG_SHOW_AD_FULL_NOTIFI.getValue())) {
                    showADFull();
                }
                // 显示信息流广告
                else if (eventType.equals(GameEventType.MIANYOU_MSG_SHOW_AD_DRAW_FEED_NOTIFI.getValue())) {
                    showADDrawFeed();
                }
                // 显示激励视频广告
                else if (eventType.equals(GameEventType.MIANYOU_MSG_SHOW_AD_REWARD_REQ.getValue())) {
                    showADReward();
                }
                // 打开个人中心
                else if (eventType.equals(GameEventType.MIANYOU_MSG_OPEN_PERSERNALCENTER_NOTIFY.getValue())) {
                    openPersonalCenter();
                }
                // 打开礼包中心
                else if (eventType.equals(GameEventType.MIANYOU_MSG_OPEN_PACKAGELCENTER_NOTIFY.getValue())) {
                    openPackageCenter();
                }
                // 打开客服中心
                else if (eventType.equals(GameEventType.MIANYOU_MSG_OPEN_SERVICECENTER_NOTIFY.getValue())) {
                    openServiceCenter();
                }
                // 华为动态
                else if (eventType.equals(GameEventType.MIANYOU_MSG_OPEN_HUAWEI_MOMENT_NOTIFY.getValue())) {
                    openHuaweiMoment();
                }
                // 华为分享
                else if (eventType.equals(GameEventType.MIANYOU_MSG_OPEN_HUAWEI_SHARE_NOTIFY.getValue())) {
                    huaweiShare(msgDetail);
                }
                // taptap评论
                else if (eventType.equals(GameEventType.MIANYOU_MSG_OPEN_TAPTAP_COMMENT_NOTIFY.getValue())) {
                    openTaptapComment();
                }
                // taptap分享
                else if (eventType.equals(GameEventType.MIANYOU_MSG_OPEN_TAPTAP_SHARE_NOTIFY.getValue())) {
                    taptapShare(msgDetail);
                }
                // SVIP礼包
                else if (eventType.equals(GameEventType.MIANYOU_MSG_OPEN_SVIP_GIFTBAG_REQ.getValue())) {
                    openSvipGiftBag(msgDetail);
                }
                // 过滤敏感词语
                else if (eventType.equals(GameEventType.MIANYOU_MSG_OPEN_FILTER_SENTIVE_WORDS_REQ.getValue())) {
                    filterSensitiveWords(msgDetail);
                }
                //打开小游戏
                else if (eventType.equals(GameEventType.MIANYOU_MSG_OPEN_MINIGAME_NOTIFY.getValue())) {
                    openMiniGame(msgDetail);
                }

                // 用户信息
                else if (eventType.equals(GameEventType.MIANYOU_MSG_OPEN_USERINFO_NOTIFY.getValue())) {
                    openUserInfo();
                }
                // 打开游戏个人中心
                else if (eventType.equals(GameEventType.MIANYOU_MSG_OPEN_GAME_PERSONALCENTER_REQ.getValue())) {
                    openGamePersonalCenter(msgDetail);
                }
                // 扫码
                else if (eventType.equals(GameEventType.MIANYOU_MSG_OPEN_SCQRCODE_NOTIFY.getValue())) {
                    openScanQRCode();
                }
            }
        });
    }
    // 面游SDK初始化
    private void initMianYouSDK()
    {
        // mIsInit is set only by a successful onCreate callback. A repeated init request then gets
        // a success reply carrying the package name, without calling onCreate again or registering
        // the listeners a second time.
        if (mIsInit)
        {
            System.out.println("SDK已经初始化成功了，直接返回成功");
            Map map = new HashMap();
            map.put("state", "success");
            map.put("pca", mContext.getPackageName());
            String resp = JSONObject.toJSONString(map);
            PlatFormMgr.getInstance().sendMsgToGame(GameEventType.MIANYOU_MSG_INIT_RESP.getValue(),
                    resp);
            return;
        }

        // mBundle is the saved state from preInit, which can be null on a first launch. The reply
        // is sent from this callback, not from initMianYouSDK.
        SPGameController.getInstance().onCreate((AppActivity) mContext, mBundle,
                1, new InitCallback() {
                    @Override
                    public void onResult(final int code, final String msg) {
                        Map map = new HashMap();
                        // Only codes 1 and 404 are mapped. Any other code skips both cases and
                        // sends a reply holding just "pca", with no "state" key.
                        switch (code) {
                            case 1: {
                                map.put("state", "success");

                                // These three listeners are the only places that send the logout,
                                // account-deletion and question-reward messages. Until an init
                                // succeeds, logOutApp and delAccount produce no reply to the game.
                                SPGameController.getInstance().setLogoutListener(new LogoutCallback() {
                                    @Override
                                    public void onResult() {
                                        PlatFormMgr.getInstance().sendMsgToGame(GameEventType.MIANYOU_MSG_LOGOUT_RESP.getValue(),
                                                "MIANYOU_MSG_LOGOUT_RESP");
                                    }
                                });

                                SPGameController.getInstance().setAccLogoutListener(new AccLogoutCallback() {
                                    @Override
                                    public void onResult(int resCode, String msg) {
                                        PlatFormMgr.getInstance().sendMsgToGame(GameEventType.MIANYOU_MSG_DELACCOUNT_RESP.getValue(),
                                                "MIANYOU_MSG_DELACCOUNT_RESP");
                                    }
                                });

                                SPGameController.getInstance().setQuestionListener(new QuestionCallback() {
                                    @Override
                                    public void onResult(int resCode, String msg) {
                                        // Only resCode 0 notifies the game. Any other result code
                                        // is dropped silently.
                                        if (resCode == 0) {
                                            PlatFormMgr.getInstance().sendMsgToGame(GameEventType.MIANYOU_MSG_QUESTION_RWARD_NOTIFY.getValue(),
                                                    "MIANYOU_MSG_QUESTION_RWARD_NOTIFY");
                                        }
                                    }
                                });

                                // The flag is set after the listeners are registered. A later init
                                // request therefore short-circuits without registering duplicates.
                                mIsInit = true;
                                break;
                            }
                            // Example: code 404 with msg "timeout" gives
                            // {"state":"fail","msg":"timeout","pca":<package>} and a long toast.
                            // With a null msg, "msg" is sent as an empty string.
                            case 404: {
                                map.put("state", "fail");

                                String err;
                                if (msg != null) {
                                    map.put("msg", msg);
                                    err = msg + ",退出重试";
                                } else {
                                    map.put("msg", "");
                                    err = "退出重试";
                                }

                                ToastUtils.clientToastLong((AppActivity) mContext,
                                        "游戏初始化失败，err: " + err);
                                break;
                            }
                        }
                        // "pca" is added after the switch, so it is present for every code,
                        // including unmapped ones.
                        map.put("pca", mContext.getPackageName());
                        String resp = JSONObject.toJSONString(map);
                        PlatFormMgr.getInstance().sendMsgToGame(GameEventType.MIANYOU_MSG_INIT_RESP.getValue(),
                                resp);
                    }
                });
    }

    // 登录
    private void loginSDK() {
        // The login result is posted back to the UI thread before the reply is built, which keeps
        // the reply on the same thread as handleGameEvent.
        SPGameController.getInstance().login(new LoginCallback() {
            @Override
            public void onResult(final LoginResult response) {
                ((AppActivity)mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Map map = new HashMap();
                        // Status 1 reports the user name, token and timestamp. isAuth is read from
                        // MasterAPI at the moment the callback runs.
                        switch (response.getStatus()) {
                            case 1: {
                                Boolean isRealAuth = MasterAPI.getInstance().isRealAuth;
                                map.put("state", "success");
                                map.put("userID", response.getUsername());
                                map.put("pca", mContext.getPackageName());
                                map.put("token", response.getToken());
                                // Concatenating with "" turns the timestamp into a string, so the
                                // game receives every login field as text.
                                map.put("timestamp", response.getTimestamp() + "");
                                if (isRealAuth) {
                                    map.put("isAuth", "YES");
                                } else {
                                    map.put("isAuth", "NO");
                                }
                                break;
                            }
                            // Status 404 sends only "state":"fail". Any other status sends an
                            // empty object "{}".
                            case 404: {
                                map.put("state", "fail");
                                break;
                            }
                        }
                        String resp = JSONObject.toJSONString(map);
                        PlatFormMgr.getInstance().sendMsgToGame(GameEventType.MIANYOU_MSG_LOGIN_RESP.getValue(),
                                resp);
                    }
                });
            }
        });
    }

    // 注销
    private void logOutApp() {
        // No reply is sent here. The game learns of the logout through the LogoutCallback
        // registered in initMianYouSDK.
        SPGameController.getInstance().logout();
    }

    // 删除账号
    private void delAccount() {
        // As with logout, the reply comes from the AccLogoutCallback registered on a successful
        // init.
        SPGameController.getInstance().accountLogout();
    }

    // 更新角色
    private void updateRoleData(String msgDetail) {
        // Copies the game's role fields into GameData. Several keys change name on the way:
        // "level", "partyName", "vip" and "diamondNum" feed setLevel, setPartyName, setVip and
        // setGamemoney.
        JSONObject jsonParas = JSONObject.parseObject(msgDetail);
        // dataType is unboxed to int, so the key must be present. A missing key makes the unboxing
        // throw.
        int dataType = jsonParas.getInteger("dataType");
        String svrId = jsonParas.getString("serverID");
        String svrName = jsonParas.getString("serverName");
        String roleId = jsonParas.getString("roleId");
        String roleName = jsonParas.getString("roleName");
        String roleType = jsonParas.getString("roleType");
        String roleLevel = jsonParas.getString("level");
        String factionName = jsonParas.getString("partyName");
        String vipLevel = jsonParas.getString("vip");
        String coin = jsonParas.getString("diamondNum");
        // getLongValue returns 0 for a missing key. A role without these timestamps is reported
        // with 0 rather than failing.
        long cTime = jsonParas.getLongValue("roleCTime");
        long lvUpTime = jsonParas.getLongValue("rolechangeTime");
   
        // dataType goes into the GameData object and is also passed to setGameData as its own
        // argument.
        GameData data = new GameData();
        data.setDataType(dataType);
        data.setGamemoney(coin);
        data.setLevel(roleLevel);
        data.setPartyName(factionName);
        data.setRolechangeTime(lvUpTime);
        data.setRoleCTime(cTime);
        data.setRoleId(roleId);
        data.setRoleName(roleName);
        data.setRoleType(roleType);
        data.setServerid(svrId);
        data.setServerName(svrName);
        data.setVip(vipLevel);
        //向面游报备
        SPGameController.getInstance().setGameData(data, dataType);
    }

    // 在线时长
    private void updateOnlineTime(String msgDetail) {
        JSONObject jsonParas = JSONObject.parseObject(msgDetail);
        // Here the key is "serverId" with a lowercase d, unlike "serverID" in updateRoleData.
        // onlineTime is unboxed and must be present.
        int onlineTime = jsonParas.getInteger("onlineTime");
        String serverId = jsonParas.getString("serverId");
        //调用上传在线时长接口
        SPGameController.getInstance().validUser(serverId, onlineTime);
    }

    // 支付
    private void startPurchase(String msgDetail) {
        // The game keys "extend_info", "productID" and "goodsName" map onto pay's second, third
        // and fourth arguments. All four values travel as strings.
        JSONObject jsonParas = JSONObject.parseObject(msgDetail);
        String price = jsonParas.getString("price");
        String extendInfo = jsonParas.getString("extend_info");
        String iapID = jsonParas.getString("productID");
        String prodName = jsonParas.getString("goodsName");
        SPGameController.getInstance().pay(price, extendInfo, iapID, prodName, new PayCallback() {
            @Override
            public void onResult(PayOrder order) {
                // Status 404 replies fail with errCode "404", and status 1 replies success with
                // errCode "0" and the order id. Any other status sends no purchase reply.
                switch (order.getStatus()) {
                    case 404:
                        Map map = new HashMap();
                        map.put("state", "fail");
                        map.put("errCode", order.getStatus() + "");
                        String resp = JSONObject.toJSONString(map);
                        PlatFormMgr.getInstance().sendMsgToGame(GameEventType.MIANYOU_MSG_START_PURCHASE_RESP.getValue(),
                                resp);
                        break;
                    case 1:
                        // Logs the full order on success only.
                        Log.i("pay", order.getStatus() + "  " + order);
                        Map map1 = new HashMap();
                        map1.put("state", "success");
                        map1.put("errCode", "0");
                        map1.put("orderID", order.getOrderid());
                        String resp1 = JSONObject.toJSONString(map1);
                        PlatFormMgr.getInstance().sendMsgToGame(GameEventType.MIANYOU_MSG_START_PURCHASE_RESP.getValue(),
                                resp1);
                        break;
                }
            }
        });
    }

    // 实名认证
    private void startCertification() {
        // Converts the certification status into a named state for the game. The des text is not
        // forwarded.
        SPGameController.getInstance().getCertificationInfo(new CertificationInfoCallback() {
            @Override
            public void onResult(int status, int age, String des) {
                Map map = new HashMap();
                // age is always included as a string. Example: status 11 with age 25 gives
                // {"age":"25","state":"HAS_ADULT"}.
                map.put("age", age + "");
                switch (status) {
                    case 9:
                        map.put("state", "NOT_CERTIFICATION");
                        break;
                    case 10:
                        map.put("state", "HAS_NOT_ADULT");
                        break;
                    case 11:
                        map.put("state", "HAS_ADULT");
                        break;
                }
                // A status other than 9, 10 or 11 still sends a reply, but with only "age" and no
                // "state".
                String resp = JSONObject.toJSONString(map);
                PlatFormMgr.getInstance().sendMsgToGame(GameEventType.MIANYOU_MSG_START_CERTIFICATION_RESP.getValue(),
                        resp);
            }
        });
    }

    // 退出游戏
    private void exitGame() {
        // Sends the controller's exit result to the game. Nothing here ends the Activity, so
        // acting on the reply is left to the game.
        SPGameController.getInstance().exit(new ExitListener() {
            @Override
            public void onExit(int code, String desp) {
                // Code 1 maps to success and 404 to fail. Any other code sends "{}".
                Map map = new HashMap();
                switch (code) {
                    case 1:
                        map.put("state", "success");
                        break;
                    case 404:
                        map.put("state", "fail");
                        break;
                }
                String resp = JSONObject.toJSONString(map);
                PlatFormMgr.getInstance().sendMsgToGame(GameEventType.MIANYOU_MSG_EXIT_GAME_RESP.getValue(),
                        resp);
            }
        });
    }
    // 显示横幅广告
    private void showADBanner(String msgDetail) {
        JSONObject jsonParas = JSONObject.parseObject(msgDetail);
        // posY is unboxed to int, so it is required. Its value is passed to getBanner unchanged.
        int position = jsonParas.getInteger("posY");
        SPGameController.getInstance().getBanner(position);
    }

    // 显示插屏广告
    private void showADInter() {
        // This one and the next two ad requests only trigger the controller. The game gets no
        // reply.
        SPGameController.getInstance().getUnifiedAD();
    }

    // 显示全屏广告
    private void showADFull() {
        SPGameController.getInstance().getFullScreenVideo();
    }

    // 显示信息流广告
    private void showADDrawFeed() {
        SPGameController.getInstance().getDrawFeed();
    }

    // 显示激励视频广告
    private void showADReward() {
        // Both onResult and onError reply under the same response event, so the game tells the
        // outcomes apart by "state": success, fail or error.
        SPGameController.getInstance().getRewardVideo(new RewardVideoCallback() {
            @Override
            public void onResult(int code, String desp) {
                Map map = new HashMap();
                // Only code 0 counts as success. "desp" is added only when it is non-null, so the
                // game must treat it as optional.
                if (code == 0) {
                    map.put("state", "success");
                } else {
                    map.put("state", "fail");
                }
                if (desp != null) {
                    map.put("desp", desp);
                }
                String resp = JSONObject.toJSONString(map);
                PlatFormMgr.getInstance().sendMsgToGame(GameEventType.MIANYOU_MSG_SHOW_AD_REWARD_RESP.getValue(),
                        resp);
            }

            // The error code is not forwarded, only the state "error" and any description.
            @Override
            public void onError(int code, String desp) {
                Map map = new HashMap();
                map.put("state", "error");
                if (desp != null) {
                    map.put("desp", desp);
                }
                String resp = JSONObject.toJSONString(map);
                PlatFormMgr.getInstance().sendMsgToGame(GameEventType.MIANYOU_MSG_SHOW_AD_REWARD_RESP.getValue(),
                        resp);
            }

            // Closing the ad sends nothing to the game.
            @Override
            public void onAdClose(String s) {
            }
        });
    }

    // 打开个人中心
    private void openPersonalCenter() {
        // The center methods are fire-and-forget. The controller shows its own UI and nothing is
        // returned to the game.
        SPGameController.getInstance().getPersonalCenter();
    }
    // 打开领取中心（礼包中心）
    private void openPackageCenter() {
        SPGameController.getInstance().getPackageCenter();
    }

    // 打开客服中心
    private void openServiceCenter() {
        SPGameController.getInstance().getServiceCenter();
    }
    // 华为动态
    private void openHuaweiMoment() {
        // org.json.JSONObject is fully qualified because this file also imports fastjson's
        // JSONObject for game messages. Extension payloads use org.json, replies to the game use
        // fastjson.
        try {
            // 封装为json字符串,如下key-value所示
            org.json.JSONObject json = new org.json.JSONObject();
            json.put("type", "1");
            // The "openPgsMoment" extension is called with type "1". Its result is ignored.
            SPGameController.getInstance().extendMethod((AppActivity) mContext,
                    "openPgsMoment", json, new ExtendCallback() {

                        @Override
                        public void onResult(int code, String result) {
                        }
                    });

        } catch (JSONException e) {
            // org.json put declares the checked JSONException, so this catch is required. A
            // failure is only printed, and nothing is sent to the game.
            e.printStackTrace();
        }
    }
    // 华为分享
    private void huaweiShare(String msgDetail) {
        // Each share field is copied only when its key is present. Missing keys stay null and are
        // left out of the payload.
        JSONObject jsonParas = JSONObject.parseObject(msgDetail);
        String title = null;
        if (jsonParas.containsKey("title")) {
            title = jsonParas.getString("title");
        }
        String contents = null;
        if (jsonParas.containsKey("desc")) {
            contents = jsonParas.getString("desc");
        }
        String hashtagIds = null;
        if (jsonParas.containsKey("hashtag_ids")) {
            hashtagIds = jsonParas.getString("hashtag_ids");
        }
        String groupLabelId = null;
        if (jsonParas.containsKey("group_label_id")) {
            groupLabelId = jsonParas.getString("group_label_id");
        }
        String imagePath = null;
        if (jsonParas.containsKey("path")) {
            imagePath = jsonParas.getString("path");
        }
        String sharefilePATH = null;
        if (jsonParas.containsKey("shareFilePath")) {
            sharefilePATH = jsonParas.getString("shareFilePath");
        }

        // Keys are renamed for the extension: "desc" becomes "contents". "hashtag_ids" and
        // "group_label_id" keep their names.
        try {
            // 封装为json字符串,如下key-value所示
            org.json.JSONObject json = new org.json.JSONObject();
            if (title != null) {
                json.put("title", title);
            }
            if (contents != null) {
                json.put("contents", contents);
            }
            if (hashtagIds != null) {
                json.put("hashtag_ids", hashtagIds);
            }
            if (groupLabelId != null) {
                json.put("group_label_id", groupLabelId);
            }

            // The image list is built only when "path" or "shareFilePath" was given. If every
            // conversion fails, "footer_image_urls" is still sent as an empty array.
            if (imagePath != null || sharefilePATH != null) {
                JSONArray footer_image_urls = new JSONArray();
                if (imagePath != null) {
                    //分享资源路径
                    String strPATH = ComMgr.getInstance().getAssetsCacheFile(mContext, imagePath);
                    // "path" is first resolved through ComMgr.getAssetsCacheFile. A null result
                    // from that call skips the image.
                    if (strPATH != null) {
                        Uri tempURI = getImageUrl(strPATH);
                        if (tempURI != null){
                            footer_image_urls.put(tempURI);
                        }
                    }
                }
                if (sharefilePATH != null) {
                    // "shareFilePath" goes to getImageUrl directly, without the ComMgr step used
                    // for "path".
                    Uri imageUri = getImageUrl(sharefilePATH);
                    if (imageUri != null){
                        footer_image_urls.put(imageUri);
                    }
                }
                // The array holds Uri objects, not strings, as returned by getImageUrl.
                json.put("footer_image_urls", footer_image_urls);
            }

            // The "HWShare" result is ignored, so the game is not told whether sharing succeeded.
            SPGameController.getInstance().extendMethod((AppActivity) mContext,
                    "HWShare", json, new ExtendCallback() {

                        @Override
                        public void onResult(int code, String result) {
                        }
                    });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // taptap评论
    private void openTaptapComment() {
        // Same pattern as openHuaweiMoment, calling the "startTap" extension with type "1". The
        // result is ignored.
        try {
            // 封装为json字符串,如下key-value所示
            org.json.JSONObject json = new org.json.JSONObject();
            json.put("type", "1");
            SPGameController.getInstance().extendMethod((AppActivity) mContext,
                    "startTap", json, new ExtendCallback() {

                        @Override
                        public void onResult(int code, String result) {
                        }
                    });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // taptap分享
    private void taptapShare(String msgDetail) {
        // Builds the same payload as huaweiShare from the same game keys. It differs only in the
        // extension name and in reacting to the result codes.
        JSONObject jsonParas = JSONObject.parseObject(msgDetail);
        String title = null;
        if (jsonParas.containsKey("title")) {
            title = jsonParas.getString("title");
        }

        String contents = null;
        if (jsonParas.containsKey("desc")) {
            contents = jsonParas.getString("desc");
        }
        String hashtagIds = null;
        if (jsonParas.containsKey("hashtag_ids")) {
            hashtagIds = jsonParas.getString("hashtag_ids");
        }
        String groupLabelId = null;
        if (jsonParas.containsKey("group_label_id")) {
            groupLabelId = jsonParas.getString("group_label_id");
        }
        String imagePath = null;
        if (jsonParas.containsKey("path")) {
            imagePath = jsonParas.getString("path");
        }
        String sharefilePATH = null;
        if (jsonParas.containsKey("shareFilePath")) {
            sharefilePATH = jsonParas.getString("shareFilePath");
        }
        try {
            // 封装为json字符串,如下key-value所示
            org.json.JSONObject json = new org.json.JSONObject();
            if (title != null) {
                json.put("title", title);
            }
            if (contents != null) {
                json.put("contents", contents);
            }
            if (hashtagIds != null) {
                json.put("hashtag_ids", hashtagIds);
            }
            if (groupLabelId != null) {
                json.put("group_label_id", groupLabelId);
            }
            // The image handling matches huaweiShare. "path" goes through ComMgr and
            // "shareFilePath" goes straight to getImageUrl.
            if (imagePath != null || sharefilePATH != null) {
                JSONArray footer_image_urls = new JSONArray();
                if (imagePath != null) {
                    //分享资源路径
                    String strPATH = ComMgr.getInstance().getAssetsCacheFile(mContext, imagePath);
                    if (strPATH != null) {
                        Uri tempURI = getImageUrl(strPATH);
                        if (tempURI != null){
                            footer_image_urls.put(tempURI);
                        }
                    }
                }
                if (sharefilePATH != null) {
                    Uri tempURI = getImageUrl(sharefilePATH);
                    if (tempURI != null){
                        footer_image_urls.put(tempURI);
                    }
                }
                json.put("footer_image_urls", footer_image_urls);
            }

            SPGameController.getInstance().extendMethod((AppActivity) mContext,
                    "TapTapShare", json, new ExtendCallback() {

                        @Override
                        public void onResult(int code, String result) {
                            // Only codes -1 and -2 produce a toast. Every other code, including
                            // success, does nothing, and no reply goes to the game in any case.
                            switch (code) {
                                case -1:
                                    // 失败,未安装taptap
                                    ToastUtils.toastShort((AppActivity) mContext, "未安装taptap");
                                    break;
                                case -2:
                                    // 失败,低版本taptap
                                    ToastUtils.toastShort((AppActivity) mContext, "此版本TAPTAP不支持分享,请更新TAPTAP到最新版本");
                                    break;
                            }
                        }
                    });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns a file path into a Uri for sharing. It returns null when the conversion fails, and
     * both share methods skip null results.
     */
    private Uri getImageUrl( String path) {

        Uri imageUri = null;
        // The current time is appended so each inserted image gets a distinct title.
        String name = "sharfile" + System.currentTimeMillis();

        // The MediaStore route is used only when both the app's target SDK and the running device
        // are at Android N (API 24) or above. Otherwise the raw path is used as is.
        if (mContext.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.N &&
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                // Each call adds a new entry to the device's image store. insertImage returns that
                // entry's content URI as a string.
                String imPath = MediaStore.Images.Media.insertImage(mContext.getContentResolver(),
                        path, name, "");
                Log.i(TAG, "comMgr sharefilePATH imPath = " + imPath);
                imageUri = Uri.parse(imPath);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // A plain path such as "/sdcard/a.png" parses to a Uri with no scheme.
            imageUri = Uri.parse(path);
        }
        return imageUri;
    }
    // SVIP礼包
    private void openSvipGiftBag(String msgDetail) {
        // The inner msg's "eventType" is forwarded to the "exampleMethod" extension under the
        // lowercase key "eventtype". The result is ignored.
        JSONObject jsonParas = JSONObject.parseObject(msgDetail);
        String eventType = jsonParas.getString("eventType");

        try {
            // 封装为json字符串,如下key-value所示
            org.json.JSONObject json = new org.json.JSONObject();

            json.put("eventtype", eventType);

            SPGameController.getInstance().extendMethod((AppActivity) mContext,
                    "exampleMethod", json, new ExtendCallback() {

                        @Override
                        public void onResult(int code, String result) {
                        }
                    });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    // 过滤敏感词语
    private void filterSensitiveWords(String msgDetail) {
        JSONObject jsonParas = JSONObject.parseObject(msgDetail);
        String text = jsonParas.getString("text");
        // filterType is unboxed and required. It is forwarded as "text_scene".
        int text_scene = jsonParas.getInteger("filterType");

        try {
            // 封装为json字符串,如下key-value所示
            org.json.JSONObject json = new org.json.JSONObject();

            json.put("text", text);
            json.put("text_scene", text_scene);

            // The filtered text arrives asynchronously in the callback, not from this call.
            SPGameController.getInstance().extendMethod((AppActivity) mContext,
                    "uic_filter", json, new ExtendCallback() {
                        @Override
                        public void onResult(int code, String result) {
                            Map map = new HashMap();
                            // Code 0 replies success with the extension's result string. Any other
                            // code replies fail with no text.
                            if (code == 0) {
                                map.put("state", "success");
                                map.put("result", result);
                            }
                            else {
                                map.put("state", "fail");
                            }
                            String resp = JSONObject.toJSONString(map);
                            PlatFormMgr.getInstance().sendMsgToGame(GameEventType.MIANYOU_MSG_OPEN_FILTER_SENTIVE_WORDS_RESP.getValue(),
                                    resp);
                        }
                    });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 面游小游戏
    private void openMiniGame(String msgDetail) {
        // Reads "guide_key", "serverID" and "roleID", and calls startWorkWechat only when the
        // running SDK version is strictly newer than 2.14.0.
        JSONObject jsonParas = JSONObject.parseObject(msgDetail);
        String brandTag = jsonParas.getString("guide_key");
        String serverID = jsonParas.getString("serverID");
        String roleID = jsonParas.getString("roleID");

        // 仅当SDK版本号高于2.14.0时支持
        if (isShow("2.14.0", (String) MainSDK.getSdkBaseConfig().get("SDK_VERSION"))) {
            // Example: SDK_VERSION "2.15.1" differs from the base at the second part, where 15 >
            // 14, so isShow is true and this call runs. "2.14.0" compares equal and falls to the
            // else branch.
            SPGameController.getInstance().startWorkWechat((AppActivity) mContext, brandTag, serverID, roleID,
                    new WorkWxCallback() {

                        // A successful jump sends nothing to the game.
                        @Override
                        public void onResult(String title) {
                        }

                        // A failure shows a toast but sends no reply to the game.
                        @Override
                        public void onFailure(int errcode, String errmsg) {
                            ToastUtils.toastLong((AppActivity) mContext, "跳转失败");
                        }

                    });
        } else {
            ToastUtils.toastLong((AppActivity) mContext, "旧版本不包含这个功能，无需显示");
        }
    }

    /**
     * Returns true only when versionCode is strictly newer than versionBase. If either string is
     * null, it returns false without comparing.
     */
    private boolean isShow(String versionBase, String versionCode) {
        if (versionBase != null && versionCode != null) {
            String[] vBase = versionBase.split("\\.");
            String[] vCode = versionCode.split("\\.");
            // Parts are compared as integers, not text, so "2.9.0" counts as older than "2.14.0".
            // A missing part counts as 0, so "2.14.0.1" is newer than "2.14.0".
            for (int i = 0; i < Math.max(vBase.length, vCode.length); i++) {
                // Every part must be a plain integer. A part like "0-beta" makes Integer.valueOf
                // throw NumberFormatException.
                Integer base = i < vBase.length ? Integer.valueOf(vBase[i]) : 0;
                Integer code = i < vCode.length ? Integer.valueOf(vCode[i]) : 0;
                if (code > base) {
                    return true;
                } else if (code < base) {
                    return false;
                }
            }
        }
        // Equal versions reach here after the loop, so "2.14.0" against "2.14.0" is false.
        return false;
    }
    // 用户信息
    private void openUserInfo() {
        // Calls the "startUserManifest" extension with type "1". The result is ignored.
        try {
            org.json.JSONObject json = new org.json.JSONObject();
            // 封装为json字符串,如下key-value所示
            json.put("type", "1");
            SPGameController.getInstance().extendMethod((AppActivity) mContext,
                    "startUserManifest", json, new ExtendCallback() {

                        @Override
                        public void onResult(int code, String result) {
                        }
                    });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    // 打开游戏个人中心
    private void openGamePersonalCenter(String msgDetail) {
        // Reads "nickName", "headUrl" and "roleID" into GameRoleData for the controller's personal
        // center.
        JSONObject jsonParas = JSONObject.parseObject(msgDetail);
        String nickname = jsonParas.getString("nickName");
        String headurl = jsonParas.getString("headUrl");
        String roleID = jsonParas.getString("roleID");

        GameRoleData gameRoleData = new GameRoleData();
        gameRoleData.setFaceImage(headurl);
        gameRoleData.setNickName(nickname);
        gameRoleData.setRoleId(roleID);
        SPGameController.getInstance().getPersonalCenter(
                gameRoleData, new PersonalCallback() {
                    @Override
                    public void onResult(int code, String s) {
                        // Only code 0 replies, and the reply body is just the response event's
                        // name. Other codes are silent.
                        if (code == 0) {
                            PlatFormMgr.getInstance().sendMsgToGame(GameEventType.MIANYOU_MSG_OPEN_GAME_PERSONALCENTER_RESP.getValue(),
                                    "MIANYOU_MSG_OPEN_GAME_PERSONALCENTER_RESP");
                        }
                    }
                });
    }
    // 扫码
    private void openScanQRCode() {
        // Calls the "scanQRCode" extension with type "1". No scan result is passed back to the
        // game.
        try {
            org.json.JSONObject json = new org.json.JSONObject();
            // 封装为json字符串,如下key-value所示
            json.put("type", "1");
            SPGameController.getInstance().extendMethod((AppActivity) mContext,
                    "scanQRCode", json, new ExtendCallback() {

                        @Override
                        public void onResult(int code, String result) {
                        }
                    });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    ////////////////////////////////////////////////
    // ---------------- Activity 周期函数 ---------------
    ////////////////////////////////////////////////
    public void onStart(AppActivity app) {
        // The lifecycle methods pass the Activity callback on to SPGameController unchanged. The
        // hosting Activity must call each one from its matching callback.
        SPGameController.getInstance().onStart(app);
    }

    public void onStop(AppActivity app) {
        SPGameController.getInstance().onStop(app);
    }

    public void onRestart(AppActivity app) {
        SPGameController.getInstance().onRestart(app);
    }

    public void onNewIntent(AppActivity app, Intent intent) {
        SPGameController.getInstance().onNewIntent(app, intent);
    }

    /**
     * Handles only back-key down events, and only by notifying the game. Key-up events and other
     * keys are ignored. Nothing is passed to the controller, and the void return cannot consume
     * the event.
     */
    public void dispatchKeyEvent(AppActivity app, KeyEvent event) {
        // 监听返回键按下
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN)
        {
            PlatFormMgr.getInstance().sendMsgToGame(GameEventType.MIANYOU_MSG_BACK_KEY_DOWN_NOTIFY.getValue(),
                    "MIANYOU_MSG_BACK_KEY_DOWN_NOTIFY");
        }
    }

    /**
     * The back press itself is forwarded to the controller here, separately from the game
     * notification sent by dispatchKeyEvent.
     */
    public void onBackPressed(AppActivity app) {
        SPGameController.getInstance().onBackPressed(app);
    }

    public void onDestroy(AppActivity app) {
        SPGameController.getInstance().onDestroy(app);
    }

    public void onResume(AppActivity app) {
        SPGameController.getInstance().onResume(app);
    }

    public void onPause(AppActivity app) {
        SPGameController.getInstance().onPause(app);
    }

    /**
     * Permission results are forwarded so the controller can finish permission requests it
     * started.
     */
    public void onRequestPermissionsResult(AppActivity app, int requestCode,String[] permissions, int[] grantResults) {
        SPGameController.getInstance().onRequestPermissionsResult(app, requestCode, permissions, grantResults);
    }

    /**
     * Activity results are forwarded in the same way, for screens the controller opened.
     */
    public void onActivityResult(AppActivity app, int requestCode, int resultCode, Intent data)
    {
        SPGameController.getInstance().onActivityResult(app, requestCode, resultCode, data);
    }

}
