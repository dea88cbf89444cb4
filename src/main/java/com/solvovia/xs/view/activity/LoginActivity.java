/*
 * Runs the sign-in screen, which offers a phone number with a 4-character SMS code, WeChat
 * authorization, a skip-login path and links to the agreement pages. On the phone path, getCode()
 * requests a code and starts a 60-step countdown, and then phoneLogin() posts the phone and code.
 * On the WeChat path, wechatLogin() authorizes and downloads the avatar on a background thread.
 * Then upload() compresses it and sends it to Qiniu with the token from getToken(), and weixin()
 * posts the identity with the returned key. Both server calls end the same way: they store the
 * access token and user info, set the push alias, restart the IM socket and then route on
 * is_first_login.
 */
package com.solvovia.xs.view.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.solvovia.xs.R;
import com.solvovia.xs.XSIM.IMSocketClient;
import com.solvovia.xs.app.MyApplication;
import com.solvovia.xs.app.service.DownloadCallBack;
import com.solvovia.xs.app.service.DownloadPictureService;
import com.solvovia.xs.app.utils.FileUtil;
import com.solvovia.xs.app.utils.ImageUpload.ImageCompressUtil;
import com.solvovia.xs.app.utils.ImageUpload.QiniuUtil;
import com.solvovia.xs.app.utils.KeyBoardUtil;
import com.solvovia.xs.app.utils.StringUtil;
import com.solvovia.xs.app.utils.ToastUtil;
import com.solvovia.xs.app.utils.UserUtil;
import com.solvovia.xs.http.HttpClient;
import com.solvovia.xs.http.NormalHttpCallBack;
import com.solvovia.xs.http.ResponseModel;
import com.solvovia.xs.model.mine.MemberModel;
import com.solvovia.xs.view.activity.base.BaseActivity;
import com.solvovia.xs.view.activity.h5.UserAgreementActivity;
import com.solvovia.xs.view.activity.mine.UserInformationActivity1;
import com.solvovia.xs.view.activity.mine.WeChatInformationActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.login_et_phone)
    EditText loginEtPhone;
    @BindView(R.id.login_et_verification)
    EditText loginEtVerification;
    @BindView(R.id.login_iv_weixin)
    ImageView loginIvWeixin;
    @BindView(R.id.login_tv_login)
    TextView loginTvLogin;
    @BindView(R.id.login_tv_obtain)
    TextView loginTvObtain;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_protocol)
    TextView tvProtocol;
    @BindView(R.id.iv_agree)
    ImageView ivAgree;
    @BindView(R.id.rl_agree_view)
    RelativeLayout rlAgreeView;

    /**
     * Last trimmed phone number read by getCode() or phoneLogin(); each method reads the input
     * field again rather than relying on this value.
     */
    private String phone;
    /**
     * Countdown for the resend button; replaced by each getCode() call and cancelled when the
     * count drops below zero or the code request fails.
     */
    private Timer timer;
    private String verCode;
    /**
     * Seconds left in the resend countdown; reset to 60 before each countdown and decremented once
     * per tick on the UI thread.
     */
    private int recLen = 60;
    /**
     * WeChat nickname from the last authorization, forwarded to the profile screens by weixin() as
     * "nickname".
     */
    private String name;
    /**
     * Holds the local avatar path after wechatLogin(), then the Qiniu key once upload() succeeds;
     * weixin() puts this field, not its imageUrl argument, into the next screen's bundle.
     */
    private String imgurl;
    /**
     * Qiniu upload token filled by getToken(); null until that request succeeds.
     */
    private String token;
    /**
     * Agreement checkbox state; starts checked and must be true for the phone login button to
     * proceed.
     */
    private boolean isAgree = true;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.tv_without_login)
    TextView tvWithoutLogin;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding has to come before any view access below.
        ButterKnife.bind(this);
        /*************************************选择同意协议按钮*******************************/
        rlAgreeView.setSelected(isAgree);
        // Refresh and load-more are switched off, so the layout only supplies over-scroll bounce
        // in pure scroll mode.
        smartRefresh.setEnableRefresh(false);
        smartRefresh.setEnableLoadMore(false);
        smartRefresh.setEnablePureScrollMode(true);
        smartRefresh.setEnableOverScrollBounce(true);
        smartRefresh.setEnableOverScrollDrag(true);
        /*************************************状态栏加入透明颜色*******************************/
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            // On API 21 and above, the content is laid out under the status bar and the bar is
            // made transparent.
            View decorView = getWindow().getDecorView();
            int option =View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        /********************************************保存图片开启权限**********************************/
        List<String> permissionLists = new ArrayList();
        // The avatar that wechatLogin() saves lives on external storage, so on API 23 and above
        // write permission is requested at runtime, with request code 2, when it is not yet
        // granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {  //表示6.0及以上
            //判断是否已授权
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                    PackageManager.PERMISSION_GRANTED) {
                permissionLists.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);//请求权限
                //请求权限方法
                String[] strings = permissionLists.toArray(new String[permissionLists.size()]);
                requestPermissions(strings, 2);
            }
        }
        // Fetched at creation so upload() has a Qiniu token by the time a WeChat avatar is ready.
        // On failure the token is left unset until upload() asks again.
        getToken();
        loginEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Focus jumps to the code field when the number reaches exactly 11 characters, the
                // length getCode() and phoneLogin() require.
                if (loginEtPhone.getText().toString().length() == 11) {
                    loginEtVerification.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The login button is enabled only while both trimmed fields are non-empty; the
                // length rules are checked later in phoneLogin().
                if (TextUtils.isEmpty(loginEtPhone.getText().toString().trim()) || TextUtils.isEmpty(loginEtVerification.getText().toString().trim())) {
                    loginTvLogin.setEnabled(false);
                } else {
                    loginTvLogin.setEnabled(true);
                }
            }
        });

        loginEtVerification.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The keyboard hides once the code reaches 4 characters, the length phoneLogin()
                // accepts.
                if (loginEtVerification.getText().toString().length() == 4) {
                    KeyBoardUtil.hideKeyBoardState(LoginActivity.this, loginEtVerification);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same rule as the phone watcher, so an edit in either field can enable or disable
                // the button.
                if (TextUtils.isEmpty(loginEtPhone.getText().toString().trim()) || TextUtils.isEmpty(loginEtVerification.getText().toString().trim())) {
                    loginTvLogin.setEnabled(false);
                } else {
                    loginTvLogin.setEnabled(true);
                }
            }
        });
        /***********************************************用户协议点击事件******************************************/
        rlAgreeView.setOnClickListener(v -> {
            // Flips the agreement state; the selected state follows it, and the check icon is
            // visible only while agreed.
            isAgree = !isAgree;
            rlAgreeView.setSelected(isAgree);
            if (isAgree) {
                ivAgree.setVisibility(View.VISIBLE);
            } else {
                ivAgree.setVisibility(View.GONE);
            }
        });
    }

    /************************************获取七牛的token**********************************************/
    private void getToken() {
        // onSuccess stores the response data string as the token; onFail and onStart do nothing.
        HttpClient.getInstance().get_qiniu_token(new NormalHttpCallBack<ResponseModel<String>>() {
            @Override
            public void onSuccess(ResponseModel<String> model) {
                token = model.getData();
            }

            @Override
            public void onFail(String error) {

            }

            @Override
            public void onStart() {

            }
        });
    }

    /**************************************七牛上传**********************************************/
    private void upload(String openId, String unionId, String name, String imgurl, int sex) {
        // Compresses the downloaded avatar and uploads it to Qiniu. The key returned by Qiniu, not
        // the local path, is what weixin() sends to the server. A token that failed to arrive is
        // asked for again, so a later try can upload.
        if (token == null) {
            getToken();
        }
        // Loading stays visible until weixin() finishes or one of the failure branches below hides
        // it.
        show_loading();
        // Compresses the file at the given path and reports through the listener; the object key
        // built below is an MD5 of the current time in milliseconds plus the image type from
        // FileUtil, so each upload gets a new name.
        ImageCompressUtil.from(this).load(imgurl).execute(new ImageCompressUtil.OnCompressListener() {
            @Override
            public void onSuccess(File file) {
                //初始化7牛封装类
                QiniuUtil qiniuUtil = QiniuUtil.getInstance();
                QiniuUtil.getInstance();
                //上传到七牛
                qiniuUtil.upload(file, QiniuUtil.md5(String.valueOf(System.currentTimeMillis()))
                        +FileUtil.getImageType(file.getPath()), token, new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        // On success the key is read from Qiniu's response JSON; if that read
                        // throws a JSONException, loading is hidden and nothing else happens.
                        if (info.isOK()) {
                            try {
                                weixin(openId, unionId, name, res.getString("key"), sex);
                                LoginActivity.this.imgurl = res.getString("key");
                            } catch (JSONException e) {
                                e.printStackTrace();
                                runOnUiThread(() -> hide_loading());
                            }
                        } else {
                            // A failed upload hides loading and shows a toast; UI work from this
                            // callback is posted with runOnUiThread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    hide_loading();
                                    ToastUtil.show("上传失败");
                                }
                            });
                        }
                    }
                }, null);
            }

            // Any compression error is reported to the user as a missing storage permission.
            @Override
            public void onError(Throwable e) {
                /*****************************************请开启相应权限****************************************/
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hide_loading();
                        ToastUtil.show("请开启存储权限");
                    }
                });
            }
        });
    }

    /*******************************************点击事件******************************************/
    @OnClick({R.id.login_tv_obtain, R.id.login_tv_login, R.id.tv_without_login, R.id.login_iv_weixin, R.id.tv_protocol, R.id.tv_privacy_policy})
    public void onClick(View view) {
        // ButterKnife routes all six click targets here through LoginActivity_ViewBinding.
        switch (view.getId()) {
            case R.id.login_tv_obtain:
                getCode();
                break;
            case R.id.login_tv_login:
                // Only the phone path checks isAgree; with the box cleared, a centered toast is
                // shown instead of logging in.
                if (isAgree) {
                    phoneLogin();
                } else {
                    ToastUtil.centerShow("勾选《用户协议》《隐私政策》后才可以登录");
                }
                break;
            case R.id.tv_without_login:
                // Skipping login wipes any saved token and user info before opening MainActivity;
                // this screen is not finished.
                UserUtil.cleanToken();
                UserUtil.cleanUserInfo();
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                break;
            // Each WeChat tap first deletes the stored authorization so the next request
            // authorizes again; the delete is not awaited before wechatLogin() runs.
            case R.id.login_iv_weixin:
                /*****************************************每次清空微信登录缓存*****************************************/
                UMShareAPI.get(this).deleteOauth(this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
                    @Override
                    public void onStart(SHARE_MEDIA platform) {
                    }

                    @Override
                    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                        ToastUtil.show("发生错误");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform, int action) {
                        ToastUtil.show("已取消");
                    }
                });
                wechatLogin(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.tv_protocol:
                //跳转用户协议h5
                Intent intent2 = new Intent(this, UserAgreementActivity.class);
                // The type extra chooses which document UserAgreementActivity shows.
                intent2.putExtra("type", UserAgreementActivity.USER_AGREEMENT);
                startActivity(intent2);
                break;
            case R.id.tv_privacy_policy:
                //跳转隐私政策h5
                Intent intent3 = new Intent(this, UserAgreementActivity.class);
                intent3.putExtra("type", UserAgreementActivity.PRIVACY_POLICY);
                startActivity(intent3);
                break;
        }
    }

    /**********************************获取验证码***************************************************/
    private void getCode() {
        // Focus moves to the code field before validation, so it moves even when the number is
        // rejected.
        phone = loginEtPhone.getText().toString().trim();
        loginEtVerification.requestFocus();
        // Only length 11 passes; a 10-digit entry stops here with a toast, and no request is sent
        // and no countdown starts.
        if (StringUtil.isEmpty(phone) || phone.length() != 11) {
            ToastUtil.show("请正确输入手机号码");
            return;
        }
        // onSuccess does nothing; only onFail touches the UI, showing the error, cancelling the
        // countdown started below and restoring the button.
        HttpClient.getInstance().get_code(phone, new NormalHttpCallBack<ResponseModel<Void>>() {
            @Override
            public void onSuccess(ResponseModel<Void> model) {
            }

            @Override
            public void onFail(String error) {
                ToastUtil.show(error);
                timer.cancel();
                tvTime.setVisibility(View.GONE);
                loginTvObtain.setVisibility(View.VISIBLE);
            }

            @Override
            public void onStart() {
            }
        });
        // The countdown starts as soon as the request is sent; a failed request stops it and
        // shows the button again.
        loginTvObtain.setVisibility(View.GONE);
        tvTime.setVisibility(View.VISIBLE);
        // Trace: the first tick runs at delay 0 and takes 60 to 59, showing "59s", then one tick
        // runs per second; the tick that reaches -1, 60 seconds after the tap, cancels the timer
        // and brings the button back.
        recLen = 60;
        timer = new Timer();
        TimerTask task = new TimerTask() {
            public void run() {
                // TimerTask runs on the Timer's own thread, so recLen changes and view updates are
                // posted to the UI thread.
                runOnUiThread(new Runnable() {       // UI thread
                    @Override
                    public void run() {
                        recLen--;
                        tvTime.setText(recLen + "s");
                        if (recLen < 0) {
                            timer.cancel();
                            tvTime.setVisibility(View.GONE);
                            loginTvObtain.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        };
        timer.schedule(task, 0, 1000);
    }

    /********************************************手机号登陆***********************************/
    private void phoneLogin() {
        // The code must be exactly 4 characters after trimming. The phone must be exactly 11
        // characters after trimming, as in getCode().
        verCode = loginEtVerification.getText().toString().trim();
        if (StringUtil.isEmpty(verCode) || (verCode.length() != 4)) {
            ToastUtil.show("请正确输入验证码");
            return;
        }
        phone = loginEtPhone.getText().toString().trim();
        if (phone.length() != 11) {
            ToastUtil.show("请正确输入手机号码");
            return;
        }
        // On success the access token goes into MyApplication.TOKEN and UserUtil storage, the
        // member is saved, the push alias becomes the member id, and the IM socket is closed and
        // initialised again.
        HttpClient.getInstance().phoneCheck(phone, verCode, new NormalHttpCallBack<ResponseModel<MemberModel>>() {
            @Override
            public void onSuccess(ResponseModel<MemberModel> model) {
                MyApplication.TOKEN = model.getData().getAccess_token();
                UserUtil.saveToken(model.getData().getAccess_token());
                UserUtil.saveUserInfo(model.getData());
                MyApplication.setAlias(model.getData().getId() + "", LoginActivity.this);
                IMSocketClient.getInstance().closeConnect();
                IMSocketClient.getInstance().init();
                // An is_first_login of 0 opens UserInformationActivity1 and any other value opens
                // MainActivity; both branches finish this screen.
                if (UserUtil.getUserInfo().getIs_first_login() == 0) {
                    startActivity(new Intent(LoginActivity.this, UserInformationActivity1.class));
                    finish();
                } else {
                    startActivity(new Intent(LoginActivity.this, MainActivity.class));
                    finish();
                }
            }

            @Override
            public void onFail(String error) {
                // Failure handling, including the server message, is handed to UserUtil.fail.
                UserUtil.fail(LoginActivity.this, error);
            }

            @Override
            public void onStart() {

            }
        });
    }

    /************************************微信登陆*********************************************/
    private void wechatLogin(SHARE_MEDIA platform) {
        // getPlatformInfo authorizes and returns the WeChat profile in one call; its results come
        // through this listener only because onActivityResult is forwarded to UMShareAPI at the
        // end of the class.
        UMShareAPI.get(this).getPlatformInfo(this, platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
                //授权开始的回调
                show_loading();
                Log.e("weixin", "授权开始");
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                Log.e("weixin", "授权完成");
                String uid = data.get("uid");
                String openId = data.get("openid");
                String unionId = data.get("unionid");
                String access_token = data.get("access_token");
                String refresh_token = data.get("refresh_token");
                String expires_in = data.get("expires_in");
                name = data.get("name");
                String gender = data.get("gender");
                String iconurl = data.get("iconurl");
                // The avatar is saved as yixing/avatar/avatar<uid>.png under external storage, and
                // imgurl keeps that local path for upload().
                File file = new File(Environment.getExternalStorageDirectory() + File.separator + "yixing" + File.separator + "avatar" + File.separator + "avatar" + uid + ".png");
                imgurl = file.getAbsolutePath();
                // The download runs on a new thread, and success chains into upload(); sex is 1
                // when gender equals "男" and 0 otherwise.
                DownloadPictureService mDownloadService = new DownloadPictureService(iconurl, getApplicationContext(), 0, 0, file, new DownloadCallBack() {
                    @Override
                    public void onDownLoadSuccess() {
                        upload(openId, unionId, name, imgurl, gender.equals("男") ? 1 : 0);
                    }

                    @Override
                    public void onDownLoadFailed() {
                        ToastUtil.show("请开启权限");
                    }
                });
                new Thread(mDownloadService).start();
                // Loading is hidden as soon as the download thread starts; upload() shows it
                // again.
                hide_loading();
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                //授权错误的回调
                hide_loading();
                Log.e("weixin", "授权失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                //授权取消的回调
                hide_loading();
                Log.e("weixin", "授权取消");
            }
        });
    }

    /**************************************************微信登陆访问网络*******************************************/
    private void weixin(String openId, String unionId, String name, String imageUrl, int sex) {
        // Sends the WeChat identity with the uploaded avatar key and the 0 or 1 sex value; onStart
        // shows loading and both outcomes hide it.
        HttpClient.getInstance().weixinCheck(openId, unionId, name, imageUrl, sex, new NormalHttpCallBack<ResponseModel<MemberModel>>() {
            @Override
            public void onSuccess(ResponseModel<MemberModel> model) {
                MyApplication.TOKEN = model.getData().getAccess_token();
                UserUtil.saveToken(model.getData().getAccess_token());
                UserUtil.saveUserInfo(model.getData());
                IMSocketClient.getInstance().closeConnect();
                IMSocketClient.getInstance().init();
                MyApplication.setAlias(model.getData().getId() + "", LoginActivity.this);
                // A first login goes to BindingMobilePhoneActivity when the saved user has no
                // phone, and otherwise to WeChatInformationActivity; either receives a "data"
                // bundle with imageurl and nickname, and this branch does not finish the login
                // screen.
                if (UserUtil.getUserInfo().getIs_first_login() == 0) {
                    Intent intent;
                    if (TextUtils.isEmpty(UserUtil.getUserInfo().getPhone())){
                        intent = new Intent(LoginActivity.this, BindingMobilePhoneActivity.class);
                    }else {
                        intent = new Intent(LoginActivity.this, WeChatInformationActivity.class);
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("imageurl", imgurl);
                    bundle.putString("nickname", LoginActivity.this.name);
                    intent.putExtra("data", bundle);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(LoginActivity.this, MainActivity.class));
                    finish();
                }
                hide_loading();
            }

            @Override
            public void onFail(String error) {
                hide_loading();
                ToastUtil.show(error);
            }

            @Override
            public void onStart() {
                show_loading();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // UMShareAPI needs this result forwarded to complete WeChat authorization and deliver the
        // listener callbacks above.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

}
