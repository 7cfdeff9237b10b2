/*
 * Collects the profile a new account must complete, an avatar, a name and a gender, then uploads
 * them as a multipart request together with the token passed in by the login screen. The avatar
 * comes from the camera or the gallery, goes through a crop step, and is saved into the single
 * file held by imageUrl, whose existence is the test that an avatar was chosen. One click listener
 * serves the activity's views and the buttons of two bottom dialogs. onActivityResult chains the
 * camera, gallery and crop results by request code. On a successful upload the token is stored and
 * the user moves on to book-category selection.
 */
package com.talvolor.unibooks.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talvolor.unibooks.R;
import com.talvolor.unibooks.UnibooksApplication;
import com.talvolor.unibooks.base.BaseActivity;
import com.talvolor.unibooks.model.Report;
import com.talvolor.unibooks.util.CameraUtil;
import com.talvolor.unibooks.util.CircleTransform;
import com.google.gson.Gson;
import com.mingle.widget.ShapeLoadingDialog;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.io.File;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class PerfectInformationActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.perfect_back)
    ImageView perfectBack;
    @BindView(R.id.perfect_head)
    ImageView perfectHead;
    @BindView(R.id.perfect_name)
    EditText perfectName;
    @BindView(R.id.perfect_sex)
    TextView perfectSex;
    @BindView(R.id.perfect)
    Button perfect;
    private Context context;
    private Dialog dialog;
    private Dialog dialogSex;
    public static final String TAG = PerfectInformationActivity.class.getSimpleName();
    // 拍照
    private static final int PHOTO_CAMERA = 1;
    // 相册
    private static final int PHOTO_PICK = 2;
    // 裁剪
    private static final int PHOTO_CUT = 3;
    private ShapeLoadingDialog shapeLoadingDialog;
    /**
     * One avatar file per activity instance: it is handed to the camera as its target, the crop
     * result is saved over it, and the upload sends it, so all these steps share one path.
     */
    private File imageUrl = new File(UnibooksApplication.FILE_THATIME, "headImage" + CameraUtil.getPhotoFileName());
    /**
     * Token from the login screen's Intent extra; it is null if the activity is started without
     * that extra, and it is persisted only after the upload succeeds.
     */
    private String token;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perfect_information);
        ButterKnife.bind(this);
        context = this;
        token = getIntent().getStringExtra("token");
        initView();
    }

    /**
     * initDialog runs first because it creates both dialogs and the loading overlay that the click
     * handler uses.
     */
    private void initView() {
        initDialog();
        perfectBack.setOnClickListener(this);
        perfectHead.setOnClickListener(this);
        perfectSex.setOnClickListener(this);
        perfect.setOnClickListener(this);
    }

    private void initDialog() {
        View view = getLayoutInflater().inflate(R.layout.dialog_photo_choose, null);
        Button pick = (Button) view.findViewById(R.id.pick);
        Button camera = (Button) view.findViewById(R.id.camera);
        Button cancel = (Button) view.findViewById(R.id.cancel);
        pick.setOnClickListener(this);
        camera.setOnClickListener(this);
        cancel.setOnClickListener(this);
        dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        // Both sheets are built the same way: full width, wrap-content height, the menu animation
        // style, and a y offset equal to the display height to push the window toward the bottom
        // edge; a touch outside cancels them.
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.FILL_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);

        View sex = getLayoutInflater().inflate(R.layout.dialog_sex_choose, null);
        Button sex_man = (Button) sex.findViewById(R.id.sex_man);
        Button sex_woman = (Button) sex.findViewById(R.id.sex_woman);
        Button sex_cancel = (Button) sex.findViewById(R.id.sex_cancel);
        sex_man.setOnClickListener(this);
        sex_woman.setOnClickListener(this);
        sex_cancel.setOnClickListener(this);
        dialogSex = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialogSex.setContentView(sex, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Window windowSex = dialogSex.getWindow();
        windowSex.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wlSex = windowSex.getAttributes();
        wlSex.x = 0;
        wlSex.y = getWindowManager().getDefaultDisplay().getHeight();
        wlSex.width = ViewGroup.LayoutParams.FILL_PARENT;
        wlSex.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogSex.onWindowAttributesChanged(wlSex);
        dialogSex.setCanceledOnTouchOutside(true);

        shapeLoadingDialog = new ShapeLoadingDialog(context);
        shapeLoadingDialog.setLoadingText("加载中...");
        shapeLoadingDialog.setCanceledOnTouchOutside(false);
    }


    @Override
    public void onClick(View v) {
        // The switch mixes ids from the activity layout with ids from the two dialog layouts,
        // which works because every one of those views registers this same listener.
        switch (v.getId()) {
            case R.id.perfect_back:
                finish();
                break;
            case R.id.perfect_head:
                dialog.show();
                break;
            case R.id.perfect_sex:
                dialogSex.show();
                break;
            case R.id.perfect:
                // Validation order is avatar file, then name, then gender, so with nothing filled
                // in the user is asked for the avatar first.
                if (imageUrl.exists()) {
                    String name = perfectName.getText().toString().trim();
                    String sex = perfectSex.getText().toString().trim();
                    if (TextUtils.isEmpty(name)) {
                        Toast.makeText(context, "姓名不能为空！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The gender view counts as unset while it still shows this literal; picking
                    // either gender below replaces the text, so only an untouched view fails this
                    // check.
                    if (sex.equals("性别")) {
                        Toast.makeText(context, "性别不能为空！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    updateProfile();
                } else {
                    Toast.makeText(context, "请选择头像！", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.pick:
                // The dialog is closed right after the picker is launched; the chosen image comes
                // back through onActivityResult with PHOTO_PICK.
                CameraUtil.startPick(context, PHOTO_PICK);
                dialog.dismiss();
                break;
            case R.id.camera:
                CameraUtil.startCamera(context, imageUrl, PHOTO_CAMERA);
                dialog.dismiss();
                break;
            case R.id.cancel:
                dialog.dismiss();
                break;
            case R.id.sex_man:
                perfectSex.setText("男");
                perfectSex.setTextColor(Color.parseColor("#464646"));
                dialogSex.dismiss();
                break;
            case R.id.sex_woman:
                perfectSex.setText("女");
                perfectSex.setTextColor(Color.parseColor("#464646"));
                dialogSex.dismiss();
                break;
            case R.id.sex_cancel:
                dialogSex.dismiss();
                break;
        }
    }

    /**
     * 完善信息
     */
    private void updateProfile() {
        shapeLoadingDialog.show();
        RequestParams params = new RequestParams("https://www.bookservice.example/SpongeReadApi/api/Member/UpdateProfile");
        // Multipart is needed because Avatar is sent as a File rather than a string, alongside the
        // plain Name, Gender and Token parts; Gender is the displayed text of the gender view.
        params.setMultipart(true);
        String name = perfectName.getText().toString().trim();
        String sex = perfectSex.getText().toString().trim();
        params.addBodyParameter("Name", name);
        params.addBodyParameter("Gender", sex);
        params.addBodyParameter("Token", token);
        params.addBodyParameter("Avatar", imageUrl);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e(TAG, result);
                Report report = new Gson().fromJson(result, Report.class);
                if (report.isSuccess()) {
                    // Only now is the token made permanent, in the same two places the login
                    // screen uses for returning users, before moving on to category selection.
                    UnibooksApplication.userInfo.setToken(token);
                    UnibooksApplication.SHARED.edit().putString("token", token).commit();
                    startActivity(new Intent(context, ChooseBooksClass.class));
                    finish();
                } else {
                    Toast.makeText(context, report.getErrorMessage(), Toast.LENGTH_SHORT).show();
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PHOTO_CAMERA:
                if (resultCode == RESULT_OK) {
                    // Camera results are read back from imageUrl itself, since the camera was
                    // given that file; the returned Intent is not used here.
                    CameraUtil.startPhotoZoom(context, Uri.fromFile(imageUrl), 1, 1, 180, 180, PHOTO_CUT);
                }
                break;
            case PHOTO_PICK:
                if (resultCode == RESULT_OK) {
                    // Gallery results carry the picked image's Uri in the Intent data, which goes
                    // to the same crop step with identical arguments.
                    CameraUtil.startPhotoZoom(context, data.getData(), 1, 1, 180, 180, PHOTO_CUT);
                }
                break;
            case PHOTO_CUT:
                if (resultCode == RESULT_OK) {
                    // The crop result comes back as a Bitmap under the "data" extra; it is written
                    // over imageUrl and then shown in the head view.
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        Bitmap bmp = bundle.getParcelable("data");
                        CameraUtil.saveBitmap(imageUrl, bmp);
                        // NO_CACHE makes Picasso skip its memory cache; the file path never
                        // changes, so a cached earlier image would otherwise be shown after a
                        // re-crop.
                        Picasso.with(context).load(imageUrl).memoryPolicy(MemoryPolicy.NO_CACHE).transform(new CircleTransform()).into(perfectHead);
                    }
                }
                break;
        }
    }
}
