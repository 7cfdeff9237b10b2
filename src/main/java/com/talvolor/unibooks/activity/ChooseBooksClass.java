/*
 * Lets a signed-in user pick book categories from a server list and saves that choice before the
 * home screen opens. onCreate binds the views, builds the loading dialog and starts the catalog
 * request. That request's success callback fills the tag layout through an adapter, and
 * addCatalogs later reads the adapter by selected position. The next button posts the chosen
 * catalog ids and moves to HomePageActivity on success, while the enter text goes there at once.
 * Both requests take the token from UnibooksApplication.userInfo, which LoadingActivity sets after
 * a verified token.
 */
package com.talvolor.unibooks.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talvolor.unibooks.R;
import com.talvolor.unibooks.UnibooksApplication;
import com.talvolor.unibooks.adapter.ChooseClassTagAdapter;
import com.talvolor.unibooks.base.BaseActivity;
import com.talvolor.unibooks.model.BookListCatalogs;
import com.talvolor.unibooks.model.Report;
import com.google.gson.Gson;
import com.mingle.widget.ShapeLoadingDialog;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ChooseBooksClass extends BaseActivity {
    @BindView(R.id.choose_flowLayout)
    TagFlowLayout chooseFlowLayout;
    @BindView(R.id.choose_next)
    Button chooseNext;
    @BindView(R.id.choose_enter)
    TextView chooseEnter;
    private ChooseClassTagAdapter adapter;
    private ShapeLoadingDialog shapeLoadingDialog;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_books_class);
        // context is set first because initDialog and the request callbacks use it. bind must run
        // before initData, whose callback writes to chooseFlowLayout, and initDialog must run
        // before initData, which shows the dialog.
        context = this;
        ButterKnife.bind(this);
        initDialog();
        initData();
    }

    private void initDialog() {
        shapeLoadingDialog = new ShapeLoadingDialog(context);
        shapeLoadingDialog.setLoadingText("加载中...");
        // Touching outside does not close the dialog, so it stays up until a request callback
        // calls dismiss.
        shapeLoadingDialog.setCanceledOnTouchOutside(false);
    }

    private void initData() {
        shapeLoadingDialog.show();
        String url = "https://www.bookshelf.example/SpongeReadApi/api/Book/ListCatalogs";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("Token", UnibooksApplication.userInfo.getToken());
        params.addBodyParameter("IsAll", String.valueOf(true));
        // setAsJsonContent makes xUtils send the body parameters as JSON rather than as a form.
        params.setAsJsonContent(true);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                BookListCatalogs bookListCatalogs = new Gson().fromJson(result, BookListCatalogs.class);
                // When the server refuses, its error text is shown and the layout gets no adapter;
                // in both cases the dialog is closed below.
                if (bookListCatalogs.isSuccess()) {
                    List<BookListCatalogs.CatalogsBean> catalogs = bookListCatalogs.getCatalogs();
                    adapter = new ChooseClassTagAdapter(context, catalogs);
                    chooseFlowLayout.setAdapter(adapter);
                } else {
                    Toast.makeText(context, bookListCatalogs.getErrorMessage(), Toast.LENGTH_SHORT).show();
                }
                shapeLoadingDialog.dismiss();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failed request shows a fixed message and closes the dialog, and the tag layout
                // keeps no adapter.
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
     * Both ids route here. The enter text skips category selection, and finish removes this screen
     * from the back stack.
     */
    @OnClick({R.id.choose_next, R.id.choose_enter})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.choose_next:
                addCatalogs();
                break;
            case R.id.choose_enter:
                startActivity(new Intent(this, HomePageActivity.class));
                finish();
                break;
        }
    }

    private void addCatalogs() {
        shapeLoadingDialog.show();
        String url = "https://www.bookshelf.example/SpongeReadApi/api/MyBook/InitCatalog";
        RequestParams params = new RequestParams(url);
        // getSelectedList yields positions in the adapter's catalog list, and adapter.getItem maps
        // each one back to a catalog. For example, selecting positions 0 and 2 adds those two
        // catalogs' ids as two Catalogs parameters. With nothing selected, only the token is sent.
        Set<Integer> selectedList = chooseFlowLayout.getSelectedList();
        Iterator<Integer> iterator = selectedList.iterator();
        while (iterator.hasNext()) {
            Integer position = iterator.next();
            params.addBodyParameter("Catalogs", adapter.getItem(position).getBookCatalogId());
        }
        params.addBodyParameter("Token", UnibooksApplication.userInfo.getToken());
        params.setAsJsonContent(true);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Report report = new Gson().fromJson(result, Report.class);
                // Only a successful save opens the home screen and finishes this one; a refusal
                // shows the server's message and keeps the user here.
                if (report.isSuccess()) {
                    startActivity(new Intent(context, HomePageActivity.class));
                    finish();
                } else {
                    Toast.makeText(context, report.getErrorMessage(), Toast.LENGTH_SHORT).show();
                }
                shapeLoadingDialog.dismiss();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failed save only closes the dialog, with no message, and the selection stays
                // in place for another try.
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
