/*
 * A demo screen that drives the game SDK through a set of buttons: initialization, login and
 * logout, reward video, real-name certification, certification lookup, payment, role data
 * reporting, re-initialization with a typed game ID, and clearing WebView storage. onCreate
 * initializes the controller once and registers a logout listener, then onClick dispatches each
 * button by view id to the matching controller call. The username field records login state and
 * gates the login, logout and pay buttons. The shared MasterAPI.isRealAuth flag picks which
 * certification dialog is shown. Activity lifecycle, result, permission, intent and back events
 * are forwarded to the same controller singleton.
 */
package cc.sp.app_spgame;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebStorage;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.sp.sdk.activity.MainDialog;
import com.sp.sdk.core.MainSDK;
import com.sp.sdk.core.MasterAPI;
import com.sp.sdk.core.SPGameController;
import com.sp.sdk.core.callback.CertificationCallback;
import com.sp.sdk.core.callback.CertificationInfoCallback;
import com.sp.sdk.core.callback.ExitListener;
import com.sp.sdk.core.callback.InitCallback;
import com.sp.sdk.core.callback.LoginCallback;
import com.sp.sdk.core.callback.LogoutCallback;
import com.sp.sdk.core.callback.PayCallback;
import com.sp.sdk.core.callback.RewardVideoCallback;
import com.sp.sdk.entity.GameData;
import com.sp.sdk.entity.LoginResult;
import com.sp.sdk.entity.PayOrder;
import com.sp.sdk.utils.ToastUtils;
import com.sp.sdkmake.R;

import java.io.OutputStream;

public class MasterActivity extends Activity implements View.OnClickListener {

    private Button init;//初始化
    private Button login;//登录
    /**
     * Despite its name, this button starts the reward video flow in onClick.
     */
    private Button valid_user;
    private Button certification;
    private Button certificationInfo;
    private Button pay;
    private Button updateGameData;


    /**
     * A TextView used as a clickable control; tapping it clears all WebView storage.
     */
    private TextView refresh;



    /**
     * Read only by the pay button; if left empty, the payment amount falls back to "0.1".
     */
    private EditText price;
    private EditText name;
    private EditText level;
    private EditText partyName;
    private EditText serverid;
    private EditText serveridName;
    /**
     * Prefilled in onCreate from the SDK game config, then read by the init button to re-run
     * initialization.
     */
    private EditText gameidInput;
    private Button logout;

    /**
     * Empty means logged out. The login callback sets it; the logout button and the SDK logout
     * listener both clear it. Login is refused while it is non-empty, and logout and pay are
     * refused while it is empty.
     */
    private String username = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViews();
        // Shows the config's "game_id" entry so the user can re-initialize with it as is or after
        // editing it.
        gameidInput.setText((CharSequence) MainSDK.getGameConfig().get("game_id"));
        // Only status 1 is handled. It fills the role fields with sample values that the
        // update-game-data button later reads; any other status is only logged.
        SPGameController.getInstance().onCreate(this, savedInstanceState, 1, new InitCallback() {

            @Override
            public void onResult(int status, String msg) {
                Log.i("init", "  :" + msg);
                switch (status) {
                    case 1:
                        name.setText("恶魔猎人");
                        serverid.setText("1");
                        serveridName.setText("沙城1服");
                        partyName.setText("斧头帮");
                        level.setText("1");
                        break;
                }
            }
        });
        // Clears username when the SDK reports a logout, so a later login tap is not rejected as
        // already logged in.
        SPGameController.getInstance().setLogoutListener(new LogoutCallback() {
            @Override
            public void onResult() {
                ToastUtils.toastLong(MasterActivity.this, "登出成功");
                username = "";
            }
        });
    }

    /**
     * Binds every view and sends clicks from nine of them to onClick. The text inputs get no
     * listener, because onClick only reads them.
     */
    private void findViews() {
        login = findViewById(R.id.login);
        logout = findViewById(R.id.logout);
        valid_user = findViewById(R.id.valid_user);
        certification = findViewById(R.id.certification);
        certificationInfo = findViewById(R.id.certificationinfo);
        price = findViewById(R.id.price);
        pay = findViewById(R.id.pay);


        name = findViewById(R.id.name);
        serverid = findViewById(R.id.serverid);
        serveridName = findViewById(R.id.serverid_name);
        partyName = findViewById(R.id.partyName);
        level = findViewById(R.id.level);
        gameidInput = findViewById(R.id.gameidInput);
        refresh = findViewById(R.id.refresh);
        updateGameData = findViewById(R.id.updategamedata);
        init = findViewById(R.id.init);



        login.setOnClickListener(this);
        logout.setOnClickListener(this);
        valid_user.setOnClickListener(this);
        certification.setOnClickListener(this);
        certificationInfo.setOnClickListener(this);
        pay.setOnClickListener(this);
        updateGameData.setOnClickListener(this);
        refresh.setOnClickListener(this);
        init.setOnClickListener(this);
    }

    private void AddPictureToAlbum() {
        Log.d("GsonUtils", "AddPictureToAlbum=");
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "shuangta");
        values.put(MediaStore.Images.Media.DESCRIPTION, "双塔");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri uri = getContentResolver().insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Bitmap bm = BitmapFactory.decodeResource(getResources(), com.my.wpdz.aligames.R.interpolator.btn_checkbox_checked_mtrl_animation_interpolator_1);
        OutputStream outputStream;
        try {
            outputStream = getContentResolver().openOutputStream(uri);
            bm.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);

            outputStream.close();
            Log.d("GsonUtils", "outputStream=");
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("GsonUtils", "Exception=" + e.toString());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login:
                // Blocks a second login while a username is stored; the user must log out first.
                if (!TextUtils.isEmpty(username)) {
                    ToastUtils.toastLong(MasterActivity.this, "您已经登录,请先登出再登录");
                    return;
                }
                SPGameController.getInstance().login(new LoginCallback() {
                    @Override
                    public void onResult(final LoginResult response) {
                        // runOnUiThread keeps the username write and the toast on the main thread,
                        // whichever thread the SDK calls back on.
                        MasterActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Status 1 stores the username. Status 404 shows the SDK message.
                                // Any other status is ignored and leaves the user logged out.
                                switch (response.getStatus()) {
                                    case 1:
                                        username = response.getUsername();
                                        ToastUtils.toastLong(MasterActivity.this, "登录成功");
                                        break;
                                    case 404:
                                        ToastUtils.toastLong(MasterActivity.this, response.getMsg());
                                        break;
                                }
                            }
                        });

                    }
                });
                break;

            case R.id.logout:
                if (TextUtils.isEmpty(username)) {
                    ToastUtils.toastLong(MasterActivity.this, "您还没登录呢");
                    return;
                }
                // Clears the state locally before the SDK call. The logout listener clears it
                // again when it fires, which is harmless.
                username = "";

                SPGameController.getInstance().logout();


                break;
            case R.id.valid_user:

                // Every outcome of the reward video (result, close, error) is only toasted; no app
                // state changes.
                SPGameController.getInstance().getRewardVideo(new RewardVideoCallback() {
                    @Override
                    public void onResult(int status, String msg) {
                        ToastUtils.toastLong(MasterActivity.this, "code:" + status + "  message:" + msg);
                    }

                    @Override
                    public void onAdClose(String msg) {
                        ToastUtils.toastLong(MasterActivity.this, "message:" + msg);
                    }

                    @Override
                    public void onError(int status, String msg) {
                        ToastUtils.toastLong(MasterActivity.this, "code:" + status + "  message:" + msg);
                    }
                });


                break;
            case R.id.certification:
                // One dialog instance is built per tap. The isRealAuth flag decides whether it
                // opens in the reward state or the certify-first state.
                final MainDialog dialog = new MainDialog(this);
                // Already certified: the cancel and other buttons are hidden, so confirm (claim
                // the reward) or a back/outside cancel are the only ways to close it.
                if (MasterAPI.getInstance().isRealAuth) {
                    dialog.setCancelIsGone(true);
                    dialog.setOhterIsGone(true);
                    dialog.setTitleText("认证有奖");
                    dialog.setTipText("您已实名认证,可以领取奖励了\n元宝:999999");
                    dialog.setConfimText("领取奖励");
                    dialog.setOnConfirmListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ToastUtils.toastLong(MasterActivity.this, "领取成功");
                            dialog.dismiss();
                        }
                    });
                    dialog.setOnOhterListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.setCancelable(true);
                    dialog.show();
                } else {
                    // Not yet certified: confirm opens the SDK certification flow, and "other"
                    // (later) only dismisses the dialog.
                    dialog.setCancelIsGone(true);
                    dialog.setTitleText("认证有奖");
                    dialog.setTipText("元宝:999999\n您未实名认证,请先实名认证");
                    dialog.setConfimText("实名认证");
                    dialog.setOtherText("稍后认证");
                    dialog.setOnConfirmListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            SPGameController.getInstance().showCertification(new CertificationCallback() {
                                @Override
                                public void onResult(int status, String msg) {
                                    // Status 1 rewrites the open dialog into the reward state and
                                    // sets isRealAuth, so later taps go straight to the certified
                                    // branch. Status 404 (user closed) dismisses the dialog. Any
                                    // other status leaves the dialog unchanged.
                                    switch (status) {
                                        case 1://认证成功
                                            dialog.setTipText("您已实名认证,可以领取奖励了\n元宝:999999");
                                            dialog.setConfimText("领取奖励");
                                            dialog.setOhterIsGone(true);
                                            dialog.setOnConfirmListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    ToastUtils.toastLong(MasterActivity.this, "领取成功");
                                                    dialog.dismiss();
                                                }
                                            });
                                            // Set only after the dialog has been switched to the
                                            // reward state. The dialog stays open for the user to
                                            // claim.
                                            MasterAPI.getInstance().isRealAuth = true;
                                            break;
                                        case 404:
                                            //用户关闭
                                            dialog.dismiss();
                                            break;
                                    }
                                }
                            });
                        }
                    });
                    dialog.setOnOhterListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.setCancelable(true);
                    dialog.show();
                }
                break;
            case R.id.certificationinfo:
                SPGameController.getInstance().getCertificationInfo(new CertificationInfoCallback() {
                    @Override
                    public void onResult(int status, int age, String msg) {
                        // Shows the raw status code as the adult flag next to the age the SDK
                        // returned.
                        ToastUtils.toastShort(MasterActivity.this, msg + "   是否成年: " + status + "年龄 :" + age);
                        // Maps the status onto the shared flag: 9 sets it to false, while 10 and
                        // 11 both set it to true. For example, a status of 11 (unknown error)
                        // leaves isRealAuth true, so the next certification tap opens the reward
                        // dialog. Any other status leaves the flag as it was.
                        switch (status) {
                            case 9://未成年
                                MasterAPI.getInstance().isRealAuth = false;
                                break;
                            case 10://成年
                                MasterAPI.getInstance().isRealAuth = true;
                                break;
                            case 11://未知错误
                                MasterAPI.getInstance().isRealAuth = true;
                                break;
                        }
                    }
                });
                break;
            case R.id.pay:
                // Pay needs a prior login. This check runs before the price and review checks.
                if (TextUtils.isEmpty(username)) {
                    ToastUtils.toastLong(MasterActivity.this, "请先登录再进行支付");
                    return;
                }

                String price_ = price.getText().toString();
                // The text is passed through as a string with no numeric check. An empty field
                // becomes "0.1" and any other text is sent exactly as typed.
                if (TextUtils.isEmpty(price_)) {
                    price_ = "0.1";
                }
                // While MainSDK.isReview is set, payment is refused with a toast, even after login
                // and price handling.
                if (MainSDK.isReview) {
                    ToastUtils.toastLong(MasterActivity.this, "需要根据实名状态去限制支付服务");
                    return;
                }
                // Only the price comes from user input; the other three order fields are fixed
                // strings.
                SPGameController.getInstance().pay(price_,
                        "sp_test_pay",
                        "商品ID",
                        "商品名字(例如:元宝)",
                        new PayCallback() {
                            @Override
                            public void onResult(PayOrder response) {
                                // Status 1 is only logged with the order's toString. Status 404
                                // toasts the status and message. Other statuses produce no
                                // feedback.
                                switch (response.getStatus()) {
                                    case 1:
                                        Log.i("pay", response.getStatus() + "  " + response);
                                        break;

                                    case 404:
                                        ToastUtils.toastLong(MasterActivity.this, "STATUS: " + response.getStatus() + "MSG: " + response.getMsg());
                                        break;
                                }
                            }
                        });
                break;
            case R.id.updategamedata://上报数据
                // A role name is required; the other fields are sent as typed, even when empty.
                String name_ = name.getText().toString();
                if (TextUtils.isEmpty(name_)) {
                    ToastUtils.toastLong(MasterActivity.this, "请填写角色名");
                    return;
                }
                GameData data = new GameData();
                data.setRoleName(name_);
                data.setServerid(serverid.getText().toString());
                data.setServerName(serveridName.getText().toString());
                data.setPartyName(partyName.getText().toString());
                data.setLevel(level.getText().toString());

                // Reports the role data with mode value 2 on every tap.
                SPGameController.getInstance().setGameData(data, 2);
                break;
            case R.id.init:
                // Captured as final so the init callback can show the ID and store it.
                final String gameId = gameidInput.getText().toString();
                if (TextUtils.isEmpty(gameId)) {
                    ToastUtils.toastLong(MasterActivity.this, "您还没输入GameID");
                    return;
                }
                // Re-runs SDK initialization with a null saved state. The typed game ID is written
                // into the game params only on status 1, so a failed init keeps the previous ID.
                SPGameController.getInstance().onCreate(this, null, 1, new InitCallback() {

                    @Override
                    public void onResult(int status, String msg) {
                        Log.i("init", "  :" + msg);
                        switch (status) {
                            case 1:
                                ToastUtils.toastLong(MasterActivity.this, "重新初始化成功,GameID为 " + gameId);
                                MasterAPI.getInstance().getGameParams().setGameId(gameId);
                                break;
                        }
                    }
                });
                break;

            case R.id.refresh://清空缓存
                // Deletes all Web Storage data held by WebViews in this app, such as the H5 pages'
                // local storage.
                WebStorage.getInstance().deleteAllData();
                ToastUtils.toastLong(this, "清空APP H5 缓存");
                break;
            default:
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The SDK sees the activity result before the framework's default handling.
        SPGameController.getInstance().onActivityResult(this, requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Unlike the other forwards, the SDK gets permission results only after the framework
        // call.
        SPGameController.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onStart() {
        // Each lifecycle method forwards the event to the SDK before calling super, and the same
        // order is used through onRestart.
        SPGameController.getInstance().onStart(this);
        super.onStart();
    }

    @Override
    protected void onResume() {
        SPGameController.getInstance().onResume(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        SPGameController.getInstance().onPause(this);
        super.onPause();
    }

    @Override
    protected void onStop() {
        SPGameController.getInstance().onStop(this);
        super.onStop();
    }
    @Override
    protected  void onRestart(){
        SPGameController.getInstance().onRestart(this);
        super.onRestart();
    }
    @Override
    protected void onNewIntent(Intent newIntent) {
        // setIntent makes later getIntent calls return the new intent, not the one that first
        // started the activity.
        setIntent(newIntent);
        SPGameController.getInstance().onNewIntent(this, newIntent);
        super.onNewIntent(newIntent);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never closes the activity by itself. It only finishes, and
        // the process is ended with System.exit, when the SDK exit flow reports status 1. Any
        // other status keeps the activity open.
        SPGameController.getInstance().onBackPressed(this);
        SPGameController.getInstance().exit(new ExitListener() {
            @Override
            public void onExit(int status, String msg) {
                if(status==1){
                    MasterActivity.this.finish();
                    System.exit(0);
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        // The SDK is told before the framework tears the activity down.
        SPGameController.getInstance().onDestroy(this);
        super.onDestroy();
    }

}
