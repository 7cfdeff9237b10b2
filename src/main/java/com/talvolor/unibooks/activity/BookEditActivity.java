/*
 * Edits one of the user's books. The book arrives as a serialized MyBookInfo extra and fills the
 * form, the user's catalogs are fetched from the server to build the catalog tags, and pressing
 * done posts the edited fields back. onCreate must run initData before initView, because the
 * adapters and the picker are built over the lists initData fills and setData needs myBookInfo.
 * Source and after-read tags map tag positions to server codes: a source position plus one, and
 * after-read positions 0 to 5 to 0, 1, 2, 4, 8 and 16.
 */
package com.talvolor.unibooks.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.OptionsPickerView;
import com.talvolor.unibooks.R;
import com.talvolor.unibooks.UnibooksApplication;
import com.talvolor.unibooks.adapter.EditCatalogTagAdapter;
import com.talvolor.unibooks.adapter.EditTagAdapter;
import com.talvolor.unibooks.base.BaseActivity;
import com.talvolor.unibooks.model.MyBookInfo;
import com.talvolor.unibooks.model.MyBookListBooks;
import com.talvolor.unibooks.model.Report;
import com.google.gson.Gson;
import com.mingle.widget.ShapeLoadingDialog;
import com.squareup.picasso.Picasso;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Set;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class BookEditActivity extends BaseActivity implements View.OnClickListener {

    /**
     * This activity, kept for toasts, Picasso, the adapters, the picker and the loading dialog.
     */
    private Context context;

    @BindView(R.id.edit_back)
    ImageView editBack;
    @BindView(R.id.edit_icon)
    ImageView editIcon;
    @BindView(R.id.edit_name)
    TextView editName;
    @BindView(R.id.edit_author)
    TextView editAuthor;
    @BindView(R.id.edit_tag_catalog)
    TagFlowLayout editTagCatalog;
    @BindView(R.id.edit_tag_source)
    TagFlowLayout editTagSource;
    @BindView(R.id.edit_year)
    TextView editYear;
    @BindView(R.id.edit_arrow)
    ImageView editArrow;
    @BindView(R.id.edit_price)
    EditText editPrice;
    @BindView(R.id.edit_tag_dispose)
    TagFlowLayout editTagDispose;
    @BindView(R.id.edit_cancel)
    Button editCancel;
    @BindView(R.id.edit_done)
    Button editDone;


    /**
     * Year picker items: "忘记" at index 0, then the current year counting down to 1980; "忘记" stands
     * for a buy year of 0.
     */
    private ArrayList<String> dataPicker;

    private EditCatalogTagAdapter adapterCatalog;
    private EditTagAdapter adapterSource;
    private EditTagAdapter adapterDispose;

    /**
     * Filled only by the catalog list reply; the selected tag positions in editTagCatalog are
     * indexes into this list.
     */
    private List<MyBookListBooks.CatalogsBean> dataCatalog;
    private List<String> dataSource;
    private List<String> dataDispose;

    /**
     * The book being edited; setData and modifyBook read it directly, so the extra must be
     * present.
     */
    private MyBookInfo myBookInfo;

    private OptionsPickerView picker;

    /**
     * Shown while the save request runs and dismissed when its success or error reply arrives.
     */
    private ShapeLoadingDialog shapeLoadingDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_edit);
        context = this;
        ButterKnife.bind(this);

        // initData must come first, because initView hands the lists it fills to the picker and
        // the adapters.
        initData();
        initView();

        // Runs last so that adapterCatalog exists when the reply adds catalogs and selects the
        // book's catalog.
        myBookListBooks();
    }

    private void initData() {
        // Reads the book passed under the key "myBookInfo"; without it this is null, and setData
        // fails on its first getter.
        myBookInfo = (MyBookInfo) getIntent().getSerializableExtra("myBookInfo");

        dataCatalog = new ArrayList<>();

        dataSource = new ArrayList<String>();
        dataSource.add("购买");
        dataSource.add("借阅");
        dataSource.add("赠送");

        dataDispose = new ArrayList<String>();
        dataDispose.add("其他");
        dataDispose.add("收藏");
        dataDispose.add("二次捐赠");
        dataDispose.add("捐赠");
        dataDispose.add("废品");
        dataDispose.add("线上借阅");


        dataPicker = new ArrayList<String>();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        int year = calendar.get(Calendar.YEAR);
        dataPicker.add("忘记");
        // A current year of Y gives Y − 1978 items: index 0 is "忘记" and index k is year Y − k + 1,
        // so with Y = 2000 index 1 is 2000 and index 21 is 1980.
        for (int i = year; i >= 1980; i--) {
            dataPicker.add(String.valueOf(i));
        }
    }


    private void initView() {
        // The picker is built before the listeners are set, because a click on editArrow calls
        // picker.show().
        initOptionPicker();

        editBack.setOnClickListener(this);
        editArrow.setOnClickListener(this);
        editCancel.setOnClickListener(this);
        editDone.setOnClickListener(this);

        // dataCatalog is still empty here; the list reply adds to it and then calls
        // notifyDataChanged.
        adapterCatalog = new EditCatalogTagAdapter(context, dataCatalog);
        editTagCatalog.setAdapter(adapterCatalog);

        adapterSource = new EditTagAdapter(context, dataSource);
        editTagSource.setAdapter(adapterSource);

        adapterDispose = new EditTagAdapter(context, dataDispose);
        editTagDispose.setAdapter(adapterDispose);

        shapeLoadingDialog = new ShapeLoadingDialog(context);
        shapeLoadingDialog.setLoadingText("加载中...");
        shapeLoadingDialog.setCanceledOnTouchOutside(false);


        // Runs after the adapters exist, because it selects a tag on adapterDispose.
        setData();
    }


    private void initOptionPicker() {
        //条件选择器
        picker = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String year = dataPicker.get(options1);
                editYear.setText(year);
            }

        }).setSubmitText("完成")//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setSubCalSize(16)//确定和取消文字大小
                .setTitleText("请选择购买年份")//标题
                .setTitleSize(16)//标题文字大小
                .setTitleColor(Color.parseColor("#c6c6c6"))//标题文字颜色
                .setSubmitColor(Color.parseColor("#007aff"))//确定按钮文字颜色
                .setCancelColor(Color.parseColor("#007aff"))//取消按钮文字颜色
                .setTitleBgColor(Color.parseColor("#ffffff"))//标题背景颜色
                .setBgColor(Color.WHITE)//滚轮背景颜色
                .setCyclic(false, false, false)//循环与否
                .setSelectOptions(0)  //设置默认选中项
                .setOutSideCancelable(false)//点击外部dismiss default true
                .setBgColor(Color.parseColor("#ffffff"))
                .setLineSpacingMultiplier(1.5f)
                .setDividerColor(Color.parseColor("#cccccc"))
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();

        // A single-level list of year strings, the same list onOptionsSelect indexes.
        picker.setPicker(dataPicker);//一级选择器
    }


    /**
     * 设置默认书籍信息
     */
    private void setData() {

        //加载缩略图
        String iconUrl = myBookInfo.getIconUrl();
        // A null or empty URL shows the bundled default cover; otherwise the same image serves as
        // placeholder while loading and as the fallback on error.
        if (TextUtils.isEmpty(iconUrl)) {
            Picasso.with(context)
                    .load(R.mipmap.book_default)
                    .into(editIcon);
        } else {
            Picasso.with(context)
                    .load(iconUrl)
                    .placeholder(R.mipmap.book_default)
                    .error(R.mipmap.book_default)
                    .into(editIcon);
        }

        //图书标题
        editName.setText(myBookInfo.getTitle());
        //图书作者
        editAuthor.setText(myBookInfo.getAuthor());
        //图书购买年份
        int buyYear = myBookInfo.getBuyYear();
        // A stored year of 0 shows "忘记", the text modifyBook turns back into 0.
        if (buyYear == 0) {
            editYear.setText("忘记");
        } else {
            editYear.setText(String.valueOf(buyYear));
        }
        //图书购买价格
        double price = myBookInfo.getPrice();
        // Pattern "0.0" always shows one decimal: 12 becomes "12.0" and 12.46 becomes "12.5".
        DecimalFormat df = new DecimalFormat("0.0");
        editPrice.setText(df.format(price));

        //阅读后处理方式: 0 其他, 1 收藏, 2 二次捐赠, 4 捐赠, 8 废品, 16 线上借阅
        int afterReadProcessMode = myBookInfo.getAfterReadProcessMode();
        // Turns the stored code into a tag position (4 to 3, 8 to 4, 16 to 5); any code not listed
        // leaves no after-read tag selected.
        switch (afterReadProcessMode) {
            case 0:
                adapterDispose.setSelectedList(0);
                break;
            case 1:
                adapterDispose.setSelectedList(1);
                break;
            case 2:
                adapterDispose.setSelectedList(2);
                break;
            case 4:
                adapterDispose.setSelectedList(3);
                break;
            case 8:
                adapterDispose.setSelectedList(4);
                break;
            case 16:
                adapterDispose.setSelectedList(5);
                break;
        }
    }


    /**
     * 获取书架列表
     */
    private void myBookListBooks() {
        RequestParams params = new RequestParams("https://www.readapp.example/SpongeReadApi/api/MyBook/ListBooks");
        // Sends the token held in the application's userInfo along with an empty keyword.
        params.addBodyParameter("Token", UnibooksApplication.userInfo.getToken());
        params.addBodyParameter("Keyword", "");
        // The body parameters are sent as one JSON object rather than as form fields.
        params.setAsJsonContent(true);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                MyBookListBooks listBooks = gson.fromJson(result, MyBookListBooks.class);
                if (listBooks.isSuccess()) {
                    List<MyBookListBooks.CatalogsBean> catalogs = listBooks.getCatalogs();
                    for (int i = 0; i < catalogs.size(); i++) {
                        String name = catalogs.get(i).getName();
                        // The two built-in catalogs are left out, so they never become tags; a
                        // catalog whose name is null would throw here.
                        if (!name.equals("未分类") && !name.equals("正在阅读")) {
                            dataCatalog.add(catalogs.get(i));
                        }
                    }

                    // Shows the catalogs just added before any selection is made against them.
                    adapterCatalog.notifyDataChanged();

                    //获取书籍目录信息
                    String bookCatalogName = myBookInfo.getBookCatalogName();
                    // Checks every entry, so if several catalogs share the book's catalog name,
                    // setSelectedList is called for each in turn.
                    for (int i = 0; i < dataCatalog.size(); i++) {
                        if (dataCatalog.get(i).getName().equals(bookCatalogName)) {
                            adapterCatalog.setSelectedList(i);
                        }
                    }
                } else {
                    // On a reply that is not successful, the server's own message is shown and no
                    // tags are added.
                    Toast.makeText(context, listBooks.getErrorMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            // On failure dataCatalog stays empty, no catalog tags appear and the book keeps its
            // catalog when saved.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(context, "加载失败！", Toast.LENGTH_SHORT).show();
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
    public void onClick(View v) {
        // Back and cancel both close without saving; only done sends the edits.
        switch (v.getId()) {
            case R.id.edit_back:
                finish();
                break;
            case R.id.edit_arrow:
                picker.show();
                break;
            case R.id.edit_cancel:
                finish();
                break;
            case R.id.edit_done:
                modifyBook();
                break;
        }
    }

    private void modifyBook() {
        // Shown before the request and dismissed in onSuccess or onError once the reply arrives.
        shapeLoadingDialog.show();

        RequestParams params = new RequestParams("https://www.readapp.example/SpongeReadApi/api/MyBook/ModifyBook");
        params.addBodyParameter("Token", UnibooksApplication.userInfo.getToken());

        // Names the book to change by the id it carried in the intent extra.
        params.addBodyParameter("MyBookId", myBookInfo.getBookId());

        //selectCatalog
        Set<Integer> selectedCatalog = editTagCatalog.getSelectedList();
        if (selectedCatalog.size() == 0) {
            // With no tag selected, a book whose catalog has a tag here was taken out of it (the
            // all-zero id, 未分类); one whose catalog has none (the list has not loaded, or it is
            // 未分类 or 正在阅读) keeps its own catalog.
            String catalogId = myBookInfo.getBookCatalogId();
            for (MyBookListBooks.CatalogsBean catalog : dataCatalog) {
                if (catalog.getName().equals(myBookInfo.getBookCatalogName())) {
                    catalogId = "00000000-0000-0000-0000-000000000000";
                }
            }
            params.addBodyParameter("CatalogId", catalogId);
        } else {
            // Each selected tag position indexes dataCatalog to get the catalog id that is sent.
            for (Integer catalog : selectedCatalog) {
                params.addBodyParameter("CatalogId", dataCatalog.get(catalog).getBookCatalogId());
            }
        }

        //selectYear
        String year = editYear.getText().toString();
        // The reverse of setData: "忘记" is sent as 0 and any other choice as the year text.
        if (year.equals("忘记")) {
            params.addBodyParameter("BuyYear", String.valueOf(0));
        } else {
            params.addBodyParameter("BuyYear", year);
        }

        //price
        String price = editPrice.getText().toString().trim();
        // The trimmed text is sent as it is, without being parsed, so an empty field sends an
        // empty string.
        params.addBodyParameter("BuyPrice", price);

        //dispose
        Set<Integer> selectedDispose = editTagDispose.getSelectedList();
        // Turns each selected tag position back into its code, e.g. position 3 (捐赠) becomes 4 and
        // position 5 becomes 16.
        for (Integer dispose : selectedDispose) {
            switch (dispose) {
                case 0:
                    params.addBodyParameter("ProcessModeAfterRead", String.valueOf(0));
                    break;
                case 1:
                    params.addBodyParameter("ProcessModeAfterRead", String.valueOf(1));
                    break;
                case 2:
                    params.addBodyParameter("ProcessModeAfterRead", String.valueOf(2));
                    break;
                case 3:
                    params.addBodyParameter("ProcessModeAfterRead", String.valueOf(4));
                    break;
                case 4:
                    params.addBodyParameter("ProcessModeAfterRead", String.valueOf(8));
                    break;
                case 5:
                    params.addBodyParameter("ProcessModeAfterRead", String.valueOf(16));
                    break;
            }
        }

        //source
        Set<Integer> selectedSource = editTagSource.getSelectedList();
        for (Integer source : selectedSource) {
            // Positions 0, 1 and 2 (购买, 借阅, 赠送) are sent as source codes 1, 2 and 3.
            params.addBodyParameter("Source", String.valueOf(source + 1));
        }
        params.setAsJsonContent(true);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                Report report = gson.fromJson(result, Report.class);
                // On success the screen closes; on failure it stays open with the entries intact,
                // so the user can retry.
                if (report.isSuccess()) {
                    Toast.makeText(context, "修改成功！", Toast.LENGTH_SHORT).show();
                    BookEditActivity.this.finish();
                } else {
                    Toast.makeText(context, report.getErrorMessage(), Toast.LENGTH_SHORT).show();
                }
                // Dismissed after either branch, so the dialog is hidden whether or not the server
                // accepted the change.
                shapeLoadingDialog.dismiss();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A request that fails shows a message and hides the dialog but leaves the form
                // open.
                Toast.makeText(context, "修改失败！", Toast.LENGTH_SHORT).show();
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
