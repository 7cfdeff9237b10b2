/*
 * Runs the main shelf screen: a left column of catalogs beside a three-column grid of the books in
 * the catalog being shown. The field catalogs is the shared model. setData puts a built "全部" entry
 * at index 0, and enabledIndex points at the entry on show. Each server callback edits catalogs in
 * place, then refreshes adapterCatalogs and adapterBooks. onClick and onEditorAction dispatch on
 * the view id to drive the catalog editing mode, the long-press book editing mode, the add and
 * move popups and the shared delete dialog; these in turn call the xUtils POST helpers. Coming
 * back from any of the three started screens resets the grid to "全部" and reloads the whole shelf.
 */
package com.talvolor.unibooks.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talvolor.unibooks.R;
import com.talvolor.unibooks.UnibooksApplication;
import com.talvolor.unibooks.adapter.AddCatalogsTagAdapter;
import com.talvolor.unibooks.adapter.AddOfficialCatalogsTagAdapter;
import com.talvolor.unibooks.adapter.HomeBookRecyclerViewAdapter;
import com.talvolor.unibooks.adapter.HomeCatalogsRecyclerViewAdapter;
import com.talvolor.unibooks.base.BaseActivity;
import com.talvolor.unibooks.base.BaseRecyclerViewAdapter;
import com.talvolor.unibooks.model.AddCatalogs;
import com.talvolor.unibooks.model.BookListCatalogs;
import com.talvolor.unibooks.model.ChangeBooksCatalogRequest;
import com.talvolor.unibooks.model.ChangeBooksCatalogResult;
import com.talvolor.unibooks.model.MyBookAddCatalogs;
import com.talvolor.unibooks.model.MyBookListBooks;
import com.talvolor.unibooks.model.MyBookRemoveBooks;
import com.talvolor.unibooks.model.Report;
import com.talvolor.unibooks.view.FullyLinearLayoutManager;
import com.talvolor.unibooks.view.MyScrollview;
import com.google.gson.Gson;
import com.mingle.widget.ShapeLoadingDialog;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.xutils.common.Callback;
import org.xutils.common.util.DensityUtil;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 首页
 *
 */
public class HomePageActivity extends BaseActivity implements View.OnFocusChangeListener, BaseRecyclerViewAdapter.OnItemClickListener, View.OnClickListener, PopupWindow.OnDismissListener, TextView.OnEditorActionListener, BaseRecyclerViewAdapter.OnItemLongClickListener, TextWatcher {

    /**
     * ButterKnife fills these view fields during the bind call in onCreate, so none of them may be
     * touched before that call.
     */
    @BindView(R.id.home_statistics)
    ImageView homeStatistics;
    @BindView(R.id.home_scancode)
    ImageView homeScancode;
    @BindView(R.id.home_editText)
    EditText homeEditText;
    @BindView(R.id.home_cancel)
    TextView homeCancel;
    @BindView(R.id.home_reduce)
    ImageView homeReduce;
    @BindView(R.id.home_add)
    ImageView homeAdd;
    @BindView(R.id.home_catalogs)
    RecyclerView homeCatalogs;
    @BindView(R.id.home_view)
    View homeView;
    @BindView(R.id.home_scroll_view)
    MyScrollview homeScrollView;
    @BindView(R.id.home_books)
    RecyclerView homeBooks;
    @BindView(R.id.home_empty)
    LinearLayout homeEmpty;
    @BindView(R.id.home_done)
    TextView homeDone;
    @BindView(R.id.home_select_num)
    TextView homeSelectNum;
    @BindView(R.id.home_all_select)
    TextView homeAllSelect;
    @BindView(R.id.home_move_linear)
    LinearLayout homeMoveLinear;
    @BindView(R.id.home_delete_relative)
    RelativeLayout homeDeleteRelative;
    @BindView(R.id.home_edit_linear)
    LinearLayout homeEditLinear;
    @BindView(R.id.home_linear)
    LinearLayout homeLinear;

    /**
     * Set to this activity in onCreate before initView runs, because the dialogs, popups and
     * adapters built there all take it.
     */
    private Context context;
    private ImageView add;
    private EditText add_edit;
    private TagFlowLayout add_tag;
    private TextView add_recommend;
    /**
     * Popup for creating catalogs. It is built once in initPop and reused; its typed names are
     * cleared each time it closes, in onDismiss.
     */
    private PopupWindow addPop;
    private AlertDialog deleteDialog;
    private TextView dialog_delete_hint;
    /**
     * Names typed into the add popup. At add_sure, the selection positions of add_tag index into
     * this list.
     */
    private List<String> tagList;
    private AddCatalogsTagAdapter adapterTag;
    private HomeCatalogsRecyclerViewAdapter adapterCatalogs;
    private TagFlowLayout add_official_tag;
    /**
     * Ready-made catalogs from the ListCatalogs request, offered as choices in the add popup. Each
     * successful bookListCatalogs call empties and refills it.
     */
    private List<BookListCatalogs.CatalogsBean> tagOfficialList;
    private AddOfficialCatalogsTagAdapter adapterOfficianTag;
    private ImageView move;
    private EditText move_edit;
    private TagFlowLayout move_tag;
    private TextView move_recommend;
    /**
     * Popup for moving the checked books into a typed or existing catalog. It shares onDismiss
     * with addPop.
     */
    private PopupWindow movePop;
    /**
     * Names typed into the move popup. move_sure reads them back through moveAdapterTag by
     * selection position.
     */
    private ArrayList<String> movetagList;
    private AddCatalogsTagAdapter moveAdapterTag;
    private AddOfficialCatalogsTagAdapter moveAdapterOfficianTag;
    private TagFlowLayout move_official_tag;
    /**
     * Rebuilt by setMovePopData from catalogs each time the move popup opens. It holds the shelf's
     * catalogs except "全部", "未分类" and "正在阅读".
     */
    private ArrayList<BookListCatalogs.CatalogsBean> movetagOfficialList;
    /**
     * Index into catalogs of the catalog whose books the grid shows; once setData has run, 0 is
     * "全部". Every action on checked books reads catalogs.get(enabledIndex), so this must stay in
     * step with any insert or remove in catalogs.
     */
    private int enabledIndex = 0;
    /**
     * True while the catalog column shows delete flags, from a tap on home_reduce until a tap on
     * home_view.
     */
    private boolean catalogIsEditing = false;
    /**
     * After setData, index 0 holds the built "全部" entry and the rest are the server's catalogs in
     * reply order. Catalogs added or moved into later are appended at the end.
     */
    private List<MyBookListBooks.CatalogsBean> catalogs;
    private HomeBookRecyclerViewAdapter adapterBooks;
    /**
     * All three request codes lead to the same reload in onActivityResult.
     */
    public static final int CAPTURE_REQUESTCODE = 1;
    public static final int STATISTICS_REQUESTCODE = 2;
    public static final int BOOKINFO_REQUESTCODE = 3;
    /**
     * True from a long press on a book until cancelTheBookEditor runs. While it is true, a tap on
     * a book toggles its check instead of opening the book.
     */
    private boolean bookIsEditing = false;
    /**
     * Shown at the start of every request method except bookListCatalogs, and dismissed in that
     * request's onSuccess or onError.
     */
    private ShapeLoadingDialog shapeLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_page);
        context = this;
        // Binding must come before the listener below and before initView, because both use the
        // bound views.
        ButterKnife.bind(this);
        homeEditText.setOnFocusChangeListener(this);
        // initView must run before initData, because setData pushes lists into the adapters that
        // initView creates.
        initView();
        initData();
    }

    private void initView() {
        // The dialog and popups are built first, so their child views and fields exist before any
        // click can reach onClick.
        initDialog();
        initPop();
        homeStatistics.setOnClickListener(this);
        homeCancel.setOnClickListener(this);
        homeScancode.setOnClickListener(this);
        homeReduce.setOnClickListener(this);
        homeAdd.setOnClickListener(this);
        homeEmpty.setOnClickListener(this);
        homeDone.setOnClickListener(this);
        homeAllSelect.setOnClickListener(this);
        homeSelectNum.addTextChangedListener(this);
        homeMoveLinear.setOnClickListener(this);
        homeDeleteRelative.setOnClickListener(this);
        homeEditText.setOnEditorActionListener(this);

        // The catalog list sits inside homeScrollView; onClick changes that view's width when
        // catalog editing starts and ends.
        FullyLinearLayoutManager manager = new FullyLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        homeCatalogs.setLayoutManager(manager);

        // Both adapters start with null data. setData gives them real lists once initData runs.
        adapterCatalogs = new HomeCatalogsRecyclerViewAdapter(context, null, R.layout.recyclerview_home_catalogs_item);
        homeCatalogs.setAdapter(adapterCatalogs);


        // Catalog taps are handled here, not in the activity's own onItemClick, which serves only
        // the book grid. Any pending book selection is dropped first, because it belongs to the
        // catalog being left.
        adapterCatalogs.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (bookIsEditing) {
                    cancelTheBookEditor();
                }
                // The previous catalog is set back to true and the clicked one becomes the shown
                // one (enabled false), so a tap on the shown catalog keeps it shown.
                catalogs.get(enabledIndex).setEnabled(true);
                catalogs.get(position).setEnabled(false);
                enabledIndex = position;
                adapterCatalogs.notifyDataSetChanged();
                // Example: tapping row 2 while row 0 is on show sets enabledIndex to 2, and the
                // grid gets catalogs.get(2)'s books, or the empty view when that list is null or
                // empty.
                List<MyBookListBooks.CatalogsBean.BooksBean> books = catalogs.get(position).getBooks();
                adapterBooks.updateRes(books);
                if (books == null || books.size() == 0) {
                    homeBooks.setVisibility(View.GONE);
                    homeEmpty.setVisibility(View.VISIBLE);
                } else {
                    homeBooks.setVisibility(View.VISIBLE);
                    homeEmpty.setVisibility(View.GONE);
                }
            }
        });

        adapterCatalogs.setOnDeleteClick(new HomeCatalogsRecyclerViewAdapter.OnDeleteClick() {
            @Override
            public void deleteClick(int position) {
                // The catalog's position is stored in the hint view's tag. dialog_delete_sure
                // reads it back, and any value other than -1 means a catalog delete.
                String name = catalogs.get(position).getName();
                StringBuffer stringBuffer = new StringBuffer().append("您确定将已经选中的[").append(name).append("]类别删除吗?");
                dialog_delete_hint.setText(stringBuffer);
                dialog_delete_hint.setTag(position);
                deleteDialog.show();
            }
        });

        // Books are laid out three to a row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        homeBooks.setLayoutManager(gridLayoutManager);

        adapterBooks = new HomeBookRecyclerViewAdapter(context, null, R.layout.recyclerview_home_book_item);
        homeBooks.setAdapter(adapterBooks);

        // Adds 30 px on the left, right and top of each book cell.
        homeBooks.addItemDecoration(new SpacesItemDecoration(30));
        adapterBooks.setOnItemClickListener(this);
        adapterBooks.setOnItemLongClickListener(this);
        // homeView catches the tap that ends catalog editing. It starts not clickable, and
        // home_reduce turns it on.
        homeView.setOnClickListener(this);
        homeView.setClickable(false);
    }

    private void initDialog() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_home_delete_hint, null);
        dialog_delete_hint = (TextView) view.findViewById(R.id.dialog_delete_hint);
        TextView dialog_delete_cancel = (TextView) view.findViewById(R.id.dialog_delete_cancel);
        TextView dialog_delete_sure = (TextView) view.findViewById(R.id.dialog_delete_sure);
        dialog_delete_cancel.setOnClickListener(this);
        dialog_delete_sure.setOnClickListener(this);
        // One dialog serves both book and catalog deletes. Its text and tag are set just before
        // each show.
        deleteDialog = new AlertDialog.Builder(context).setView(view).create();
        deleteDialog.setCanceledOnTouchOutside(false);
        // Loading indicator shared by all the request methods that show it. It cannot be dismissed
        // by a touch outside, so only a callback closes it.
        shapeLoadingDialog = new ShapeLoadingDialog(context);
        shapeLoadingDialog.setLoadingText("加载中...");
        shapeLoadingDialog.setCanceledOnTouchOutside(false);
    }

    private void initPop() {
        // Both popups follow one pattern: a close icon, an add icon that swaps to a text field, a
        // flow layout of typed names, one of existing catalogs, and a confirm button.
        addPop = new PopupWindow(this);
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_add_catalogs, null);
        ImageView add_close = (ImageView) contentView.findViewById(R.id.add_close);
        add_close.setOnClickListener(this);
        add = (ImageView) contentView.findViewById(R.id.add);
        add.setOnClickListener(this);
        add_edit = (EditText) contentView.findViewById(R.id.add_edit);
        // Pressing the editor action in add_edit reaches onEditorAction, which checks the name and
        // appends it to tagList.
        add_edit.setOnEditorActionListener(this);
        add_tag = (TagFlowLayout) contentView.findViewById(R.id.add_tag);
        tagList = new ArrayList<>();
        adapterTag = new AddCatalogsTagAdapter(context, tagList);
        add_tag.setAdapter(adapterTag);
        Button add_sure = (Button) contentView.findViewById(R.id.add_sure);
        add_sure.setOnClickListener(this);
        add_official_tag = (TagFlowLayout) contentView.findViewById(R.id.add_official_tag);
        tagOfficialList = new ArrayList<>();
        adapterOfficianTag = new AddOfficialCatalogsTagAdapter(context, tagOfficialList);
        add_official_tag.setAdapter(adapterOfficianTag);
        add_recommend = (TextView) contentView.findViewById(R.id.add_recommend);
        addPop.setContentView(contentView);
        ColorDrawable dw = new ColorDrawable(Color.parseColor("#dcddde"));
        addPop.setBackgroundDrawable(dw);
        addPop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        addPop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        addPop.setAnimationStyle(R.style.popwin_anim_style);
        // The activity is the dismiss listener for both popups. Whichever one closes, onDismiss
        // restores the window alpha and empties both typed-name lists.
        addPop.setOnDismissListener(this);
        // Focusable, so that the popup's text field can take keyboard input.
        addPop.setFocusable(true);

        movePop = new PopupWindow(this);
        View view = LayoutInflater.from(this).inflate(R.layout.pop_move_book, null);
        ImageView move_close = (ImageView) view.findViewById(R.id.move_close);
        move_close.setOnClickListener(this);
        move = (ImageView) view.findViewById(R.id.move);
        move.setOnClickListener(this);
        move_edit = (EditText) view.findViewById(R.id.move_edit);
        move_edit.setOnEditorActionListener(this);
        move_tag = (TagFlowLayout) view.findViewById(R.id.move_tag);
        movetagList = new ArrayList<>();
        moveAdapterTag = new AddCatalogsTagAdapter(context, movetagList);
        move_tag.setAdapter(moveAdapterTag);
        // Picking a typed name clears any selection among the existing catalogs, and the listener
        // on move_official_tag does the reverse. A choice in one group therefore wipes the other.
        move_tag.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                moveAdapterOfficianTag.setSelectedList(new HashSet<Integer>());
            }
        });
        Button move_sure = (Button) view.findViewById(R.id.move_sure);
        move_sure.setOnClickListener(this);
        move_official_tag = (TagFlowLayout) view.findViewById(R.id.move_official_tag);
        movetagOfficialList = new ArrayList<>();
        moveAdapterOfficianTag = new AddOfficialCatalogsTagAdapter(context, movetagOfficialList);
        move_official_tag.setAdapter(moveAdapterOfficianTag);
        move_official_tag.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                moveAdapterTag.setSelectedList(new HashSet<Integer>());
            }
        });
        move_recommend = (TextView) view.findViewById(R.id.move_recommend);
        movePop.setContentView(view);
        ColorDrawable dwMove = new ColorDrawable(Color.parseColor("#dcddde"));
        movePop.setBackgroundDrawable(dwMove);
        movePop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        movePop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        movePop.setAnimationStyle(R.style.popwin_anim_style);
        movePop.setOnDismissListener(this);
        movePop.setFocusable(true);
    }

    /**
     * Two independent requests; either may finish first. Until the list answers, and if it fails,
     * the shelf is an empty "全部".
     */
    private void initData() {
        catalogs = new ArrayList<>();
        setData();
        // The list reply replaces catalogs and calls setData again, which puts a fresh "全部" at
        // index 0 of the new list.
        myBookListBooks();
        bookListCatalogs();
    }

    private void myBookListBooks() {
        shapeLoadingDialog.show();
        RequestParams params = new RequestParams("https://api.example/SpongeReadApi/api/MyBook/ListBooks");
        params.addBodyParameter("Token", UnibooksApplication.userInfo.getToken());
        // Sent with an empty Keyword here. searchListBooks posts to the same endpoint with the
        // typed text instead.
        params.addBodyParameter("Keyword", "");
        // Makes xUtils send the body parameters as one JSON object rather than as form fields.
        params.setAsJsonContent(true);

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                MyBookListBooks myBookListBooks = gson.fromJson(result, MyBookListBooks.class);
                if (myBookListBooks.isSuccess()) {
                    // The reply's list becomes catalogs, and setData inserts "全部" at its index 0.
                    // enabledIndex is not touched here; onActivityResult sets it to 0 before
                    // calling this method.
                    catalogs = myBookListBooks.getCatalogs();
                    setData();
                } else {
                    Toast.makeText(context, myBookListBooks.getErrorMessage(), Toast.LENGTH_SHORT).show();
                }
                shapeLoadingDialog.dismiss();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                shapeLoadingDialog.dismiss();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void bookListCatalogs() {
        RequestParams paramsCatalogs = new RequestParams("https://api.example/SpongeReadApi/api/Book/ListCatalogs");
        paramsCatalogs.addBodyParameter("Token", UnibooksApplication.userInfo.getToken());
        // IsAll is sent as the string "false".
        paramsCatalogs.addBodyParameter("IsAll", String.valueOf(false));
        paramsCatalogs.setAsJsonContent(true);

        x.http().post(paramsCatalogs, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                BookListCatalogs bookListCatalogs = gson.fromJson(result, BookListCatalogs.class);
                if (bookListCatalogs.isSuccess()) {
                    // Calling removeAll with the list itself empties it. Without this, the calls
                    // made after addCatalogs and removeCatalog would add duplicate tags.
                    tagOfficialList.removeAll(tagOfficialList);
                    // This local catalogs shadows the field. It holds server catalogs of another
                    // type, and the shelf model is never touched here.
                    List<BookListCatalogs.CatalogsBean> catalogs = bookListCatalogs.getCatalogs();

                    // With no catalogs in the reply, the heading and tag layout are hidden; the
                    // backing list was already emptied above.
                    if (catalogs != null && catalogs.size() != 0) {
                        add_recommend.setVisibility(View.VISIBLE);
                        add_official_tag.setVisibility(View.VISIBLE);
                        for (int i = 0; i < catalogs.size(); i++) {
                            tagOfficialList.add(catalogs.get(i));
                        }
                        adapterOfficianTag.notifyDataChanged();
                    } else {
                        add_recommend.setVisibility(View.GONE);
                        add_official_tag.setVisibility(View.GONE);
                    }
                } else {
                    Toast.makeText(context, bookListCatalogs.getErrorMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void setData() {
        //第一遍循环,并将"全部"及建立
        MyBookListBooks.CatalogsBean all = new MyBookListBooks.CatalogsBean();
        List<MyBookListBooks.CatalogsBean.BooksBean> booksAll = new ArrayList<>();
        int countAll = 0;
        // Books from every catalog except "正在阅读" are gathered into one new list of the same book
        // objects, so checking a book under "全部" also checks it in its own catalog. Example:
        // catalog A with 2 books, B with 3 and "正在阅读" with 1 give "全部" 5 books and countAll 5.
        for (int i = 0; i < catalogs.size(); i++) {
            MyBookListBooks.CatalogsBean catalogsBean = catalogs.get(i);
            if (!catalogsBean.getName().equals("正在阅读")) {
                List<MyBookListBooks.CatalogsBean.BooksBean> books = catalogsBean.getBooks();
                booksAll.addAll(books);
                int bookCount = catalogsBean.getBooks().size();
                countAll = countAll + bookCount;
            }
        }
        all.setEnabled(false);
        all.setBooks(booksAll);
        all.setBookCount(countAll);
        all.setName("全部");
        // Inserted into catalogs itself, so after setData index 0 is "全部" and every server catalog
        // sits one place later than in the reply.
        catalogs.add(0, all);
        adapterCatalogs.updateRes(catalogs);
        adapterBooks.updateRes(booksAll);
        // The empty view replaces the grid when no book falls under "全部", as on the first call
        // with an empty list.
        if(booksAll.size() == 0){
            homeBooks.setVisibility(View.GONE);
            homeEmpty.setVisibility(View.VISIBLE);
        } else {
            homeBooks.setVisibility(View.VISIBLE);
            homeEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Fetched once for the cases below that hide or toggle the keyboard.
        final InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        switch (v.getId()) {
            case R.id.home_statistics:
                Intent intent = new Intent(this, StatisticsActivity.class);
                startActivityForResult(intent, STATISTICS_REQUESTCODE);
                break;
            case R.id.home_cancel:
                homeEditText.setText("");
                homeEditText.clearFocus();
                manager.hideSoftInputFromWindow(homeEditText.getWindowToken(), 0);
                // Leaving search shows the shown catalog's books again; the search never changed catalogs.
                adapterBooks.updateRes(catalogs.get(enabledIndex).getBooks());
                break;
            case R.id.home_scancode:
                Intent intentCode = new Intent(this, CaptureActivity.class);
                startActivityForResult(intentCode, CAPTURE_REQUESTCODE);
                break;
            case R.id.home_reduce:
                // Enters catalog editing: the column widens to 100 dp and the add and remove icons
                // hide. Only catalogs not named "全部", "未分类" or "正在阅读" get their delete flag set.
                catalogIsEditing = true;
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) homeScrollView.getLayoutParams();
                params.width = DensityUtil.dip2px(100);
                homeScrollView.setLayoutParams(params);
                homeReduce.setVisibility(View.GONE);
                homeAdd.setVisibility(View.GONE);
                for (int i = 0; i < catalogs.size(); i++) {
                    MyBookListBooks.CatalogsBean catalogsBean = catalogs.get(i);
                    String name = catalogsBean.getName();
                    if (!name.equals("全部") && !name.equals("未分类") && !name.equals("正在阅读")) {
                        catalogsBean.setDelete(catalogIsEditing);
                    }
                }
                adapterCatalogs.notifyDataSetChanged();
                homeView.setClickable(true);
                break;
            case R.id.home_add:
                // Shown full width at the bottom. The window behind it is dimmed to half alpha
                // until onDismiss sets it back to 1.
                addPop.showAtLocation(getLayoutInflater().inflate(R.layout.activity_home_page, null), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                //设置Activity透明度
                WindowManager.LayoutParams paramsAdd = getWindow().getAttributes();
                paramsAdd.alpha = 0.5f;
                getWindow().setAttributes(paramsAdd);
                break;
            case R.id.home_delete_relative:
                // The count comes from the text of homeSelectNum: with "3" selected, the hint asks
                // about 3 books. Tag -1 tells dialog_delete_sure to delete books rather than a
                // catalog.
                dialog_delete_hint.setText(new StringBuffer().append("确定要删除已选中的").append(homeSelectNum.getText().toString()).append("本书吗"));
                dialog_delete_hint.setTag(-1);
                deleteDialog.show();
                break;
            case R.id.home_view:
                // Leaves catalog editing: the column goes back to 78 dp, the icons return, the
                // same catalogs lose their delete flag, and homeView stops catching taps.
                catalogIsEditing = false;
                LinearLayout.LayoutParams paramsView = (LinearLayout.LayoutParams) homeScrollView.getLayoutParams();
                paramsView.width = DensityUtil.dip2px(78);
                homeScrollView.setLayoutParams(paramsView);
                homeReduce.setVisibility(View.VISIBLE);
                homeAdd.setVisibility(View.VISIBLE);
                for (int i = 0; i < catalogs.size(); i++) {
                    MyBookListBooks.CatalogsBean catalogsBean = catalogs.get(i);
                    String name = catalogsBean.getName();
                    if (!name.equals("全部") && !name.equals("未分类") && !name.equals("正在阅读")) {
                        catalogsBean.setDelete(catalogIsEditing);
                    }
                }
                adapterCatalogs.notifyDataSetChanged();
                homeView.setClickable(false);
                adapterBooks.notifyDataSetChanged();
                break;
            case R.id.home_empty:
                Intent intentEmpty = new Intent(this, CaptureActivity.class);
                // The id of the catalog on show is read from the adapter row at enabledIndex and
                // passed to the scan screen as myBookCatalogId.
                String bookCatalogId = adapterCatalogs.getItem(enabledIndex).getBookCatalogId();
                intentEmpty.putExtra("myBookCatalogId", bookCatalogId);
                startActivityForResult(intentEmpty, CAPTURE_REQUESTCODE);
                break;
            case R.id.add:
                // The add icon swaps for the text field, and the typed-tag row hides until
                // onEditorAction accepts a name and swaps them back. toggleSoftInput flips the
                // keyboard, here bringing it up for the field.
                add_edit.setVisibility(View.VISIBLE);
                add_edit.requestFocus();
                add.setVisibility(View.GONE);
                add_tag.setVisibility(View.GONE);
                manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                break;
            case R.id.add_close:
                addPop.dismiss();
                break;
            case R.id.add_sure:
                // Selected positions index tagList and tagOfficialList. Example: typed names [a,
                // b] with b selected, plus official row 0 selected, send Names [b] and the id of
                // row 0. With nothing selected in either group, only a toast appears and no
                // request goes out.
                Set<Integer> selectedList = add_tag.getSelectedList();
                int size = selectedList.size();
                Set<Integer> selectedOffList = add_official_tag.getSelectedList();
                int sizeOff = selectedOffList.size();
                if (size > 0 || sizeOff > 0) {
                    List<String> seleList = new ArrayList<>();
                    List<BookListCatalogs.CatalogsBean> seleOffList = new ArrayList<>();
                    for (Iterator<Integer> iterator = selectedList.iterator(); iterator.hasNext(); ) {
                        Integer next = iterator.next();
                        seleList.add(tagList.get(next));
                    }

                    for (Iterator<Integer> iterator = selectedOffList.iterator(); iterator.hasNext(); ) {
                        Integer next = iterator.next();
                        BookListCatalogs.CatalogsBean bean = tagOfficialList.get(next);
                        seleOffList.add(bean);
                    }
                    addCatalogs(seleList, seleOffList);
                } else {
                    Toast.makeText(context, "您还没有选择或添加或类别！", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.dialog_delete_cancel:
                deleteDialog.dismiss();
                break;
            case R.id.dialog_delete_sure:
                // The tag was set by whichever path opened the dialog: -1 from the book delete
                // button, or a catalog position from the catalog delete click.
                int position = (Integer) dialog_delete_hint.getTag();
                if (position == -1) {
                    removeBooks();
                } else {
                    removeCatalog(position);
                }
                deleteDialog.dismiss();
                break;
            case R.id.move_close:
                movePop.dismiss();
                break;
            case R.id.move:
                move_edit.setVisibility(View.VISIBLE);
                move_edit.requestFocus();
                move.setVisibility(View.GONE);
                move_tag.setVisibility(View.GONE);
                manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                break;
            case R.id.home_done:
                cancelTheBookEditor();
                break;
            case R.id.home_all_select:
                // The label text is the only select-all state. Example: with 5 books on show and
                // the label "全选", all 5 get checked, the count reads "5" and the label becomes
                // "取消全选"; the next tap unchecks all and sets "0".
                String text = homeAllSelect.getText().toString().trim();
                List<MyBookListBooks.CatalogsBean.BooksBean> booksAll = catalogs.get(enabledIndex).getBooks();
                boolean isAllSelect = false;
                if (text.equals("全选")) {
                    isAllSelect = true;
                    homeAllSelect.setText("取消全选");
                    homeSelectNum.setText(String.valueOf(booksAll.size()));
                } else {
                    isAllSelect = false;
                    homeAllSelect.setText("全选");
                    homeSelectNum.setText("0");
                }
                for (int i = 0; i < booksAll.size(); i++) {
                    booksAll.get(i).setChecked(isAllSelect);
                }
                adapterBooks.notifyDataSetChanged();
                break;
            case R.id.move_sure:
                // Sends one changeBooksCatalog request per selected tag. Typed names go with the
                // fixed id below, and existing catalogs go with their own id; onSuccess picks its
                // branch by comparing against that same id.
                Set<Integer> selectedListMove = move_tag.getSelectedList();
                Set<Integer> selectedOffListMove = move_official_tag.getSelectedList();
                if (selectedListMove.size() + selectedOffListMove.size() > 0) {
                    Iterator<Integer> iterator = selectedListMove.iterator();
                    Iterator<Integer> iteratorOff = selectedOffListMove.iterator();
                    while (iterator.hasNext()) {
                        Integer next = iterator.next();
                        String name = moveAdapterTag.getItem(next);
                        changeBooksCatalog(name, "00000000-0000-0000-0000-000000000000");
                    }
                    while (iteratorOff.hasNext()) {
                        Integer next = iteratorOff.next();
                        BookListCatalogs.CatalogsBean item = moveAdapterOfficianTag.getItem(next);
                        changeBooksCatalog(item.getName(), item.getBookCatalogId());
                    }

                } else {
                    Toast.makeText(context, "您还没有选择或添加或类别！", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.home_move_linear:
                // The move popup's catalog list is rebuilt from catalogs before it is shown, so it
                // matches the shelf at that moment.
                setMovePopData();
                movePop.showAtLocation(getLayoutInflater().inflate(R.layout.activity_home_page, null), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                WindowManager.LayoutParams paramsMove = getWindow().getAttributes();
                paramsMove.alpha = 0.5f;
                getWindow().setAttributes(paramsMove);
                break;
            default:
                break;
        }
    }

    private void setMovePopData() {
        // Cleared first. Each entry is copied into a new BookListCatalogs bean carrying only the
        // name and id, the type that AddOfficialCatalogsTagAdapter shows.
        movetagOfficialList.removeAll(movetagOfficialList);
        for (int i = 0; i < catalogs.size(); i++) {
            String name = catalogs.get(i).getName();
            if (!name.equals("全部") && !name.equals("未分类") && !name.equals("正在阅读")) {
                BookListCatalogs.CatalogsBean catalogsBean = new BookListCatalogs.CatalogsBean();
                catalogsBean.setName(catalogs.get(i).getName());
                catalogsBean.setBookCatalogId(catalogs.get(i).getBookCatalogId());
                movetagOfficialList.add(catalogsBean);
            }
        }
        moveAdapterOfficianTag.notifyDataChanged();
        if (movetagOfficialList == null || movetagOfficialList.size() == 0) {
            move_recommend.setVisibility(View.GONE);
            move_official_tag.setVisibility(View.GONE);
        } else {
            move_recommend.setVisibility(View.VISIBLE);
            move_official_tag.setVisibility(View.VISIBLE);
        }
    }

    private void changeBooksCatalog(final String name, final String bookCatalogId) {
        shapeLoadingDialog.show();
        RequestParams params = new RequestParams("https://api.example/SpongeReadApi/api/MyBook/ChangeBooksCatalog");

        ChangeBooksCatalogRequest request = new ChangeBooksCatalogRequest();
        request.setToken(UnibooksApplication.userInfo.getToken());
        request.setName(name);
        request.setMyBookCatalogId(bookCatalogId);
        // The ids are the checked books of the shown catalog at the time of the call. Calls made
        // in one move_sure loop all read the same checks, because no reply callback can run while
        // that loop holds the main thread.
        final ArrayList<String> myBookIds = new ArrayList<>();
        List<MyBookListBooks.CatalogsBean.BooksBean> books = catalogs.get(enabledIndex).getBooks();
        for (int i = 0; i < books.size(); i++) {
            MyBookListBooks.CatalogsBean.BooksBean booksBean = books.get(i);
            if (booksBean.isChecked()) {
                myBookIds.add(booksBean.getBookId());
            }
        }
        request.setMyBookIds(myBookIds);
        // The whole request is serialized to one JSON string under an empty parameter name, unlike
        // the Token and Keyword fields of the list request.
        params.addBodyParameter("", new Gson().toJson(request));

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                ChangeBooksCatalogResult catalogResult = gson.fromJson(result, ChangeBooksCatalogResult.class);
                if (catalogResult.isSuccess()) {
                    // The popup closes and the count is set to "0", which hides the count label
                    // through afterTextChanged.
                    movePop.dismiss();
                    homeSelectNum.setText("0");
                    // For a typed name, the reply's first catalog describes the new catalog.
                    // Matching books are pulled out of every catalog except "全部" and "正在阅读",
                    // unchecked, and gathered into it; the new catalog is then appended to the end
                    // of catalogs.
                    if (bookCatalogId.equals("00000000-0000-0000-0000-000000000000")) {
                        MyBookListBooks.CatalogsBean catalogsBean = new MyBookListBooks.CatalogsBean();
                        ChangeBooksCatalogResult.CatalogsBean bean = catalogResult.getCatalogs().get(0);
                        catalogsBean.setName(bean.getName());
                        catalogsBean.setBookCount(bean.getBookCount());
                        catalogsBean.setBookCatalogId(bean.getBookCatalogId());
                        ArrayList<MyBookListBooks.CatalogsBean.BooksBean> booksMove = new ArrayList<>();
                        for (int i = 0; i < catalogs.size(); i++) {
                            MyBookListBooks.CatalogsBean catalogsBean1 = catalogs.get(i);
                            String wholeName = catalogsBean1.getName();
                            if (!wholeName.equals("全部") && !wholeName.equals("正在阅读")) {
                                List<MyBookListBooks.CatalogsBean.BooksBean> booksBefore = catalogsBean1.getBooks();
                                // Removal goes through the iterator because the list changes while
                                // it is being walked.
                                for (Iterator<MyBookListBooks.CatalogsBean.BooksBean> iterator = booksBefore.iterator(); iterator.hasNext(); ) {
                                    MyBookListBooks.CatalogsBean.BooksBean booksBean = iterator.next();
                                    for (int z = 0; z < myBookIds.size(); z++) {
                                        if (myBookIds.get(z).equals(booksBean.getBookId())) {
                                            booksBean.setChecked(false);
                                            booksMove.add(booksBean);
                                            iterator.remove();
                                        }
                                    }
                                }
                            }
                        }
                        catalogsBean.setBooks(booksMove);
                        catalogs.add(catalogsBean);
                    } else {
                        // For an existing catalog, movePosition ends at the last entry whose id
                        // matches, or stays 0 when none matches. Books then move into that entry
                        // from every other catalog except "全部" and "正在阅读"; the target itself is
                        // skipped.
                        int movePosition = 0;
                        for (int i = 0; i < catalogs.size(); i++) {
                            String wholeName = catalogs.get(i).getName();
                            if (!wholeName.equals("全部") && !wholeName.equals("正在阅读") && catalogs.get(i).getBookCatalogId().equals(bookCatalogId)) {
                                movePosition = i;
                            }
                        }
                        for (int i = 0; i < catalogs.size(); i++) {
                            MyBookListBooks.CatalogsBean catalogsBean1 = catalogs.get(i);

                            String wholeName = catalogsBean1.getName();
                            String itemCatalogId = catalogsBean1.getBookCatalogId();
                            //移动到的书单和全部,正在阅读,都不需要处理
                            if (!wholeName.equals("全部") && !wholeName.equals("正在阅读") && !itemCatalogId.equals(bookCatalogId)) {
                                List<MyBookListBooks.CatalogsBean.BooksBean> booksBefore = catalogsBean1.getBooks();
                                for (Iterator<MyBookListBooks.CatalogsBean.BooksBean> iterator = booksBefore.iterator(); iterator.hasNext(); ) {
                                    MyBookListBooks.CatalogsBean.BooksBean booksBean = iterator.next();
                                    for (int z = 0; z < myBookIds.size(); z++) {
                                        if (myBookIds.get(z).equals(booksBean.getBookId())) {
                                            booksBean.setChecked(false);
                                            catalogs.get(movePosition).getBooks().add(booksBean);
                                            iterator.remove();
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // The grid reloads from the catalog on show. "全部" keeps listing the moved
                    // books, because its own list is never edited by either branch.
                    adapterBooks.updateRes(catalogs.get(enabledIndex).getBooks());
                    adapterCatalogs.updateRes(catalogs);
                } else {
                    Toast.makeText(context, catalogResult.getErrorMessage(), Toast.LENGTH_SHORT).show();
                }
                shapeLoadingDialog.dismiss();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("onError", ex.getMessage());
                shapeLoadingDialog.dismiss();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Collects the checked books of the shown catalog and asks the server to delete them; a reply
     * with success drops them from the local model.
     */
    private void removeBooks() {
        shapeLoadingDialog.show();
        RequestParams params = new RequestParams("https://api.example/SpongeReadApi/api/MyBook/RemoveBooks");
        final MyBookRemoveBooks booksRemove = new MyBookRemoveBooks();
        booksRemove.setToken(UnibooksApplication.userInfo.getToken());
        final ArrayList<String> myBookIds = new ArrayList<>();
        List<MyBookListBooks.CatalogsBean.BooksBean> books = catalogs.get(enabledIndex).getBooks();
        for (int i = 0; i < books.size(); i++) {
            MyBookListBooks.CatalogsBean.BooksBean booksBean = books.get(i);
            if (booksBean.isChecked()) {
                myBookIds.add(booksBean.getBookId());
            }
        }
        booksRemove.setMyBookIds(myBookIds);
        params.addBodyParameter("", new Gson().toJson(booksRemove));

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                Report report = gson.fromJson(result, Report.class);
                if (report.isSuccess()) {
                    homeSelectNum.setText("0");
                    // Every catalog, "全部" included, drops the deleted ids. Example: deleting one
                    // book while "全部" is shown removes it from "全部" and from the catalog that
                    // holds it.
                    for (int i = 0; i < catalogs.size(); i++) {
                        List<MyBookListBooks.CatalogsBean.BooksBean> booksAll = catalogs.get(i).getBooks();
                        for (Iterator<MyBookListBooks.CatalogsBean.BooksBean> iterator = booksAll.iterator(); iterator.hasNext(); ) {
                            MyBookListBooks.CatalogsBean.BooksBean booksBean = iterator.next();
                            for (int y = 0; y < myBookIds.size(); y++) {
                                if(booksBean.getBookId().equals(myBookIds.get(y))){
                                    iterator.remove();
                                }
                            }
                        }
                    }
                    adapterBooks.updateRes(catalogs.get(enabledIndex).getBooks());
                    // catalogs itself was edited in place, so the catalog adapter only needs a
                    // redraw for the new book counts.
                    adapterCatalogs.notifyDataSetChanged();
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
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void addCatalogs(List<String> seleList, List<BookListCatalogs.CatalogsBean> seleOffList) {
        shapeLoadingDialog.show();
        RequestParams params = new RequestParams("https://api.example/SpongeReadApi/api/MyBook/AddCatalogs");

        AddCatalogs addCatalogs = new AddCatalogs();
        addCatalogs.setToken(UnibooksApplication.userInfo.getToken());
        // Chosen ready-made catalogs are sent by id, and typed names as name objects. Either list
        // may be empty, but add_sure only calls this method when at least one is not.
        ArrayList<String> systemCatalogIds = new ArrayList<>();
        for (int i = 0; i < seleOffList.size(); i++) {
            systemCatalogIds.add(seleOffList.get(i).getBookCatalogId());
        }
        addCatalogs.setSystemCatalogIds(systemCatalogIds);
        ArrayList<AddCatalogs.NamesBean> names = new ArrayList<>();
        for (int i = 0; i < seleList.size(); i++) {
            AddCatalogs.NamesBean namesBean = new AddCatalogs.NamesBean();
            namesBean.setName(seleList.get(i));
            names.add(namesBean);
        }
        addCatalogs.setNames(names);
        params.addBodyParameter("", new Gson().toJson(addCatalogs));

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                MyBookAddCatalogs myBookAddCatalogs = gson.fromJson(result, MyBookAddCatalogs.class);
                if (myBookAddCatalogs.isSuccess()) {
                    // Each returned catalog is appended with an empty book list, so it shows at
                    // once without a reload. Then tagList is cleared, and bookListCatalogs
                    // refreshes the ready-made choices.
                    addPop.dismiss();
                    List<MyBookAddCatalogs.CatalogsBean> catalogsAdd = myBookAddCatalogs.getCatalogs();
                    for (int i = 0; i < catalogsAdd.size(); i++) {
                        MyBookListBooks.CatalogsBean catalogsBean = new MyBookListBooks.CatalogsBean();
                        catalogsBean.setName(catalogsAdd.get(i).getName());
                        catalogsBean.setBookCatalogId(catalogsAdd.get(i).getBookCatalogId());
                        ArrayList<MyBookListBooks.CatalogsBean.BooksBean> books = new ArrayList<>();
                        catalogsBean.setBooks(books);
                        catalogs.add(catalogsBean);
                    }
                    adapterCatalogs.updateRes(catalogs);
                    tagList.removeAll(tagList);
                    adapterTag.notifyDataChanged();
                    bookListCatalogs();
                } else {
                    Toast.makeText(context, myBookAddCatalogs.getErrorMessage(), Toast.LENGTH_SHORT).show();
                }
                shapeLoadingDialog.dismiss();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                shapeLoadingDialog.dismiss();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void removeCatalog(final int position) {
        shapeLoadingDialog.show();
        RequestParams params = new RequestParams("https://api.example/SpongeReadApi/api/MyBook/RemoveCatalog");
        // The id is read now, at call time. The callback still uses position, so catalogs must not
        // change in between.
        String bookCatalogId = catalogs.get(position).getBookCatalogId();
        params.addBodyParameter("MyBookCatalogId", bookCatalogId);
        params.addBodyParameter("Token", UnibooksApplication.userInfo.getToken());
        params.setAsJsonContent(true);

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                Report report = gson.fromJson(result, Report.class);
                if (report.isSuccess()) {
                    Log.e("Success", "Success");
                    // Refreshes the ready-made choices in the add popup after a successful delete.
                    bookListCatalogs();
                    // If the removed catalog was the shown one, fall back to "全部". Index 0 is not
                    // affected by removing the later position below; a shown catalog after it moves up one.
                    if (enabledIndex > position) {
                        enabledIndex--;
                    } else if (enabledIndex == position) {
                        enabledIndex = 0;
                        catalogs.get(enabledIndex).setEnabled(false);
                        List<MyBookListBooks.CatalogsBean.BooksBean> books = catalogs.get(enabledIndex).getBooks();
                        adapterBooks.updateRes(books);
                        if (books == null || books.size() == 0) {
                            homeBooks.setVisibility(View.GONE);
                            homeEmpty.setVisibility(View.VISIBLE);
                        } else {
                            homeBooks.setVisibility(View.VISIBLE);
                            homeEmpty.setVisibility(View.GONE);
                        }
                    }
                    //删除的书籍添加到未分类的书单里面
                    List<MyBookListBooks.CatalogsBean.BooksBean> books = catalogs.get(position).getBooks();
                    // The removed catalog's books go to "未分类" before the entry is dropped, since
                    // position still points at it until catalogs.remove. Example: removing catalog
                    // 3 with 4 books adds those 4 to "未分类", and an enabledIndex of 5 becomes 4.
                    if (books != null && books.size() > 0) {
                        for (int i = 0; i < catalogs.size(); i++) {
                            MyBookListBooks.CatalogsBean catalogsBean = catalogs.get(i);
                            if (catalogsBean.getName().equals("未分类")) {
                                List<MyBookListBooks.CatalogsBean.BooksBean> booksNotClass = catalogsBean.getBooks();
                                booksNotClass.addAll(books);
                                catalogsBean.setBooks(booksNotClass);
                            }
                        }
                    }
                    catalogs.remove(position);
                    // The catalog adapter gets the edited list so the removed row disappears.
                    adapterCatalogs.updateRes(catalogs);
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
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Registered only on homeEditText. Gaining focus shows the cancel text and moves the
        // search bar content left; losing it hides the text and centers the content again.
        if (hasFocus) {
            homeCancel.setVisibility(View.VISIBLE);
            homeLinear.setGravity(Gravity.LEFT);
        } else {
            homeCancel.setVisibility(View.GONE);
            homeLinear.setGravity(Gravity.CENTER);
        }
    }

    @Override
    public void onItemClick(int position) {
        // position indexes the adapter's current list. During a search that list is the search
        // result, not the shown catalog's books.
        MyBookListBooks.CatalogsBean.BooksBean book = adapterBooks.getItem(position);
        if (bookIsEditing) {
            book.setChecked(!book.isChecked());
            adapterBooks.notifyDataSetChanged();
            // The count is recounted from the checked flags of the shown catalog's books, not
            // adjusted by one, so toggling the same book twice gives back the first number.
            int selectNum = 0;
            List<MyBookListBooks.CatalogsBean.BooksBean> books = catalogs.get(enabledIndex).getBooks();
            for (int i = 0; i < books.size(); i++) {
                if (books.get(i).isChecked()) {
                    selectNum++;
                }
            }
            homeSelectNum.setText(String.valueOf(selectNum));
        } else {
            // Outside editing, the tap opens the book page; returning from it triggers a full
            // reload in onActivityResult.
            Intent intent = new Intent(context, BookIntroActivity.class);
            String bookId = book.getBookId();
            intent.putExtra("bookId", bookId);
            startActivityForResult(intent, BOOKINFO_REQUESTCODE);
        }
    }

    @Override
    public void onDismiss() {
        // Undoes the half alpha set when either popup was shown.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 1f;
        getWindow().setAttributes(params);

        tagList.removeAll(tagList);
        adapterTag.notifyDataChanged();

        // Typed names in both popups are dropped on every close, so a reopened popup starts with
        // no typed tags.
        movetagList.removeAll(movetagList);
        moveAdapterTag.notifyDataChanged();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        String text = v.getText().toString().trim();
        if (v.getId() == R.id.home_editText) {
            // In the search field only the search action triggers a request; other actions from it
            // do nothing.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                Log.e("onEditorAction", "onEditorAction");
                homeEditText.requestFocus();
                searchListBooks(text);
            }
        } else {
            // In the two popup fields, the trimmed name must have 1 to 8 characters. An empty
            // name, or one of 9 characters, only shows a toast and leaves the field as it is.
            if (TextUtils.isEmpty(text)) {
                Toast.makeText(context, "至少输入一个字！", Toast.LENGTH_SHORT).show();
            } else if (text.length() > 8) {
                Toast.makeText(context, "最多可以输入八个字！", Toast.LENGTH_SHORT).show();
            } else {
                InputMethodManager manager;
                switch (v.getId()) {
                    case R.id.add_edit:
                        // Duplicates are checked only against the names typed in this popup, not
                        // against existing catalogs.
                        if (tagList.contains(text)) {
                            Toast.makeText(context, "此类别已经添加！", Toast.LENGTH_SHORT).show();
                        } else {
                            add_edit.setVisibility(View.GONE);
                            add.setVisibility(View.VISIBLE);
                            add_tag.setVisibility(View.VISIBLE);
                            manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                            manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                            tagList.add(text);
                            // The new name is selected at its index; the third typed name, for
                            // example, gets position 2.
                            adapterTag.setSelectedList(tagList.size() - 1);
                            adapterTag.notifyDataChanged();
                            add_edit.setText("");
                        }
                        break;
                    case R.id.move_edit:
                        if (movetagList.contains(text)) {
                            Toast.makeText(context, "此类别已经添加！", Toast.LENGTH_SHORT).show();
                        } else {
                            move_edit.setVisibility(View.GONE);
                            move.setVisibility(View.VISIBLE);
                            move_tag.setVisibility(View.VISIBLE);
                            manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                            manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                            movetagList.add(text);
                            // Only the new name stays selected in the move popup. The typed
                            // selection is reset before the new index is set, and the
                            // existing-catalog selection is cleared too.
                            moveAdapterTag.setSelectedList(new HashSet<Integer>());
                            moveAdapterTag.setSelectedList(movetagList.size() - 1);
                            moveAdapterTag.notifyDataChanged();
                            moveAdapterOfficianTag.setSelectedList(new HashSet<Integer>());
                            move_edit.setText("");
                        }
                        break;
                }
            }
        }
        // Returns true for every editor action from all three fields, so each one counts as
        // handled.
        return true;
    }

    /**
     * The search shows only the books of the first catalog returned and never touches catalogs;
     * home_cancel brings the shown catalog's books back.
     */
    private void searchListBooks(String text) {
        shapeLoadingDialog.show();
        RequestParams params = new RequestParams("https://api.example/SpongeReadApi/api/MyBook/ListBooks");
        params.addBodyParameter("Token", UnibooksApplication.userInfo.getToken());
        params.addBodyParameter("Keyword", text);
        params.setAsJsonContent(true);

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                MyBookListBooks myBookListBooks = gson.fromJson(result, MyBookListBooks.class);
                if (myBookListBooks.isSuccess()) {
                    // Only the books of the first catalog in the reply are shown; catalogs and
                    // enabledIndex stay as they were.
                    adapterBooks.updateRes(myBookListBooks.getCatalogs().get(0).getBooks());
                } else {
                    Toast.makeText(context, myBookListBooks.getErrorMessage(), Toast.LENGTH_SHORT).show();
                }
                shapeLoadingDialog.dismiss();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                shapeLoadingDialog.dismiss();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Adds the same pixel gap to the left, right and top of each item. Nothing is added below, so
     * rows are spaced only by the top gap of the next row.
     */
    class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }
        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            outRect.left = space;
            outRect.right = space;
            outRect.top = space;
        }
    }

    @Override
    public void onItemLongClick(int position) {
        // Enters book editing: the top icons hide, and select-all, done and the move and delete
        // bar appear. The pressed book starts checked, with a count of 1.
        bookIsEditing = true;
        homeAllSelect.setVisibility(View.VISIBLE);
        homeAllSelect.setText("全选");
        homeDone.setVisibility(View.VISIBLE);
        homeEditLinear.setVisibility(View.VISIBLE);
        homeStatistics.setVisibility(View.GONE);
        homeScancode.setVisibility(View.GONE);
        homeReduce.setVisibility(View.GONE);
        homeAdd.setVisibility(View.GONE);

        // The adapter is told the mode too, so its item layout can reflect editing.
        adapterBooks.setIsEditing(bookIsEditing);

        adapterBooks.getItem(position).setChecked(true);
        adapterBooks.notifyDataSetChanged();
        homeSelectNum.setText("1");
    }

    private void cancelTheBookEditor() {
        bookIsEditing = false;
        homeAllSelect.setVisibility(View.GONE);
        homeDone.setVisibility(View.GONE);
        homeEditLinear.setVisibility(View.GONE);
        homeStatistics.setVisibility(View.VISIBLE);
        homeScancode.setVisibility(View.VISIBLE);
        homeReduce.setVisibility(View.VISIBLE);
        homeAdd.setVisibility(View.VISIBLE);

        adapterBooks.setIsEditing(bookIsEditing);

        // Clears checks only in the shown catalog's books. Because "全部" shares book objects with
        // the catalogs, those same books are unchecked wherever else they are listed.
        List<MyBookListBooks.CatalogsBean.BooksBean> books = catalogs.get(enabledIndex).getBooks();
        for (int i = 0; i < books.size(); i++) {
            books.get(i).setChecked(false);
        }

        adapterBooks.notifyDataSetChanged();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Registered only on homeSelectNum, so every setText on the count passes through here. A
        // count of "0" hides the label, and any other value shows it.
        if (homeSelectNum.getText().toString().trim().equals("0")) {
            homeSelectNum.setVisibility(View.GONE);
        } else {
            homeSelectNum.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case CAPTURE_REQUESTCODE:
                // resultCode is not checked, so coming back from the scan, book or statistics
                // screen always reloads. enabledIndex goes to 0 because setData marks "全部" as the
                // shown entry.
                enabledIndex = 0;
                myBookListBooks();
                break;
            case BOOKINFO_REQUESTCODE:
                enabledIndex = 0;
                myBookListBooks();
                break;
            case STATISTICS_REQUESTCODE:
                enabledIndex = 0;
                myBookListBooks();
                break;
            default:
                break;
        }
    }
}
