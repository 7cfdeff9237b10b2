/*
 * Shows the user's reading statistics: on creation it posts the stored token to the total-books
 * endpoint, and the callback fills four count labels and hands the returned book list to the
 * recycler adapter. A non-cancellable loading dialog covers the request and is closed by both the
 * success and the error callbacks. The back button only finishes the activity.
 */
package com.talvolor.unibooks.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talvolor.unibooks.R;
import com.talvolor.unibooks.UnibooksApplication;
import com.talvolor.unibooks.adapter.StatisticsRecyclerViewAdapter;
import com.talvolor.unibooks.base.BaseActivity;
import com.talvolor.unibooks.model.MyBookTotalBook;
import com.talvolor.unibooks.view.FeedRootRecyclerView;
import com.google.gson.Gson;
import com.mingle.widget.ShapeLoadingDialog;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 统计
 */
public class StatisticsActivity extends BaseActivity {

    @BindView(R.id.statistics_back)
    ImageView statisticsBack;
    @BindView(R.id.statistics_recycler)
    FeedRootRecyclerView statisticsRecycler;
    @BindView(R.id.statistics_totalBook)
    TextView statisticsTotalBook;
    @BindView(R.id.statistics_read)
    TextView statisticsRead;
    @BindView(R.id.statistics_beRead)
    TextView statisticsBeRead;
    @BindView(R.id.statistics_unRead)
    TextView statisticsUnRead;
    private Context context;
    private StatisticsRecyclerViewAdapter adapter;
    private ShapeLoadingDialog shapeLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statistics);
        ButterKnife.bind(this);
        context = this;
        initView();
        // initView must run before initData, since the request shows the loading dialog and its
        // callback writes into the adapter, both created in initView.
        initData();
    }

    private void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        statisticsRecycler.setLayoutManager(manager);
        // The adapter starts with a null list and receives real data only through updateRes after
        // a successful response.
        adapter = new StatisticsRecyclerViewAdapter(context, null, R.layout.recyclerview_statistics_item);
        statisticsRecycler.setAdapter(adapter);
        shapeLoadingDialog = new ShapeLoadingDialog(context);
        shapeLoadingDialog.setLoadingText("加载中...");
        shapeLoadingDialog.setCanceledOnTouchOutside(false);
    }

    private void initData() {
        totalBook();
    }

    /**
     * 总的书籍信息
     */
    private void totalBook() {
        shapeLoadingDialog.show();
        RequestParams params = new RequestParams("https://www.bookservice.example/SpongeReadApi/api/MyBook/TotalBook");
        // The token comes from the shared UnibooksApplication.userInfo, which the login and
        // profile screens set after a successful sign-in.
        params.addBodyParameter("Token", UnibooksApplication.userInfo.getToken());
        params.setAsJsonContent(true);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                MyBookTotalBook totalBook = new Gson().fromJson(result, MyBookTotalBook.class);
                if (totalBook.isSuccess()) {
                    // Each count is followed by the unit suffix, so a total of 12 is shown as
                    // "12本"; the other three labels are filled the same way.
                    statisticsTotalBook.setText(new StringBuffer().append(totalBook.getTotalBook()).append("本"));
                    statisticsRead.setText(new StringBuffer().append(totalBook.getRead()).append("本"));
                    statisticsBeRead.setText(new StringBuffer().append(totalBook.getBeRead()).append("本"));
                    statisticsUnRead.setText(new StringBuffer().append(totalBook.getUnRead()).append("本"));
                    adapter.updateRes(totalBook.getTotalBooks());
                } else {
                    // A server-side failure shows its error message, and the labels and list keep
                    // whatever they held before.
                    Toast.makeText(context, totalBook.getErrorMessage(), Toast.LENGTH_SHORT).show();
                }
                shapeLoadingDialog.dismiss();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Errors close the dialog and say so; the counters keep their layout text.
                Toast.makeText(context, "加载失败！", Toast.LENGTH_SHORT).show();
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
     * Wired through the generated view binding, which puts a debouncing listener on the back view.
     */
    @OnClick(R.id.statistics_back)
    public void onClick() {
        finish();
    }
}
