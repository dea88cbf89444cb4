/*
 * Lets the user bind a phone number in two steps: ask for an SMS code, then send the number
 * together with the code. Every tap goes through onViewClicked, which checks that the number is 11
 * characters after trimming before either request. Before binding, it also checks that the code is
 * not empty. Asking for a code disables its button until a 60-second countdown ends or the request
 * fails. A successful bind updates the cached user and closes the screen, and onDestroy cancels
 * any countdown still running.
 */
package com.solvovia.xs.view.activity.h5;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvovia.xs.R;
import com.solvovia.xs.app.utils.StringUtil;
import com.solvovia.xs.app.utils.ToastUtil;
import com.solvovia.xs.app.utils.UserUtil;
import com.solvovia.xs.http.HttpClient;
import com.solvovia.xs.http.NormalHttpCallBack;
import com.solvovia.xs.http.ResponseModel;
import com.solvovia.xs.model.mine.MemberModel;
import com.solvovia.xs.view.activity.base.BaseActivity;

/** 绑定手机号 (the web pages' appFunc("bindPhone")): SMS code, then api/bdphone/put; RESULT_OK when bound. */
public class EditFileActivity extends BaseActivity {
    @BindView(R.id.tv_phone_now)
    TextView tvPhoneNow;
    @BindView(R.id.et_mobile_phone)
    EditText etMobilePhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;

    /**
     * Held so onDestroy can cancel it; it stays null until a code request succeeds.
     */
    private CountDownTimer countDownTimer;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_edit_file;
    }

    @Override
    public void init() {
        // Shows the number already bound, if the cached user has one.
        MemberModel user = UserUtil.getUserInfo();
        if (user != null && !StringUtil.isEmpty(user.getPhone())) {
            tvPhoneNow.setText("当前绑定手机号：" + user.getPhone());
            tvPhoneNow.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.tv_back, R.id.tv_get_code, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_get_code:
                // Only the length is checked: "13800000000" passes, while "138 0000 0000" has 13
                // characters and fails. The digits themselves are not verified.
                if (getPhone().length() != 11) {
                    ToastUtil.show("请正确输入手机号码");
                    return;
                }
                getBindingCode();
                break;
            case R.id.tv_confirm:
                if (getPhone().length() != 11) {
                    ToastUtil.show("请正确输入手机号码");
                    return;
                }
                // The code only has to be non-blank; its length and form are not checked here.
                if (StringUtil.isEmpty(etCode.getText().toString().trim())) {
                    ToastUtil.show("请正确输入验证码");
                    return;
                }
                bindingPhone();
                break;
        }
    }

    private String getPhone() {
        return etMobilePhone.getText().toString().trim();
    }

    /*获取绑定手机号验证码*/
    private void getBindingCode() {
        // Disabled at once so a second tap does not send another code.
        tvGetCode.setEnabled(false);
        HttpClient.getInstance().getBindingCode(getPhone(), new NormalHttpCallBack<ResponseModel<Void>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseModel<Void> responseModel) {
                ToastUtil.show("验证码已发送");
                startCountDown();
            }

            @Override
            public void onFail(String msg) {
                // Re-enables the button so the user can try again after a failed request.
                if (tvGetCode != null) {
                    tvGetCode.setEnabled(true);
                }
                UserUtil.fail(EditFileActivity.this, msg);
            }
        });
    }

    // 60 s before another code can be asked for
    private void startCountDown() {
        if (tvGetCode == null) {
            return;
        }
        // Ticks once a second for 60 s. Each tick shows the whole seconds left by integer
        // division, so 45800 ms shows "45s".
        countDownTimer = new CountDownTimer(60000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvGetCode.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                // The button comes back only at the end, so no new code can be requested during
                // the countdown.
                tvGetCode.setEnabled(true);
                tvGetCode.setText("获取验证码");
            }
        };
        countDownTimer.start();
    }

    /*绑定手机号*/
    private void bindingPhone() {
        // The number is read once and captured, so the value saved to the cache is the one that
        // was sent, even if the field is edited while the request runs.
        final String phone = getPhone();
        show_loading();
        HttpClient.getInstance().bindingPhone(phone, etCode.getText().toString().trim(), new NormalHttpCallBack<ResponseModel<Void>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseModel<Void> responseModel) {
                hide_loading();
                // Keeps the cached user in step until the next api/member/home re-caches it.
                MemberModel user = UserUtil.getUserInfo();
                // Without a cached user the bind still counts as done; only the cache update is
                // skipped.
                if (user != null) {
                    user.setPhone(phone);
                    UserUtil.saveUserInfo(user);
                }
                ToastUtil.show("绑定成功");
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFail(String msg) {
                hide_loading();
                // On failure the screen stays open with the input intact, so the user can retry.
                ToastUtil.show(msg);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stops the ticks that would otherwise keep updating the button after the screen is
        // closed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
