/*
 * Decides which screen the app opens with. On the first launch, tracked by the isfirst flag in
 * UnibooksApplication.SHARED, it reports device details to the server and then opens the guide
 * whatever the outcome. On later launches it checks the saved token, and an empty token leads to
 * LoginActivity. Otherwise the server checks the token with the device id. A valid token is stored
 * on UnibooksApplication.userInfo, and the catalog count then picks HomePageActivity or
 * ChooseBooksClass. On success or error, each request starts the next screen and finishes this
 * one.
 */
package com.talvolor.unibooks.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.talvolor.unibooks.R;
import com.talvolor.unibooks.UnibooksApplication;
import com.talvolor.unibooks.base.BaseActivity;
import com.talvolor.unibooks.model.Report;
import com.talvolor.unibooks.model.VerifyToken;
import com.talvolor.unibooks.util.AppUtil;
import com.talvolor.unibooks.util.PhoneUtil;
import com.google.gson.Gson;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class LoadingActivity extends BaseActivity {
    private Context context;
    public static final String TAG = LoadingActivity.class.getSimpleName();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);
        context = this;
        CheckIsFirst();
    }

    /**
     * The first-launch check runs before any token check. While isfirst stays true the token is
     * never read, so this branch never leads to login.
     */
    private void CheckIsFirst() {
        // A missing key defaults to true, so a fresh install takes the reporting branch.
        Boolean isfirst = UnibooksApplication.SHARED.getBoolean("isfirst", true);
        if (isfirst) {
            String deviceId = PhoneUtil.getDeviceId(this);
            int os = 2;
            // The release string is appended with no space, so a release of 9 gives Android9.
            String osVersion = "Android" + Build.VERSION.RELEASE;
            String brand = PhoneUtil.getMobileBrand(this);
            String model = PhoneUtil.getMobileModel(this);
            // Joining with an empty string turns the version code into text for the body
            // parameter.
            String appVersion = AppUtil.getVersionCode(this) + "";
            RequestParams params = new RequestParams("https://www.bookshelf.example/SpongeReadApi/api/Device/Report");
            params.addBodyParameter("DeviceId", deviceId);
            params.addBodyParameter("Os", String.valueOf(os));
            params.addBodyParameter("OsVersion", osVersion);
            params.addBodyParameter("Brand", brand);
            params.addBodyParameter("Model", model);
            params.addBodyParameter("AppVersion", appVersion);
            // All six values go out as text fields of a JSON body, Os included as a string.
            params.setAsJsonContent(true);
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    Gson gson = new Gson();
                    Report report = gson.fromJson(result, Report.class);
                    if (report.isSuccess()) {
                        Log.e(TAG,"Report");
                        // The flag is cleared only after the server accepts the report. If the
                        // report is rejected or fails, isfirst stays true and the next launch
                        // reports again; the guide opens either way. commit() writes before it starts.
                        UnibooksApplication.SHARED.edit().putBoolean("isfirst", false).commit();
                    }
                    startActivity(new Intent(context, GuidePageActivity.class));
                    finish();
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // A failed report still opens the guide and leaves isfirst true.
                    startActivity(new Intent(context, GuidePageActivity.class));
                    finish();
                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        } else {
            CheckToken();
        }
    }

    private void CheckToken() {
        // token is final so that the callback below can use it. A missing key returns null, which
        // TextUtils.isEmpty treats like an empty string.
        final String token = UnibooksApplication.SHARED.getString("token", null);
        if (TextUtils.isEmpty(token)) {
            Log.e(TAG,"isEmpty");
            startActivity(new Intent(this,LoginActivity.class));
            finish();
        } else {
            Log.e(TAG,"UnEmpty");
            RequestParams params = new RequestParams("https://www.bookshelf.example/SpongeReadApi/api/Device/VerifyToken");
            // The server checks the token together with this device's id, taken from the same
            // PhoneUtil call as the first-launch report.
            params.addBodyParameter("DeviceId", PhoneUtil.getDeviceId(this));
            params.addBodyParameter("Token", token);
            params.setAsJsonContent(true);
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    Gson gson = new Gson();
                    VerifyToken verifyToken = gson.fromJson(result, VerifyToken.class);
                    if (verifyToken.isSuccess()) {
                        // Storing the verified token on userInfo lets later screens such as
                        // ChooseBooksClass send it with their requests.
                        UnibooksApplication.userInfo.setToken(token);
                        int catalogCount = verifyToken.getCatalogCount();
                        // For example, a count of 3 opens the home page, while 0 or a negative
                        // count sends the user to choose categories first.
                        if (catalogCount > 0) {
                            startActivity(new Intent(context, HomePageActivity.class));
                        } else {
                            startActivity(new Intent(context, ChooseBooksClass.class));
                        }
                        finish();
                    } else {
                        // A refused token leads back to login.
                        startActivity(new Intent(context, LoginActivity.class));
                        finish();
                    }
                }

                // A token that could not be checked sends the user to log in too.
                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    startActivity(new Intent(context, LoginActivity.class));
                    finish();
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
}
