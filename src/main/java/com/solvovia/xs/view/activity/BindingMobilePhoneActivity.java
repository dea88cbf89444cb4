/*
 * Screen for binding a mobile number by SMS code: the user enters a number and requests a code,
 * which locks the request button behind a 60-second countdown, then submits the number with a
 * 4-character code. init reads an optional "data" bundle holding an image URL and nickname, and
 * after a successful bind both are passed unchanged to WeChatInformationActivity before this
 * screen closes. A failed code request ends the countdown early.
 */
package com.solvovia.xs.view.activity;

import android.animation.IntEvaluator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvovia.xs.R;
import com.solvovia.xs.app.utils.ToastUtil;
import com.solvovia.xs.app.utils.UserUtil;
import com.solvovia.xs.http.HttpClient;
import com.solvovia.xs.http.NormalHttpCallBack;
import com.solvovia.xs.http.ResponseModel;
import com.solvovia.xs.view.activity.base.BaseActivity;
import com.solvovia.xs.view.activity.mine.WeChatInformationActivity;

public class BindingMobilePhoneActivity extends BaseActivity {
    @BindView(R.id.et_mobile_phone)
    EditText etMobilePhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.tv_binding)
    TextView tvBinding;
    private ValueAnimator valueAnimator;
    private Bundle bundle;
    private String imageurl;
    private String name;

    @Override
    public void init() {
        // The bundle may be absent, in which case imageurl and name stay null and those nulls are
        // forwarded after binding.
        bundle = getIntent().getBundleExtra("data");
        if (null != bundle) {
            imageurl = bundle.getString("imageurl");
            name = bundle.getString("nickname");
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_binding_mobile_phone;
    }


    // 60-second countdown on the "get code" button, disabled until it reaches zero
    private void startCheckCodeRemainTime() {
        // Counts 60 down to 0 linearly over 60000 ms, so the label drops by one about every
        // second, e.g. showing 30s halfway through.
        valueAnimator = ValueAnimator.ofInt(60, 0);
        valueAnimator.setEvaluator(new IntEvaluator());
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.setDuration(60000L);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // tvGetCode is set to null by the binding's unbind, so the animator is cancelled
                // here instead of writing to a released view.
                if (null == tvGetCode) {
                    animation.cancel();
                    return;
                }
                int animatedValue = (int) animation.getAnimatedValue();

                tvGetCode.setText(animatedValue
                        + "s");

                // At 0 the button is enabled again and given the same label that onFail restores.
                if (animatedValue == 0) {
                    tvGetCode.setEnabled(true);
                    tvGetCode.setText("\u83b7\u53d6\u9a8c\u8bc1\u7801");
                }
            }
        });
        valueAnimator.start();
        // Disabled right after starting so further taps cannot launch a second countdown or code
        // request while this one runs.
        tvGetCode.setEnabled(false);

    }

    @OnClick({R.id.tv_get_code, R.id.tv_binding, R.id.tv_back})
    public void onItemClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_binding:
                // The trimmed code must be exactly 4 characters and the trimmed number at least
                // 11; each failed check shows a toast and returns before any request is sent.
                if (TextUtils.isEmpty(etCode.getText().toString().trim()) ||
                        !(etCode.getText().toString().trim().length() == 4)) {
                    ToastUtil.show("请正确输入验证码");
                    return;
                }
                if (etMobilePhone.getText().toString().trim().length() < 11) {
                    ToastUtil.show("请正确输入手机号码");
                    return;
                }
                bindingMobilePhone();
                break;
            case R.id.tv_get_code:
                // The number must have at least 11 characters. onFail stops the countdown and
                // re-enables the button.
                if (etMobilePhone.getText().toString().trim().length() < 11) {
                    ToastUtil.show("请正确输入手机号码");
                    return;
                }
                // The countdown starts before the request is sent, so the button is locked while
                // the request is still pending.
                startCheckCodeRemainTime();
                getBindingCode();
                break;

        }
    }

    private void getBindingCode() {
        HttpClient.getInstance().getBindingCode(etMobilePhone.getText().toString().trim(), new NormalHttpCallBack<ResponseModel<Void>>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseModel<Void> responseModel) {

            }

            @Override
            public void onFail(String msg) {
                UserUtil.fail(BindingMobilePhoneActivity.this, msg);
                if (null != valueAnimator) {
                    valueAnimator.cancel();
                }
                if (null != tvGetCode) {
                    tvGetCode.setEnabled(true);
                    tvGetCode.setText("\u83b7\u53d6\u9a8c\u8bc1\u7801");
                }
            }
        });
    }

    private void bindingMobilePhone() {
        // Sends the trimmed number and code; only onSuccess leaves the screen, so after a failure
        // the user can correct the input and try again.
        HttpClient.getInstance().bindingPhone(etMobilePhone.getText().toString().trim(), etCode.getText().toString().trim(), new NormalHttpCallBack<ResponseModel<Void>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseModel<Void> responseModel) {
                Intent intent=new Intent(BindingMobilePhoneActivity.this,WeChatInformationActivity.class);
                // A new bundle under the same "data" key and field keys this screen read in init,
                // so the next screen can read imageurl and nickname the same way.
                Bundle bundle=new Bundle();
                bundle.putString("imageurl", imageurl);
                bundle.putString("nickname", name);
                intent.putExtra("data",bundle);
                startActivity(intent);
                finish();
            }

            @Override
            public void onFail(String msg) {
                UserUtil.fail(BindingMobilePhoneActivity.this, msg);
            }
        });
    }




}
