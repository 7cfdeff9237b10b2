package com.talvolor.unibooks.activity;

import android.content.Context;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talvolor.unibooks.R;
import com.talvolor.unibooks.UnibooksApplication;
import com.talvolor.unibooks.adapter.ScanRecyclerViewAdapter;
import com.talvolor.unibooks.base.BaseActivity;
import com.talvolor.unibooks.model.MyBookInfo;
import com.talvolor.unibooks.util.UrlConstantUtil;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.zxing.view.ViewfinderView;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 扫码添加书籍. Every camera preview frame is decoded for the ISBN's EAN-13 barcode, and each new
 * ISBN is added to the shelf, under the catalog passed as "myBookCatalogId" when there is one. The
 * covers of the added books line up in the top list, and scanning goes on until btn_cancel_scan.
 */
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    @BindView(R.id.hint_scan)
    TextView hintScan;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.viewfinder_view)
    ViewfinderView viewfinderView;
    @BindView(R.id.btn_cancel_scan)
    Button btnCancelScan;
    @BindView(R.id.hint_relative)
    RelativeLayout hintRelative;
    @BindView(R.id.photo_relative)
    LinearLayout photoRelative;
    private Context context;
    private Camera camera;
    private SurfaceHolder surfaceHolder;
    private boolean hasSurface = false;
    private MultiFormatReader reader;
    /**
     * ISBNs posted in this session, so a barcode that stays in view is sent only once.
     */
    private Set<String> isbns = new HashSet<>();
    private List<String> iconUrls = new ArrayList<>();
    private ScanRecyclerViewAdapter adapter;
    private String myBookCatalogId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        context = this;
        ButterKnife.bind(this);
        myBookCatalogId = getIntent().getStringExtra("myBookCatalogId");
        recycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        adapter = new ScanRecyclerViewAdapter(context, iconUrls, R.layout.recyclerview_scan_item);
        recycler.setAdapter(adapter);
        reader = new MultiFormatReader();
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.EAN_13));
        reader.setHints(hints);
        surfaceHolder = ((SurfaceView) findViewById(R.id.preview_view)).getHolder();
        surfaceHolder.addCallback(this);
        btnCancelScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // HomePageActivity reloads the shelf when this request returns.
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from a pause the surface may still exist, and surfaceCreated does not come again.
        if (hasSurface) {
            openCamera();
        }
    }

    @Override
    protected void onPause() {
        releaseCamera();
        super.onPause();
    }

    private void openCamera() {
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.open();
            camera.setPreviewDisplay(surfaceHolder);
            // The screen is portrait and the camera sensor landscape.
            camera.setDisplayOrientation(90);
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        hasSurface = true;
        openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    /**
     * The frame is NV21; its first width×height bytes are the luminance the decoder reads. It is
     * tried as delivered and turned 90°, because a barcode held level on the portrait screen lies
     * across the landscape frame.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        String isbn = decode(data, size.width, size.height);
        if (isbn == null) {
            isbn = decode(rotate(data, size.width, size.height), size.height, size.width);
        }
        if (isbn != null && isbns.add(isbn)) {
            addBook(isbn);
        }
    }

    private String decode(byte[] data, int width, int height) {
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        try {
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (NotFoundException e) {
            return null;
        } finally {
            reader.reset();
        }
    }

    //顺时针旋转90度,只转亮度部分
    private byte[] rotate(byte[] data, int width, int height) {
        byte[] rotated = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                rotated[x * height + height - y - 1] = data[y * width + x];
            }
        }
        return rotated;
    }

    private void addBook(String isbn) {
        RequestParams params = new RequestParams(UrlConstantUtil.HttpUrl + UrlConstantUtil.MyBookAddBook);
        params.addBodyParameter("Token", UnibooksApplication.userInfo.getToken());
        params.addBodyParameter("Isbn", isbn);
        // No catalog id means the server files the book under 未分类.
        params.addBodyParameter("MyBookCatalogId", myBookCatalogId == null ? "" : myBookCatalogId);
        params.setAsJsonContent(true);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The answer is the added book, in the same shape as MyBookInfo.
                MyBookInfo book = new Gson().fromJson(result, MyBookInfo.class);
                if (book.isSuccess()) {
                    iconUrls.add(book.getIconUrl());
                    adapter.notifyDataSetChanged();
                    photoRelative.setVisibility(View.VISIBLE);
                    hintRelative.setVisibility(View.GONE);
                } else {
                    Toast.makeText(context, book.getErrorMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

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
