/*
 * Drives SMS-code login: one click handler checks the phone field and, depending on the button,
 * posts either a send-code or a verify-code request as JSON through xUtils. Each request shows the
 * shared loading dialog, which its callback closes on success or error. A verified user with no
 * avatar is sent to profile completion with the token in an Intent extra. A user with an avatar
 * has the token stored in shared preferences and the application's user info, and is then routed
 * by catalog count.
 */
package com.talvolor.unibooks.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talvolor.unibooks.R;
import com.talvolor.unibooks.UnibooksApplication;
import com.talvolor.unibooks.base.BaseActivity;
import com.talvolor.unibooks.model.SendSmsCode;
import com.talvolor.unibooks.model.VerifySms;
import com.talvolor.unibooks.util.CheckUtils;
import com.talvolor.unibooks.util.CountDownTimerUtils;
import com.talvolor.unibooks.util.PhoneUtil;
import com.google.gson.Gson;
import com.mingle.widget.ShapeLoadingDialog;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.login_mobile)
    EditText loginMobile;
    @BindView(R.id.login_code)
    EditText loginCode;
    @BindView(R.id.login_sendCode)
    TextView loginSendCode;
    @BindView(R.id.login)
    Button login;
    private Context context;
    /**
     * Non-cancellable loading overlay created once in initView and reused by both requests, so
     * initView must run before any click reaches onClick.
     */
    private ShapeLoadingDialog shapeLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        context = this;
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        shapeLoadingDialog = new ShapeLoadingDialog(context);
        shapeLoadingDialog.setLoadingText("加载中...");
        shapeLoadingDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Both buttons share this handler; the mobile text is read and trimmed once, before the
     * switch, so leading or trailing spaces never reach the validator.
     */
    @OnClick({R.id.login_sendCode, R.id.login})
    public void onClick(View view) {
        String mobile = loginMobile.getText().toString().trim();
        switch (view.getId()) {
            case R.id.login_sendCode:
                // The empty case gets its own message and is handled before the format check runs.
                if (TextUtils.isEmpty(mobile)) {
                    Toast.makeText(context, "请输入手机号码！", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (CheckUtils.checkPhoneNumber(mobile)) {
                    sendSmsCode();
                } else {
                    Toast.makeText(context, "手机格式不正确！", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.login:
                String code = loginCode.getText().toString().trim();
                // The login path checks the phone format first and only then the code, so a bad
                // number is reported even when the code is also empty.
                if (CheckUtils.checkPhoneNumber(mobile)) {
                    if (TextUtils.isEmpty(code)) {
                        Toast.makeText(context, "验证码不能为空！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    verifySms();
                } else {
                    Toast.makeText(context, "手机格式不正确！", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Posts the phone number, a device id and Mode "0" as a JSON body; the values are read from
     * the views here rather than passed in by the caller.
     */
    private void sendSmsCode() {
        shapeLoadingDialog.show();
        RequestParams params = new RequestParams("https://www.bookservice.example/SpongeReadApi/api/Member/SendSmsCode");
        params.addBodyParameter("DeviceId", PhoneUtil.getDeviceId(context));
        params.addBodyParameter("Mobile", loginMobile.getText().toString().trim());
        params.addBodyParameter("Mode", String.valueOf(0));
        params.setAsJsonContent(true);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                SendSmsCode sendSmsCode = new Gson().fromJson(result, SendSmsCode.class);
                // Only a reported success starts the countdown on the send-code view, built with
                // 60000 and 1000; a failure shows the server's error message instead.
                if (sendSmsCode.isSuccess()) {
                    CountDownTimerUtils countDownTimerUtils = new CountDownTimerUtils(loginSendCode, 60000, 1000);
                    countDownTimerUtils.start();
                } else {
                    Toast.makeText(context, sendSmsCode.getErrorMessage(), Toast.LENGTH_SHORT).show();
                }
                shapeLoadingDialog.dismiss();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failed request only closes the dialog, without showing any message.
                shapeLoadingDialog.dismiss();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Sends the entered code together with the same phone, device id and Mode as the send request,
     * plus empty Token and InviteCode fields, again as JSON.
     */
    private void verifySms() {
        shapeLoadingDialog.show();
        RequestParams params = new RequestParams("https://www.bookservice.example/SpongeReadApi/api/Member/VerifySms");
        params.addBodyParameter("Token", "");
        params.addBodyParameter("Code", loginCode.getText().toString().trim());
        params.addBodyParameter("InviteCode", "");
        params.addBodyParameter("DeviceId", PhoneUtil.getDeviceId(context));
        params.addBodyParameter("Mobile", loginMobile.getText().toString().trim());
        params.addBodyParameter("Mode", String.valueOf(0));
        params.setAsJsonContent(true);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                VerifySms verifySms = new Gson().fromJson(result, VerifySms.class);
                if (verifySms.isSuccess()) {
                    String avatar = verifySms.getAvatar();
                    String token = verifySms.getToken();
                    // An empty avatar means the profile is incomplete: the token travels only in
                    // the Intent extra, nothing is persisted, and this screen stays on the back
                    // stack.
                    if (TextUtils.isEmpty(avatar)) {
                        Intent intent = new Intent(context, PerfectInformationActivity.class);
                        intent.putExtra("token", token);
                        startActivity(intent);
                    } else {
                        int catalogCount = verifySms.getCatalogCount();
                        // commit() writes the preference synchronously, so the token is stored
                        // before the next screen starts; it is also set on the in-memory user info
                        // that other screens read for their requests.
                        UnibooksApplication.SHARED.edit().putString("token", token).commit();
                        UnibooksApplication.userInfo.setToken(token);
                        // Routing example: a catalogCount of 3 opens HomePageActivity, while 0 or
                        // any negative value opens ChooseBooksClass; either way this screen then
                        // finishes.
                        if (catalogCount > 0) {
                            startActivity(new Intent(context, HomePageActivity.class));
                        } else {
                            startActivity(new Intent(context, ChooseBooksClass.class));
                        }
                        finish();
                    }
                } else {
                    Toast.makeText(context, verifySms.getErrorMessage(), Toast.LENGTH_SHORT).show();
                }
                shapeLoadingDialog.dismiss();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                shapeLoadingDialog.dismiss();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
}
