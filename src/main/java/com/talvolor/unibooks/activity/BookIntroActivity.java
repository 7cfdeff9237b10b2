/*
 * Shows one shelved book's details and lets the user rate it, comment on it, change reading
 * progress, share, edit or delete it. onCreate binds the views, builds the menu popup, the share
 * popup and the progress dialog, then loads the book through myBookInfo(); onResume loads it again
 * each time the screen returns. Each server response is parsed with Gson, and a successful load
 * stores myBookInfo and redraws the main screen and the dialog through setData. Every action posts
 * to the server with xUtils and then reloads the book. The actions share bookId, myBookInfo,
 * starNum and commentIsVisible.
 */
package com.talvolor.unibooks.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.carbs.android.expandabletextview.library.ExpandableTextView;

import com.talvolor.unibooks.R;
import com.talvolor.unibooks.UnibooksApplication;
import com.talvolor.unibooks.base.BaseActivity;
import com.talvolor.unibooks.model.MyBookInfo;
import com.talvolor.unibooks.model.MyBookRemoveBooks;
import com.talvolor.unibooks.model.Report;
import com.talvolor.unibooks.view.BubblePopupWindow;
import com.google.gson.Gson;
import com.mingle.widget.ShapeLoadingDialog;
import com.squareup.picasso.Picasso;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * One instance serves as the listener for every click on the screen, its popups and its dialog. It
 * also handles the page field's text changes, the seek bar's moves and both popups' dismissals, so
 * onClick dispatches on view id and the other callbacks act on the dialog fields directly.
 */
public class BookIntroActivity extends BaseActivity implements View.OnClickListener, TextWatcher, SeekBar.OnSeekBarChangeListener, PopupWindow.OnDismissListener {
    /**
     * These bound views exist only after ButterKnife.bind in onCreate, so field initialisers
     * cannot use them.
     */
    @BindView(R.id.intro_back)
    ImageView introBack;
    @BindView(R.id.intro_more)
    ImageView introMore;
    @BindView(R.id.intro_view)
    View introView;
    @BindView(R.id.intro_img)
    ImageView introImg;
    @BindView(R.id.intro_title)
    TextView introTitle;
    @BindView(R.id.intro_status)
    TextView introStatus;
    @BindView(R.id.intro_author)
    TextView introAuthor;
    @BindView(R.id.intro_bookCatalogName)
    TextView introBookCatalogName;
    @BindView(R.id.intro_class)
    TextView introClass;
    @BindView(R.id.intro_date_text)
    TextView introDateText;
    @BindView(R.id.intro_money_text)
    TextView introMoneyText;
    @BindView(R.id.intro_summary)
    ExpandableTextView introSummary;
    @BindView(R.id.intro_read_num)
    TextView introReadNum;
    @BindView(R.id.intro_all_num)
    TextView introAllNum;
    @BindView(R.id.intro_percentage)
    TextView introPercentage;
    @BindView(R.id.intro_progressBar)
    ProgressBar introProgressBar;
    @BindView(R.id.intro_reading_relative)
    RelativeLayout introReadingRelative;
    @BindView(R.id.intro_unread_hint)
    TextView introUnreadHint;
    @BindView(R.id.intro_unread_start)
    TextView introUnreadStart;
    @BindView(R.id.intro_unread_linear)
    LinearLayout introUnreadLinear;
    @BindView(R.id.intro_star_one)
    ImageView introStarOne;
    @BindView(R.id.intro_star_two)
    ImageView introStarTwo;
    @BindView(R.id.intro_star_three)
    ImageView introStarThree;
    @BindView(R.id.intro_star_four)
    ImageView introStarFour;
    @BindView(R.id.intro_star_five)
    ImageView introStarFive;
    @BindView(R.id.intro_write)
    ImageView introWrite;
    @BindView(R.id.intro_comment_linear)
    LinearLayout introCommentLinear;
    @BindView(R.id.intro_cancel)
    Button introCancel;
    @BindView(R.id.intro_done)
    Button introDone;
    @BindView(R.id.intro_content)
    EditText introContent;
    /**
     * True while the bar with the cancel and done buttons is shown. The write icon and the star
     * clicks set it; cancel and a successful writeComment clear it, so repeated clicks skip
     * showing the bar again.
     */
    private boolean commentIsVisible = false;
    private Context context;
    /**
     * Holds the five star images in display order, so index i is star i+1. A rating n paints
     * indexes below n yellow and the rest gray.
     */
    private List<ImageView> starImgList;
    /**
     * The chosen rating, 1 to 5 after a star click. setData and cancel reset it to the stored
     * comment's star count, and writeComment sends it.
     */
    private int starNum;
    private ShapeLoadingDialog shapeLoadingDialog;
    /**
     * Read from the "bookId" intent extra in initData. Every request on this screen sends it as
     * the book's id.
     */
    private String bookId;
    /**
     * Menu popup with share, edit and delete entries. Showing it dims the window to half alpha,
     * and onDismiss restores full alpha.
     */
    private BubblePopupWindow morePop;
    private PopupWindow sharePop;
    /**
     * Dialog for editing reading progress. The four views below are filled by setData and kept in
     * step by afterTextChanged and onProgressChanged.
     */
    private AlertDialog editProgressDialog;
    private TextView dialog_percentage;
    private EditText dialog_read_num;
    private TextView dialog_all_num;
    private SeekBar dialog_seekBar;
    /**
     * Null until the first successful load response. onClick handles only back while it is null.
     */
    private MyBookInfo myBookInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind so the ids resolve. initView must come
        // before initData, because myBookInfo() shows the loading dialog that initDialog creates.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_intro);
        this.context = this;
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        // The popups and the dialog are built before the listeners below are wired, since those
        // clicks can open them.
        initPop();
        initDialog();
        introBack.setOnClickListener(this);
        introStarOne.setOnClickListener(this);
        introStarTwo.setOnClickListener(this);
        introStarThree.setOnClickListener(this);
        introStarFour.setOnClickListener(this);
        introStarFive.setOnClickListener(this);
        introReadingRelative.setOnClickListener(this);
        introWrite.setOnClickListener(this);
        introCancel.setOnClickListener(this);
        introDone.setOnClickListener(this);
        introUnreadStart.setOnClickListener(this);
        introMore.setOnClickListener(this);
    }

    /**
     * Builds both popups once and routes their inner views to onClick. Both popups register this
     * activity as their dismiss listener, so closing either one undims the window.
     */
    private void initPop() {
        morePop = new BubblePopupWindow(this);
        View inflate = LayoutInflater.from(this).inflate(R.layout.pop_more, null);
        LinearLayout pop_share = (LinearLayout) inflate.findViewById(R.id.pop_share);
        LinearLayout pop_edit = (LinearLayout) inflate.findViewById(R.id.pop_edit);
        LinearLayout pop_delete = (LinearLayout) inflate.findViewById(R.id.pop_delete);
        pop_share.setOnClickListener(this);
        pop_edit.setOnClickListener(this);
        pop_delete.setOnClickListener(this);
        morePop.setBubbleView(inflate);// 设置气泡内容
        morePop.setOutsideTouchable(true);
        morePop.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        morePop.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        morePop.setOnDismissListener(this);
        morePop.setAnimationStyle(R.style.pop_scale_style);
        sharePop = new PopupWindow(this);
        View view = this.getLayoutInflater().inflate(R.layout.pop_share, null);
        ImageView pop_moments = (ImageView) view.findViewById(R.id.pop_moments);
        ImageView pop_friend = (ImageView) view.findViewById(R.id.pop_friend);
        TextView pop_cancel = (TextView) view.findViewById(R.id.pop_cancel);
        pop_moments.setOnClickListener(this);
        pop_friend.setOnClickListener(this);
        pop_cancel.setOnClickListener(this);
        sharePop.setContentView(view);
        sharePop.setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(Color.parseColor("#dcddde"));
        sharePop.setBackgroundDrawable(dw);
        // The share popup spans the full width and is as tall as its content; showPop places it at
        // the bottom.
        sharePop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        sharePop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        sharePop.setAnimationStyle(R.style.popwin_anim_style);
        sharePop.setOnDismissListener(this);
    }

    /**
     * Inflates the progress dialog and keeps references to its seek bar, percentage, page field
     * and total label, so setData and the listeners can update them while the dialog is hidden.
     * Outside touches do not cancel it, so only its own cancel and done buttons close it.
     */
    private void initDialog() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_book_intro, null);
        TextView dialog_cancel = (TextView) view.findViewById(R.id.dialog_cancel);
        dialog_cancel.setOnClickListener(this);
        TextView dialog_done = (TextView) view.findViewById(R.id.dialog_done);
        dialog_done.setOnClickListener(this);
        dialog_seekBar = (SeekBar) view.findViewById(R.id.dialog_seekBar);
        dialog_seekBar.setOnSeekBarChangeListener(this);
        dialog_percentage = (TextView) view.findViewById(R.id.dialog_percentage);
        dialog_read_num = (EditText) view.findViewById(R.id.dialog_read_num);
        dialog_read_num.addTextChangedListener(this);
        dialog_all_num = (TextView) view.findViewById(R.id.dialog_all_num);
        editProgressDialog = new AlertDialog.Builder(context)
                .setView(view).create();
        editProgressDialog.setCanceledOnTouchOutside(false);
        // One loading dialog serves all five requests: each request shows it before posting and
        // dismisses it in onSuccess or onError.
        shapeLoadingDialog = new ShapeLoadingDialog(context);// 初始化ShapeLoadingDialog
        shapeLoadingDialog.setLoadingText("加载中...");
        shapeLoadingDialog.setCanceledOnTouchOutside(false);
    }

    private void initData() {
        starImgList = new ArrayList<>();
        starImgList.add(introStarOne);
        starImgList.add(introStarTwo);
        starImgList.add(introStarThree);
        starImgList.add(introStarFour);
        starImgList.add(introStarFive);
        // The book id must be read before myBookInfo() runs, because that request sends it.
        bookId = getIntent().getStringExtra("bookId");
        //请求网络数据，获取信息
        myBookInfo();
    }

    /**
     * Posts the token and bookId as JSON and, on success, stores the parsed book and redraws
     * through setData. initData, onResume and each successful action call it, so the screen shows
     * the server's state after every change.
     */
    private void myBookInfo() {
        shapeLoadingDialog.show();
        RequestParams requestParams = new RequestParams("https://api.bookshelf.example/SpongeReadApi/api/MyBook/MyBookInfo");
        requestParams.addBodyParameter("MyBookId", bookId);
        // UnibooksApplication.userInfo must already hold the logged-in user, since every request
        // on this screen reads the token from it.
        requestParams.addBodyParameter("Token", UnibooksApplication.userInfo.getToken());
        requestParams.setAsJsonContent(true);
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Only a loaded book replaces myBookInfo, so a failed reload keeps the shown one.
                MyBookInfo info = new Gson().fromJson(result, MyBookInfo.class);
                if (info.isSuccess()) {
                    myBookInfo = info;
                    setData();
                } else {
                    Toast.makeText(context, info.getErrorMessage(), Toast.LENGTH_SHORT).show();
                }
                // The loading dialog closes whether or not the server reported success.
                shapeLoadingDialog.dismiss();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Only a log line is written; the screen keeps whatever book it showed before.
                Log.e("onError", ex.getMessage());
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
     * Fills the main screen and the progress dialog from myBookInfo, so it may run only after
     * myBookInfo is assigned. Each reload rewrites every field, so the results of an action show
     * up after the next successful load.
     */
    private void setData() {
        // 书分类
        String bookCatalogName = myBookInfo.getBookCatalogName();
        introBookCatalogName.setText(bookCatalogName);
        //图片地址
        String iconUrl = myBookInfo.getIconUrl();
        // An empty or null icon address loads the bundled default cover. Otherwise the same
        // default shows while the image loads and if loading fails.
        if (TextUtils.isEmpty(iconUrl)) {
            Picasso.with(context).load(R.mipmap.book_default).into(introImg);
        } else {
            Picasso.with(context).load(iconUrl).placeholder(R.mipmap.book_default).error(R.mipmap.book_default).into(introImg);
        }
        //书名
        String title = myBookInfo.getTitle();
        introTitle.setText(title);
        //阅读状态(ReadStatus)
        int readStatus = myBookInfo.getReadStatus();
        // Status 0 and 2 show the start-reading row and hide the progress block; 1 and 3 do the
        // reverse. Any other value leaves the label and both visibilities as they were.
        switch (readStatus) {
            case 0:
                introStatus.setText("未读");
                introUnreadLinear.setVisibility(View.VISIBLE);
                introReadingRelative.setVisibility(View.GONE);
                break;
            case 1:
                introStatus.setText("在读");
                introUnreadLinear.setVisibility(View.GONE);
                introReadingRelative.setVisibility(View.VISIBLE);
                break;
            case 2:
                introStatus.setText("已读");
                // The fixed prefix has six characters, so the span from 6 up to the index of the
                // closing character colours only the count. With 12 reads, characters 6 and 7
                // ("12") are coloured.
                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append("您已阅读此书")
                        .append(myBookInfo.getReadHits())
                        .append("次");
                SpannableStringBuilder builder = new SpannableStringBuilder(stringBuffer);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#e67e72"));
                builder.setSpan(colorSpan, 6, stringBuffer.indexOf("次"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                introUnreadHint.setText(builder);
                // Only status 2 sets the hint text and relabels the start button.
                introUnreadStart.setText("再读一次");
                introUnreadLinear.setVisibility(View.VISIBLE);
                introReadingRelative.setVisibility(View.GONE);
                break;
            case 3:
                introStatus.setText("在读");
                introUnreadLinear.setVisibility(View.GONE);
                introReadingRelative.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        //作者
        String author = myBookInfo.getAuthor();
        introAuthor.setText(author);
        //处理方式(AfterReadProcessMode)
        int afterReadProcessMode = myBookInfo.getAfterReadProcessMode();
        // The values 0, 1, 2, 4, 8 and 16 each pick one label. Any other value keeps the text the
        // view already had.
        switch (afterReadProcessMode) {
            case 0:
                introClass.setText("其他");
                break;
            case 1:
                introClass.setText("收藏");
                break;
            case 2:
                introClass.setText("二次销售");
                break;
            case 4:
                introClass.setText("捐赠");
                break;
            case 8:
                introClass.setText("废品");
                break;
            case 16:
                introClass.setText("线上借阅");
                break;
            default:
                break;
        }
        //购买时间
        int buyYear = myBookInfo.getBuyYear();
        // A buy year of 0 shows a fixed word instead of a number.
        if (buyYear == 0) {
            introDateText.setText("忘记");
        } else {
            introDateText.setText(String.valueOf(buyYear));
        }
        //价格
        double price = myBookInfo.getPrice();
        // The price always shows one decimal, so 12 becomes "12.0" and 12.5 stays "12.5".
        DecimalFormat df = new DecimalFormat("0.0");
        introMoneyText.setText(df.format(price));
        //简介
        String summary = myBookInfo.getSummary();
        // A single pass replaces each pair of line breaks with one. Two breaks become one, but
        // three become two, because the pass does not rescan its own output.
        String replace = summary.replace("\n\n", "\n");
        introSummary.setText(replace);
        //当前页数
        int readPages = myBookInfo.getReadPages();
        introReadNum.setText(String.valueOf(readPages));
        //总页数
        int pages = myBookInfo.getPages();
        introAllNum.setText(new StringBuffer().append("/").append(pages));
        //百分比
        double percentage = ((double) readPages / pages) * 100;
        DecimalFormat dfOne = new DecimalFormat("0.00");
        introPercentage.setText(new StringBuffer().append(dfOne.format(percentage)).append("%"));
        //进度条
        introProgressBar.setMax(pages);
        introProgressBar.setProgress(readPages);

        //显示评论
        MyBookInfo.CommentsBean commentsBean = myBookInfo.getComments().get(0);
        String content = commentsBean.getContent();
        introContent.setText(content);
        introContent.setEnabled(false);
        int star = commentsBean.getStar();
        starNum = star;
        // A count n paints the first n images yellow and the rest gray. For 3, indexes 0 to 2 turn
        // yellow and 3 to 4 gray.
        for (int i = 0; i < star; i++) {
            starImgList.get(i).setImageResource(R.mipmap.star_yellow);
        }
        for (int i = star; i < starImgList.size(); i++) {
            starImgList.get(i).setImageResource(R.mipmap.star_gray);
        }

        // The dialog gets the same values. Setting the page field's text runs afterTextChanged,
        // and the max and progress are set after that, so the seek bar ends on the loaded page
        // count.
        dialog_percentage.setText(new StringBuffer().append(dfOne.format(percentage)).append("%"));
        dialog_all_num.setText(new StringBuffer().append("/").append(pages));
        dialog_read_num.setText(String.valueOf(readPages));
        dialog_seekBar.setMax(pages);
        dialog_seekBar.setProgress(readPages);
    }

    @Override
    public void onClick(View v) {
        // This runs for every click, back included. Until the book has loaded only back works.
        if (myBookInfo == null) {
            if (v.getId() == R.id.intro_back) {
                finish();
            }
            return;
        }
        // The share title is built on every click before the dispatch, because the two share cases
        // need it. A read order of 0 gives a title with just the book name; any other value adds
        // the current year from Calendar and the order number.
        int readOrderNo = myBookInfo.getReadOrderNo();
        String bookTitle = myBookInfo.getTitle();

        String summary = myBookInfo.getSummary();

        StringBuffer title;
        if (readOrderNo == 0) {
            title = new StringBuffer().append("海绵读书：《").append(bookTitle).append("》");
        } else {
            //这个类可以获取系统日期，并转换
            Calendar instance = Calendar.getInstance();
            instance.setTime(new Date());//设置日期
            title = new StringBuffer()
                    .append("开始阅读")
                    .append(instance.get(Calendar.YEAR))//获取年份
                    .append("年第")
                    .append(readOrderNo)
                    .append("本书《")
                    .append(bookTitle)
                    .append("》");
        }

        switch (v.getId()) {
            case R.id.intro_back:
                finish();
                break;
            case R.id.intro_more:
                // Opening the menu dims the activity window to half alpha. onDismiss sets it back
                // to 1 however the menu closes.
                morePop.show(introView, Gravity.BOTTOM, 410f);

                WindowManager.LayoutParams windowManagerParams = this.getWindow().getAttributes();
                windowManagerParams.alpha = 0.5f;
                this.getWindow().setAttributes(windowManagerParams);
                break;
            case R.id.intro_reading_relative:
                // The dialog opens already filled by the latest setData.
                editProgressDialog.show();
                break;
            case R.id.intro_unread_start:
                // On success beginRead reloads the book, and the new status decides through
                // setData whether the progress block appears.
                beginRead();
                break;
            case R.id.intro_write:
                // The field becomes editable, the cursor moves past the existing text, the focus
                // is taken and the keyboard is toggled. The cancel and done bar then appears.
                introContent.setEnabled(true);
                introContent.setSelection(introContent.getText().toString().length());
                introContent.requestFocus();
                InputMethodManager input = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                input.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                if (!commentIsVisible) {
                    commentIsVisible = true;
                    introCommentLinear.setVisibility(View.VISIBLE);
                }
                break;
            // Each star case sets starNum to its position, repaints the stars, shows the comment
            // bar and shows a toast; the rating is sent only when done is pressed.
            case R.id.intro_star_one:
                starNum = 1;
                for (int i = 0; i < starNum; i++) {
                    starImgList.get(i).setImageResource(R.mipmap.star_yellow);
                }
                for (int i = starNum; i < starImgList.size(); i++) {
                    starImgList.get(i).setImageResource(R.mipmap.star_gray);
                }
                if (!commentIsVisible) {
                    commentIsVisible = true;
                    introCommentLinear.setVisibility(View.VISIBLE);
                }
                Toast.makeText(context, "非常不满意", Toast.LENGTH_SHORT).show();
                break;
            case R.id.intro_star_two:
                starNum = 2;
                for (int i = 0; i < starNum; i++) {
                    starImgList.get(i).setImageResource(R.mipmap.star_yellow);
                }
                for (int i = starNum; i < starImgList.size(); i++) {
                    starImgList.get(i).setImageResource(R.mipmap.star_gray);
                }
                if (!commentIsVisible) {
                    commentIsVisible = true;
                    introCommentLinear.setVisibility(View.VISIBLE);
                }
                Toast.makeText(context, "不满意", Toast.LENGTH_SHORT).show();
                break;
            case R.id.intro_star_three:
                starNum = 3;
                for (int i = 0; i < starNum; i++) {
                    starImgList.get(i).setImageResource(R.mipmap.star_yellow);
                }
                for (int i = starNum; i < starImgList.size(); i++) {
                    starImgList.get(i).setImageResource(R.mipmap.star_gray);
                }
                if (!commentIsVisible) {
                    commentIsVisible = true;
                    introCommentLinear.setVisibility(View.VISIBLE);
                }
                Toast.makeText(context, "一般", Toast.LENGTH_SHORT).show();
                break;
            case R.id.intro_star_four:
                starNum = 4;
                for (int i = 0; i < starNum; i++) {
                    starImgList.get(i).setImageResource(R.mipmap.star_yellow);
                }
                for (int i = starNum; i < starImgList.size(); i++) {
                    starImgList.get(i).setImageResource(R.mipmap.star_gray);
                }
                if (!commentIsVisible) {
                    commentIsVisible = true;
                    introCommentLinear.setVisibility(View.VISIBLE);
                }
                Toast.makeText(context, "满意", Toast.LENGTH_SHORT).show();
                break;
            case R.id.intro_star_five:
                starNum = 5;
                for (int i = 0; i < starNum; i++) {
                    starImgList.get(i).setImageResource(R.mipmap.star_yellow);
                }
                for (int i = starNum; i < starImgList.size(); i++) {
                    starImgList.get(i).setImageResource(R.mipmap.star_gray);
                }
                if (!commentIsVisible) {
                    commentIsVisible = true;
                    introCommentLinear.setVisibility(View.VISIBLE);
                }
                Toast.makeText(context, "非常满意", Toast.LENGTH_SHORT).show();
                break;
            // Puts the text, the star images and starNum back to the first stored comment and
            // hides the bar, which drops any unsent edit or rating.
            case R.id.intro_cancel:
                //还原初始设置
                //显示评论
                MyBookInfo.CommentsBean commentsBean = myBookInfo.getComments().get(0);
                introContent.setEnabled(false);
                introContent.setText(commentsBean.getContent());
                commentIsVisible = false;
                introCommentLinear.setVisibility(View.GONE);

                int star = commentsBean.getStar();
                for (int i = 0; i < star; i++) {
                    starImgList.get(i).setImageResource(R.mipmap.star_yellow);
                }
                for (int i = star; i < starImgList.size(); i++) {
                    starImgList.get(i).setImageResource(R.mipmap.star_gray);
                }

                starNum = star;

                break;
            case R.id.intro_done:
                // Sends the field's current text together with starNum.
                writeComment();
                break;
            case R.id.dialog_cancel:
                editProgressDialog.dismiss();
                break;
            // Closes the dialog, then sends the page field's text. afterTextChanged keeps that
            // text non-empty and no larger than the page count.
            case R.id.dialog_done:
                editProgressDialog.dismiss();
                changeReadProgress();
                break;
            case R.id.pop_share:
                // The menu is dismissed before the share popup opens, and showPop dims the window
                // again.
                morePop.dismiss();
                showPop();
                break;
            case R.id.pop_edit:
                morePop.dismiss();
                // The loaded book object goes to the edit screen as an extra. When this screen
                // resumes, onResume reloads the book from the server.
                Intent intent = new Intent(context, BookEditActivity.class);
                intent.putExtra("myBookInfo", myBookInfo);
                startActivity(intent);
                break;
            case R.id.pop_delete:
                morePop.dismiss();
                // Delete posts at once through removeBooks, which closes this screen on success.
                removeBooks();
                break;
            case R.id.pop_moments:
                // Flag 1 selects the timeline scene and 0 the chat scene. The page link ends with
                // the book's getBookId value rather than the bookId extra, and the icon address is
                // the thumbnail source.
                shareWechat(context, 1, title.toString(), summary, "http://api.bookshelf.example/SpongeReadm/AppShare/Book/" + myBookInfo.getBookId(), myBookInfo.getIconUrl());
                sharePop.dismiss();
                break;
            case R.id.pop_friend:
                shareWechat(context, 0, title.toString(), summary, "http://api.bookshelf.example/SpongeReadm/AppShare/Book/" + myBookInfo.getBookId(), myBookInfo.getIconUrl());
                sharePop.dismiss();
                break;
            case R.id.pop_cancel:
                sharePop.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Sends the token and a one-element list holding bookId, serialized by Gson into a single body
     * parameter. On success the screen finishes; otherwise the server's message is toasted.
     */
    private void removeBooks() {
        shapeLoadingDialog.show();
        RequestParams requestParams = new RequestParams("https://api.bookshelf.example/SpongeReadApi/api/MyBook/RemoveBooks");
        MyBookRemoveBooks myBookRemoveBooks = new MyBookRemoveBooks();
        myBookRemoveBooks.setToken(UnibooksApplication.userInfo.getToken());
        ArrayList<String> myBookIds = new ArrayList<>();
        myBookIds.add(bookId);
        myBookRemoveBooks.setMyBookIds(myBookIds);
        requestParams.addBodyParameter("", new Gson().toJson(myBookRemoveBooks));
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Report report = new Gson().fromJson(result, Report.class);
                if (report.isSuccess()) {
                    morePop.dismiss();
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

    /**
     * Asks the server to start reading this book. On success it calls myBookInfo() so that the
     * status switch in setData redraws the screen.
     */
    private void beginRead() {
        shapeLoadingDialog.show();
        RequestParams requestParams = new RequestParams("https://api.bookshelf.example/SpongeReadApi/api/MyBook/BeginRead");
        requestParams.addBodyParameter("Token", UnibooksApplication.userInfo.getToken());
        requestParams.addBodyParameter("MyBookId", bookId);
        requestParams.setAsJsonContent(true);
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Report report = new Gson().fromJson(result, Report.class);
                if (report.isSuccess()) {
                    myBookInfo();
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

    /**
     * Posts the comment text, starNum as a string, bookId, IsPrivate fixed to false, and the
     * token. On success it reloads the book and hides the bar, and setData makes the field
     * read-only again.
     */
    private void writeComment() {
        shapeLoadingDialog.show();
        RequestParams requestParams = new RequestParams("https://api.bookshelf.example/SpongeReadApi/api/MyBook/WriteComment");
        requestParams.addBodyParameter("Content", introContent.getText().toString());
        requestParams.addBodyParameter("Star", String.valueOf(starNum));
        requestParams.addBodyParameter("MyBookId", bookId);
        requestParams.addBodyParameter("IsPrivate", String.valueOf(false));
        requestParams.addBodyParameter("Token", UnibooksApplication.userInfo.getToken());
        requestParams.setAsJsonContent(true);
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Report report = new Gson().fromJson(result, Report.class);
                if (report.isSuccess()) {
                    //从服务器重新获取数据
                    myBookInfo();
                    //暂时不显示评论
                    commentIsVisible = false;
                    introCommentLinear.setVisibility(View.GONE);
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

    /**
     * Sends the page field's text unchanged as ReadPages and reloads the book on success, which
     * moves the main progress bar.
     */
    private void changeReadProgress() {
        shapeLoadingDialog.show();
        RequestParams requestParams = new RequestParams("https://api.bookshelf.example/SpongeReadApi/api/MyBook/ChangeReadProgress");
        requestParams.addBodyParameter("Token", UnibooksApplication.userInfo.getToken());
        requestParams.addBodyParameter("MyBookId", bookId);
        requestParams.addBodyParameter("ReadPages", dialog_read_num.getText().toString());
        requestParams.setAsJsonContent(true);
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Report report = new Gson().fromJson(result, Report.class);
                if (report.isSuccess()) {
                    //从服务器重新获取数据
                    myBookInfo();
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

    /**
     * @param context  上下文
     * @param flag     0分享到微信好友，1分享到微信朋友圈
     * @param title    标题
     * @param summary  描述
     * @param url      网页的url地址
     * @param imageUrl 缩略图的url地址
     */
    public static void shareWechat(final Context context, final int flag, String title, String summary, String url, final String imageUrl) {
        //创建了一个WXWebpageObject对象，用于封装要发送的Url
        WXWebpageObject webpage = new WXWebpageObject();

        //设置网页url
        webpage.webpageUrl = url;
        //WXWebpageObject类表示一个网页对象
        final WXMediaMessage msg = new WXMediaMessage(webpage);
        //标题
        msg.title = title;
        //描述
        msg.description = summary;

        //Picasso的get()同步加载缩略图，不能在主线程执行，所以放到新线程中
        new Thread(new Runnable() {
            // The network fetch and the send both run on this worker thread; shareWechat returns
            // before either finishes.
            @Override
            public void run() {
                try {
                    // The thumbnail is fetched at 200x275; an empty address takes the default cover,
                    // as setData does. If loading throws IOException, the page goes without it.
                    Bitmap thumb = (TextUtils.isEmpty(imageUrl) ? Picasso.with(context).load(R.mipmap.book_default)
                            : Picasso.with(context).load(imageUrl)).resize(200, 275).get();
                    // msg is final so that this thread can attach the thumbnail after shareWechat
                    // has returned.
                    msg.setThumbImage(thumb);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The request is built only after the thumbnail attempt ends, so the message goes
                // out with or without an image.
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = String.valueOf(System.currentTimeMillis());
                // transaction字段用于唯一标识一个请求,当我们点击分享,
                // 在请求结果会有同样的标识才能匹配到同一个请求，也就是才能确定是同一个请求的结果
                req.message = msg;
                // Any flag other than 0 picks the timeline scene, not only 1.
                req.scene = (flag == 0) ?
                        SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
                //调用api接口，发送数据到微信
                UnibooksApplication.wxApi.sendReq(req);
            }
        }).start();
    }

    /**
     * TextWatcher requires these two methods; only afterTextChanged does any work.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Runs for the dialog's page field only. myBookInfo is set by then, because the dialog opens
     * only from onClick after a load, and setData changes this text only after assigning
     * myBookInfo.
     */
    @Override
    public void afterTextChanged(Editable s) {
        int allNum = myBookInfo.getPages();
        String readNumStr = dialog_read_num.getText().toString();
        int readNum;
        if (!TextUtils.isEmpty(readNumStr)) {
            readNum = Integer.parseInt(readNumStr);
            if (readNum > allNum) {
                // Setting "0" runs this method again; that inner run finds 0 in range and moves
                // the cursor. The outer run then continues with readNum 0. With 300 pages, typing
                // 350 resets both the field and the seek bar to 0.
                dialog_read_num.setText("0");
                Toast.makeText(context, "页数设置过大", Toast.LENGTH_SHORT).show();
                readNum = 0;
            } else {
                // A setText from onProgressChanged leaves the cursor at the start. This moves it
                // after the last digit, so typing continues at the end.
                dialog_read_num.setSelection(readNumStr.length());
            }
        } else {
            // An emptied field becomes "0" instead of staying blank, so changeReadProgress never
            // sends empty text.
            dialog_read_num.setText("0");
            readNum = 0;
        }
        // Same formula as setData: typing 45 with 300 pages shows "15.00%" and moves the seek bar
        // to 45.
        double percentage = ((double) readNum / allNum) * 100;
        DecimalFormat dfOne = new DecimalFormat("0.00");
        dialog_percentage.setText(new StringBuffer().append(dfOne.format(percentage)).append("%"));
        // When the text came from a drag, the progress already equals readNum. A seek bar given
        // its current value reports no change, which ends the cycle between the bar and the field.
        dialog_seekBar.setProgress(readNum);
    }

    /**
     * Writes the position into the field for both user drags and programmatic changes.
     * afterTextChanged then recomputes the percentage.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        dialog_read_num.setText(String.valueOf(progress));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Both popups share this listener, so closing the menu or the share popup in any way restores
     * full alpha.
     */
    @Override
    public void onDismiss() {
        WindowManager.LayoutParams windowManagerParams = this.getWindow().getAttributes();
        windowManagerParams.alpha = 1f;
        this.getWindow().setAttributes(windowManagerParams);
    }

    /**
     * Opens the share popup at the bottom centre and dims the window to half alpha, as the menu
     * does.
     */
    private void showPop() {
        View inflate = this.getLayoutInflater().inflate(
                R.layout.activity_home_page, null);
        sharePop.showAtLocation(inflate, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        WindowManager.LayoutParams windowManagerParams = this.getWindow().getAttributes();
        windowManagerParams.alpha = 0.5f;
        this.getWindow().setAttributes(windowManagerParams);
    }

    /**
     * Reloads the book every time the screen comes to the front. That includes the first start,
     * right after the request from initData, and each return from the edit screen.
     */
    @Override
    protected void onResume() {
        super.onResume();

        myBookInfo();
    }
}
