/*
 * Attaches BookIntroActivity's thirty view fields to views found in source by id and sets the same
 * fields back to null on unbind. The constructor must run before the activity reads any of these
 * fields, and unbind may be called only once, since it clears target at the end. Every lookup is
 * required, so a missing id stops the binding with an exception instead of leaving a field null.
 */
package com.talvolor.unibooks.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.carbs.android.expandabletextview.library.ExpandableTextView;

import com.talvolor.unibooks.R;

public class BookIntroActivity_ViewBinding<T extends BookIntroActivity> implements Unbinder {
  /**
   * The bound activity; null after unbind, which is what the check in unbind tests.
   */
  protected T target;

  /**
   * Runs on the UI thread, as the annotation requires, because it reads the view tree.
   */
  @UiThread
  public BookIntroActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The five star ImageViews are bound one by one to their own ids, each as a separate field.
    target.introStarOne = Utils.findRequiredViewAsType(source, R.id.intro_star_one, "field 'introStarOne'", ImageView.class);
    target.introStarTwo = Utils.findRequiredViewAsType(source, R.id.intro_star_two, "field 'introStarTwo'", ImageView.class);
    target.introStarThree = Utils.findRequiredViewAsType(source, R.id.intro_star_three, "field 'introStarThree'", ImageView.class);
    target.introStarFour = Utils.findRequiredViewAsType(source, R.id.intro_star_four, "field 'introStarFour'", ImageView.class);
    target.introStarFive = Utils.findRequiredViewAsType(source, R.id.intro_star_five, "field 'introStarFive'", ImageView.class);
    target.introBack = Utils.findRequiredViewAsType(source, R.id.intro_back, "field 'introBack'", ImageView.class);
    target.introImg = Utils.findRequiredViewAsType(source, R.id.intro_img, "field 'introImg'", ImageView.class);
    target.introTitle = Utils.findRequiredViewAsType(source, R.id.intro_title, "field 'introTitle'", TextView.class);
    target.introStatus = Utils.findRequiredViewAsType(source, R.id.intro_status, "field 'introStatus'", TextView.class);
    target.introAuthor = Utils.findRequiredViewAsType(source, R.id.intro_author, "field 'introAuthor'", TextView.class);
    target.introClass = Utils.findRequiredViewAsType(source, R.id.intro_class, "field 'introClass'", TextView.class);
    target.introDateText = Utils.findRequiredViewAsType(source, R.id.intro_date_text, "field 'introDateText'", TextView.class);
    target.introMoneyText = Utils.findRequiredViewAsType(source, R.id.intro_money_text, "field 'introMoneyText'", TextView.class);
    // A LinearLayout and a RelativeLayout are bound here, so the layout must declare these ids
    // with those exact view types.
    target.introUnreadLinear = Utils.findRequiredViewAsType(source, R.id.intro_unread_linear, "field 'introUnreadLinear'", LinearLayout.class);
    target.introReadingRelative = Utils.findRequiredViewAsType(source, R.id.intro_reading_relative, "field 'introReadingRelative'", RelativeLayout.class);
    target.introUnreadHint = Utils.findRequiredViewAsType(source, R.id.intro_unread_hint, "field 'introUnreadHint'", TextView.class);
    target.introUnreadStart = Utils.findRequiredViewAsType(source, R.id.intro_unread_start, "field 'introUnreadStart'", TextView.class);
    // Bound as the ExpandableTextView class from its own library, so the layout must use that
    // class for this id.
    target.introSummary = Utils.findRequiredViewAsType(source, R.id.intro_summary, "field 'introSummary'", ExpandableTextView.class);
    target.introReadNum = Utils.findRequiredViewAsType(source, R.id.intro_read_num, "field 'introReadNum'", TextView.class);
    target.introAllNum = Utils.findRequiredViewAsType(source, R.id.intro_all_num, "field 'introAllNum'", TextView.class);
    target.introPercentage = Utils.findRequiredViewAsType(source, R.id.intro_percentage, "field 'introPercentage'", TextView.class);
    // The id name uses a capital B (intro_progressBar), unlike the other ids, and must match the
    // layout exactly.
    target.introProgressBar = Utils.findRequiredViewAsType(source, R.id.intro_progressBar, "field 'introProgressBar'", ProgressBar.class);
    target.introWrite = Utils.findRequiredViewAsType(source, R.id.intro_write, "field 'introWrite'", ImageView.class);
    target.introContent = Utils.findRequiredViewAsType(source, R.id.intro_content, "field 'introContent'", EditText.class);
    target.introCommentLinear = Utils.findRequiredViewAsType(source, R.id.intro_comment_linear, "field 'introCommentLinear'", LinearLayout.class);
    target.introCancel = Utils.findRequiredViewAsType(source, R.id.intro_cancel, "field 'introCancel'", Button.class);
    target.introDone = Utils.findRequiredViewAsType(source, R.id.intro_done, "field 'introDone'", Button.class);
    // This id also keeps a capital letter (intro_bookCatalogName), which the layout must spell the
    // same way.
    target.introBookCatalogName = Utils.findRequiredViewAsType(source, R.id.intro_bookCatalogName, "field 'introBookCatalogName'", TextView.class);
    target.introMore = Utils.findRequiredViewAsType(source, R.id.intro_more, "field 'introMore'", ImageView.class);
    // Unlike the other fields, this one uses findRequiredView with no type check, so any kind of
    // view with this id is accepted.
    target.introView = Utils.findRequiredView(source, R.id.intro_view, "field 'introView'");
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each of the thirty fields is set to null in the same order they were bound, so the activity
    // no longer holds its views.
    target.introStarOne = null;
    target.introStarTwo = null;
    target.introStarThree = null;
    target.introStarFour = null;
    target.introStarFive = null;
    target.introBack = null;
    target.introImg = null;
    target.introTitle = null;
    target.introStatus = null;
    target.introAuthor = null;
    target.introClass = null;
    target.introDateText = null;
    target.introMoneyText = null;
    target.introUnreadLinear = null;
    target.introReadingRelative = null;
    target.introUnreadHint = null;
    target.introUnreadStart = null;
    target.introSummary = null;
    target.introReadNum = null;
    target.introAllNum = null;
    target.introPercentage = null;
    target.introProgressBar = null;
    target.introWrite = null;
    target.introContent = null;
    target.introCommentLinear = null;
    target.introCancel = null;
    target.introDone = null;
    target.introBookCatalogName = null;
    target.introMore = null;
    target.introView = null;

    // Cleared last, so the activity is no longer referenced and any later unbind call fails at the
    // check above.
    this.target = null;
  }
}
